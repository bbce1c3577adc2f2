/*
 * Maps a long to an int: lambdas implement exec, and applyAsInt forwards to it so it fits any
 * LongToIntFunction parameter.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.LongToIntFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _ILongToIntFunction
    extends _IFunctional, LongToIntFunction {
    int exec(@AccessPoint long number);

    @Override
    default int applyAsInt(long value) {
        return exec(value);
    }
}
