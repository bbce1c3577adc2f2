/*
 * Maps a long to a double: lambdas implement exec, and applyAsDouble forwards to it so it fits any
 * LongToDoubleFunction parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.LongToDoubleFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _ILongToDoubleFunction
    extends _IFunctional, LongToDoubleFunction {

    double exec(@AccessPoint long number);

    @Override
    default double applyAsDouble(long value) {
        return exec(value);
    }
}
