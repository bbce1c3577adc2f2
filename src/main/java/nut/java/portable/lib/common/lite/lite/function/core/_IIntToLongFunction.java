/*
 * Maps an int to a long: lambdas implement exec, and applyAsLong forwards to it so it fits any
 * IntToLongFunction parameter.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.IntToLongFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IIntToLongFunction
    extends _IFunctional, IntToLongFunction {

    long exec(@AccessPoint int number);

    @Override
    default long applyAsLong(int value) {
        return exec(value);
    }
}
