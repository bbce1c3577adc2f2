/*
 * Maps a T to a long: lambdas implement exec, and applyAsLong forwards to it so it fits any
 * ToLongFunction parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.ToLongFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IToLongFunction<T>
    extends _IFunctional, ToLongFunction<T> {

    long exec(@AccessPoint T o);

    @Override
    default long applyAsLong(T value) {
        return exec(value);
    }
}
