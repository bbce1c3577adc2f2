/*
 * Maps an int to a T: lambdas implement exec, and apply forwards to it so it fits any IntFunction
 * parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.IntFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IIntFunction<T>
    extends _IFunctional, IntFunction<T> {

    T exec(@AccessPoint int o);

    @Override
    default T apply(int value) {
        return exec(value);
    }
}
