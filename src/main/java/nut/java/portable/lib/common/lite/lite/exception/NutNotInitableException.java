/*
 * NutException subclass; its constructor forwards message and cause without changes.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutNotInitableException extends NutException {
    public NutNotInitableException(String message, Throwable cause) {
        super(message, cause);
    }
}
