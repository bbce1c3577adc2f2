package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.DoubleBinaryOperator;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IDoubleBinaryOperator} is a functional interface that represents an operation upon two operands
 * of type {@code double}, producing a result that is also of type {@code double}.
 * It is a specialized case of {@link _IFunctional} where the input and output types are all primitive {@code double}s.
 *
 * This interface is similar to {@link java.util.function.DoubleBinaryOperator} but designed to be part of the portable API.
 *
 * @see java.util.function.DoubleBinaryOperator
 **/
@API
@FunctionalInterface
public interface _IDoubleBinaryOperator extends _IFunctional, DoubleBinaryOperator {

    /**
     * Applies this operator to the given operands.
     * <p>
     * This method supports the functional equivalent of the
     * {@link DoubleBinaryOperator#applyAsDouble(double, double)}.
     * </p>
     *
     * @param main the first operand, annotated with {@code @AccessPoint}.
     * @param other the second operand, annotated with {@code @AccessPoint}.
     * @return the result of applying this operator to the two operands.
     */
    double exec(
            final @AccessPoint double main,
            final @AccessPoint double other
    );

    /**
     * Applies this operator to the given operands. This method provides
     * a simple default implementation of the method used in the
     * {@link java.util.function.DoubleBinaryOperator#applyAsDouble(double, double)} operand.
     *
     * @param main the first operand.
     * @param other the second operand.
     * @return the result of applying this operator to the two operands.
     */
    @Override
    default double applyAsDouble(
            final double main,
            final double other
    ) {
        // Bridges DoubleBinaryOperator to exec using primitive doubles throughout, so no boxing
        // occurs. NaN or infinite results are returned exactly as exec produces them, because this
        // method adds no checks. Implement exec rather than applyAsDouble, or JDK callers and
        // direct exec callers would see different behaviour.
        return exec(main, other);
    }
}
