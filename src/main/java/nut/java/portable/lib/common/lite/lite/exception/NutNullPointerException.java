package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutNullPointerException} is a custom runtime exception that indicates an attempt to access or
 * operate on a null reference. It is thrown when a method tries to dereference a null object, similar to
 * {@link java.lang.NullPointerException}, but used within the context of the Nut framework.
 **/
public class NutNullPointerException extends NutException {
    /**
     * This is not a subtype of java.lang.NullPointerException, so catch blocks for that type will
     * not catch it.
     */
    public NutNullPointerException(String message, Throwable cause) {
        super(message, cause);
    }
}
