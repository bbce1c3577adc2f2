/*
 * Declares a functional interface turning a message and cause into an exception, so constructor
 * references such as NutOverflowException::new fit it.
 */
package nut.java.portable.lib.common.lite.lite.core;

import nut.java.portable.reflect.common.AccessPoint;

@FunctionalInterface
public interface _L_L_IExceptionMapper<T extends Exception> extends _L_L_I {

    T exec(@AccessPoint String message, @AccessPoint Throwable cause);

}
