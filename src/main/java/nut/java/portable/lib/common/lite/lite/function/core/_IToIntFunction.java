/*
 * Maps a T to an int: lambdas implement exec, and applyAsInt forwards to it so it fits any
 * ToIntFunction parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.ToIntFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IToIntFunction<T>
    extends _IFunctional, ToIntFunction<T> {

    int exec(@AccessPoint T o);

    @Override
    default int applyAsInt(T value) {
        return exec(value);
    }
}
