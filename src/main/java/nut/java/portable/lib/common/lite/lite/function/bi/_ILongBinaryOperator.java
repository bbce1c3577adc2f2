package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.LongBinaryOperator;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _ILongBinaryOperator} is a functional interface that represents an operation upon two operands
 * of type {@code long}, producing a result that is also of type {@code long}.
 * It extends {@link _IFunctional} and is similar to {@link java.util.function.LongBinaryOperator},
 * but is part of the portable API.
 *
 * @see java.util.function.LongBinaryOperator
 **/
@API
@FunctionalInterface
public interface _ILongBinaryOperator extends _IFunctional, LongBinaryOperator {

    /**
     * Applies this operator to the given operands.
     * <p>
     * This method supports the functional equivalent of the
     * {@link LongBinaryOperator#applyAsLong(long, long)}.
     * </p>
     *
     * @param main the first operand, annotated with {@code @AccessPoint}.
     * @param other the second operand, annotated with {@code @AccessPoint}.
     * @return the result of applying this operator to the two operands.
     */
    long exec(
            final @AccessPoint long main,
            final @AccessPoint long other
    );

    /**
     * Applies this operator to the given operands. This method provides
     * a simple default implementation of the method used in the
     * {@link java.util.function.LongBinaryOperator#applyAsLong(long, long)} operand.
     *
     * @param main the first operand.
     * @param another the second operand.
     * @return the result of applying this operator to the two operands.
     */
    @Override
    default long applyAsLong(
            final long main,
            final long another
    ) {
        // Forwards applyAsLong to exec unchanged and without boxing. This method adds no overflow
        // check, so any wrap-around in the result comes only from exec itself. Implement exec
        // rather than overriding applyAsLong, so that LongBinaryOperator callers and direct
        // callers stay consistent.
        return exec(main, another);
    }

}
