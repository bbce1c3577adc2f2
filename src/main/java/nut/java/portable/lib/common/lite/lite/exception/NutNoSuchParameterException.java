/*
 * Unchecked NutException subtype adding nothing beyond the forwarded message and cause.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutNoSuchParameterException extends NutException {
    public NutNoSuchParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
