/*
 * Unchecked NutException subtype with no state beyond the forwarded message and cause.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutIllegalAccessException extends NutException {
    public NutIllegalAccessException(final String symbolic, final Throwable throwable) {
        super(symbolic, throwable);
    }
}
