/*
 * Maps an int to an int: lambdas implement exec, and applyAsInt forwards to it so it fits any
 * IntUnaryOperator parameter.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.IntUnaryOperator;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IIntUnaryOperator
    extends _IFunctional, IntUnaryOperator {

    int exec(@AccessPoint int number);

    @Override
    default int applyAsInt(int operand) {
        return exec(operand);
    }
}
