package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutIndexOutOfBoundsException} is a custom runtime exception that indicates an attempt to access an
 * invalid index within an array or collection. It is thrown when an operation is performed on an index that is
 * out of bounds, similar to {@link java.lang.IndexOutOfBoundsException}, but designed for use within the Nut API context.
 **/
public class NutIndexOutOfBoundsException extends NutException {
    /**
     * This is not a subtype of java.lang.IndexOutOfBoundsException, so catch blocks for that type
     * will not catch it.
     */
    public NutIndexOutOfBoundsException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
