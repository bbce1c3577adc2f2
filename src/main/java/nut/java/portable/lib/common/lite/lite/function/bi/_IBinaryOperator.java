package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.BinaryOperator;

import nut.java.portable.reflect.common.API;

/**
 * {@code _IBinaryOperator} is a functional interface that represents an operation upon two operands
 * of the same type, producing a result of the same type as the operands. This is a specialized case
 * of {@link _IBiFunction} where the types of the operands and the result are all the same.
 *
 * It is similar to {@link java.util.function.BinaryOperator} but is part of the portable API.
 *
 * @param <T> the type of the operands and the result of the operator
 *
 * @see java.util.function.BinaryOperator
 **/
@API
@FunctionalInterface
public interface _IBinaryOperator<T> extends _IBiFunction<T, T, T>, BinaryOperator<T> {
}
