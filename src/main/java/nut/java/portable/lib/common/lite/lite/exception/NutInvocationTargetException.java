package nut.java.portable.lib.common.lite.lite.exception;

/**
 * {@code NutInvocationTargetException} is a custom runtime exception used to encapsulate an exception
 * thrown by a method or constructor invoked via reflection.
 * This exception is similar to {@link java.lang.reflect.InvocationTargetException},
 * but is unchecked.
 **/
public class NutInvocationTargetException extends NutException {
    /**
     * Unlike the JDK type, the target's exception is reached through getCause, since this is the
     * only cause slot.
     */
    public NutInvocationTargetException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
