/*
 * Maps an int to a double: lambdas implement exec, and applyAsDouble forwards to it so it fits any
 * IntToDoubleFunction parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.IntToDoubleFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IIntToDoubleFunction
    extends _IFunctional, IntToDoubleFunction {

    double exec(@AccessPoint int number);

    @Override
    default double applyAsDouble(int value) {
        return exec(value);
    }
}
