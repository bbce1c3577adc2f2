/*
 * Maps a long to a T: lambdas implement exec, and apply forwards to it so it fits any LongFunction
 * parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.LongFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _ILongFunction<T>
    extends _IFunctional, LongFunction<T> {

    T exec(@AccessPoint long number);

    @Override
    default T apply(long value) {
        return exec(value);
    }
}
