/*
 * Maps a double to an int: lambdas implement exec, and applyAsInt forwards to it so it fits any
 * DoubleToIntFunction parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.DoubleToIntFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IDoubleToIntFunction
    extends _IFunctional, DoubleToIntFunction {

    int exec(@AccessPoint double number);

    @Override
    default int applyAsInt(double value) {
        return exec(value);
    }
}
