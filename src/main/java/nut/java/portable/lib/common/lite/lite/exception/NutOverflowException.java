/*
 * Unchecked NutException subtype whose only constructor forwards message and cause.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutOverflowException extends NutException {
    public NutOverflowException(String message, Throwable cause) {
        super(message, cause);
    }
}
