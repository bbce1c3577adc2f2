/*
 * Tests a T through testWithException, which may throw a checked Exception instead of returning a
 * boolean.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IExceptionPredicate<T>
    extends _IExceptionFunctional {

    boolean testWithException(@AccessPoint T it)
        throws Exception;
}
