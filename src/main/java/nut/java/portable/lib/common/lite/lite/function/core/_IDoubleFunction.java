/*
 * Maps a double to a T: lambdas implement exec, and apply forwards to exec so it fits any
 * DoubleFunction parameter as well.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.DoubleFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IDoubleFunction<T>
    extends _IFunctional, DoubleFunction<T> {

    T exec(@AccessPoint double number);

    @Override
    default T apply(double value) {
        return exec(value);
    }
}
