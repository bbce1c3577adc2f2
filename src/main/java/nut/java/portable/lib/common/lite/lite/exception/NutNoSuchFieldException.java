package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutNoSuchFieldException} is a custom runtime exception used to indicate that a requested field
 * was not found on a class or object. It is thrown when attempting to access a field that does not exist,
 * similar to {@link java.lang.NoSuchFieldException}, but without being a checked exception.
 **/
public class NutNoSuchFieldException extends NutException {
    /**
     * Both arguments go to NutException unchanged; a null cause is accepted and means none or
     * unknown.
     */
    public NutNoSuchFieldException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
