/*
 * Declares a factory that builds NutException subclasses through a caller-supplied
 * _L_L_IExceptionMapper. Its overloads take format arguments, an optional message, a cause, or a
 * fixed message. It also extracts a throwable's cause, renders its stack trace as a string, and
 * tests whether it counts as an unknown error.
 */
package nut.java.portable.lib.common.lite.lite.core;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

/**
 * Extends _L_L_I, so an implementation inherits the throwing lifecycle defaults unless it
 * overrides them.
 */
public interface _L_L_IExceptionFactory extends _L_L_I {

    // -- Create --

    <T extends NutException> T newInstance(_L_L_IExceptionMapper<T> mapper, Object... args);

    <T extends NutException> T newInstance(_L_L_IExceptionMapper<T> mapper, Throwable cause, Object... args);

    <T extends NutException> T newOptionInstance(_L_L_IExceptionMapper<T> mapper, String message, Object... args);

    <T extends NutException> T newOptionInstance(_L_L_IExceptionMapper<T> mapper, String message, Throwable cause, Object... args);

    <T extends NutException> T newMessageInstance(_L_L_IExceptionMapper<T> mapper, String message);

    <T extends NutException> T newMessageInstance(_L_L_IExceptionMapper<T> mapper, String message, Throwable cause);

    // -- Property --

    Throwable cause(Throwable inst);

    // -- Transformation --

    String toStackTrace(Throwable inst);

    // -- Assertion --

    boolean isUnknownError(Throwable inst);

}
