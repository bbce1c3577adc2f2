/*
 * Maps a double to a double: lambdas implement exec, and applyAsDouble forwards to it so it fits
 * any DoubleUnaryOperator parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.DoubleUnaryOperator;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IDoubleUnaryOperator
    extends _IFunctional, DoubleUnaryOperator {

    double exec(@AccessPoint double number);

    @Override
    default double applyAsDouble(double operand) {
        return exec(operand);
    }
}
