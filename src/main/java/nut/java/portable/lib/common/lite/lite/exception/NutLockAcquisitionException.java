/*
 * Unchecked NutException subtype; callers pass a message and a cause, which may be null.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutLockAcquisitionException extends NutException {
    public NutLockAcquisitionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
