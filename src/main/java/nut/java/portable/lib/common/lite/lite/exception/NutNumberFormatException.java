package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutNumberFormatException} is a custom runtime exception used to signal that an attempt
 * was made to convert a string to a numeric type, but the string does not have an appropriate format.
 * It is thrown when a numeric value cannot be parsed from the provided string, similar to
 * {@link java.lang.NumberFormatException}.
 **/
public class NutNumberFormatException extends NutException {
    /**
     * This is not a subtype of java.lang.NumberFormatException, so catching that type misses this
     * one.
     */
    public NutNumberFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
