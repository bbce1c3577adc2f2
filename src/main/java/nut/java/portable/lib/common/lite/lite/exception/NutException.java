package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutException} is a custom runtime exception intended as a base class for other exceptions
 * within the Nut API. It extends {@link RuntimeException},
 * providing a way to wrap and chain exceptions in a manner similar to standard Java exception handling but without
 * relying on checked exception mechanisms.
 *
 * @see Exception
 **/
public class NutException extends RuntimeException {
    /**
     * Constructs a {@code NutException} with the specified detail message and cause.
     *
     * @param symbolic a descriptive message for the exception, explaining the context or nature of the error.
     * @param throwable the cause of this exception, allowing exception chaining.
     * @see RuntimeException#RuntimeException(String, Throwable)
     **/
    public NutException(final String symbolic, final Throwable throwable) {
        // RuntimeException accepts a null message and a null cause, where a null cause means none
        // or unknown. Because the type is unchecked, subclasses can be thrown from lambdas without
        // a throws clause.
        super(symbolic, throwable);
    }
}
