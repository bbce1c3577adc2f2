package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutSecurityException} is a custom runtime exception that indicates a security violation or
 * unauthorized access within the Nut framework. It is thrown when a security check fails or when
 * a security-related operation is performed without the necessary permissions.
 **/
public class NutSecurityException extends NutException {
    /**
     * Unrelated to java.lang.SecurityException by type, so handlers for that class will not catch
     * it.
     */
    public NutSecurityException(
            final String message,
            final Throwable cause
    ) {
        super(message, cause);
    }
}
