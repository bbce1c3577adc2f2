package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutClassNotFoundException} is a custom runtime exception that indicates a class was not found.
 * It is thrown when a class cannot be found during class loading or reflection operations, in a manner similar to
 * {@link java.lang.ClassNotFoundException}, but with an unchecked nature.
 **/
public class NutClassNotFoundException extends NutException {
    /**
     * Both arguments go unchanged to NutException; pass null as the cause when no underlying
     * exception exists.
     */
    public NutClassNotFoundException(final String symbolic, final Throwable throwable) {
        super(symbolic, throwable);
    }
}
