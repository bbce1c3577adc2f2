/*
 * Maps a long to a long: lambdas implement exec, and applyAsLong forwards to it so it fits any
 * LongUnaryOperator parameter too.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.LongUnaryOperator;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _ILongUnaryOperator
    extends _IFunctional, LongUnaryOperator {

    long exec(@AccessPoint long number);

    @Override
    default long applyAsLong(long operand) {
        return exec(operand);
    }
}
