/*
 * NutException subtype, unchecked through RuntimeException, built from a message and a cause.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutIllegalStateException extends NutException {
    public NutIllegalStateException(final String symbolic, final Throwable throwable) {
        super(symbolic, throwable);
    }
}
