package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutTimeoutException} is a custom runtime exception that indicates a timeout occurred during
 * an operation within the Nut framework. It is thrown when an operation exceeds its expected time
 * duration, signaling that the operation took too long to complete.
 **/
public class NutTimeoutException extends NutException {
    /**
     * Both arguments go to NutException unchanged; the constructor measures and records no time
     * itself.
     */
    public NutTimeoutException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
