/*
 * Unchecked NutException subtype; its only constructor passes message and cause upward unchanged.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutArithmeticException extends NutException {
    public NutArithmeticException(final String symbolic, final Throwable throwable) {
        super(symbolic, throwable);
    }
}
