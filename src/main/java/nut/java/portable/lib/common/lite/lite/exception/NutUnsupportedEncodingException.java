package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutUnsupportedEncodingException} is a custom runtime exception that indicates an encoding
 * operation was not supported or the specified encoding is invalid. It is thrown when an attempt is
 * made to use an unsupported or unknown character encoding, similar to
 * {@link java.io.UnsupportedEncodingException}, but unchecked.
 **/
public class NutUnsupportedEncodingException extends NutException {
    /**
     * Unlike java.io.UnsupportedEncodingException this is unchecked, so callers need not declare
     * or catch it.
     */
    public NutUnsupportedEncodingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
