/*
 * Maps any number of T arguments, received as an array, to a single result of type A.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IVarargsFunction<T, A>
    extends _IFunctional {

    A exec(@AccessPoint T... o);
}
