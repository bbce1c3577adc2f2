package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutNoSuchMethodException} is a custom runtime exception used to signal that a requested method
 * was not found on a class or object. It is thrown when an attempt is made to invoke or access a method
 * that does not exist, similar to {@link java.lang.NoSuchMethodException}, but without being a checked exception.
 **/
public class NutNoSuchMethodException extends NutException {
    /**
     * This is not a subtype of java.lang.NoSuchMethodException, so catch blocks for that type will
     * not catch it.
     */
    public NutNoSuchMethodException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
