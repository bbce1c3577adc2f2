/*
 * Unchecked NutException subclass whose constructor hands message and cause to its parent.
 */
package nut.java.portable.lib.common.lite.lite.exception;

public class NutNoSuchElementException extends NutException {
    public NutNoSuchElementException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
