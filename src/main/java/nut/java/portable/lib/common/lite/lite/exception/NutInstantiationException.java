/*
 * Unchecked NutException subclass whose one constructor passes message and cause along.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutInstantiationException extends NutException {
    public NutInstantiationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
