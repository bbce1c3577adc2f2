/*
 * Maps a double to a long: lambdas implement exec, and applyAsLong forwards to it so it fits any
 * DoubleToLongFunction parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.DoubleToLongFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IDoubleToLongFunction
    extends _IFunctional, DoubleToLongFunction {

    long exec(@AccessPoint double number);

    @Override
    default long applyAsLong(double value) {
        return exec(value);
    }
}
