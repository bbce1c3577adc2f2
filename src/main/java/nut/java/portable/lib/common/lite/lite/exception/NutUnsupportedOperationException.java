package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutUnsupportedOperationException} is a custom runtime exception that indicates an operation
 * was not supported or is unavailable in the current context. It is thrown when an attempt is made
 * to perform an operation that is either invalid or not implemented, similar to
 * {@link java.lang.UnsupportedOperationException}.
 **/
public class NutUnsupportedOperationException extends NutException {
    /**
     * This is not a subtype of java.lang.UnsupportedOperationException, so catching that type
     * misses this one.
     */
    public NutUnsupportedOperationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
