/*
 * Unchecked NutException subtype whose sole constructor forwards message and cause unchanged.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutAlreadyInitedException extends NutException {
    public NutAlreadyInitedException(String message, Throwable cause) {
        super(message, cause);
    }
}
