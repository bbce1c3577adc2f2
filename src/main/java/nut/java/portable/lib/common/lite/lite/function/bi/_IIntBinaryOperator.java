package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.IntBinaryOperator;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IIntBinaryOperator} is a functional interface that represents an operation upon two operands
 * of type {@code int}, producing a result that is also of type {@code int}.
 * It extends {@link _IFunctional} and works similarly to {@link java.util.function.IntBinaryOperator},
 * but is part of the portable API.
 *
 * @see java.util.function.IntBinaryOperator
 **/
@API
@FunctionalInterface
public interface _IIntBinaryOperator extends _IFunctional, IntBinaryOperator {

    /**
     * Applies this operator to the given operands.
     * <p>
     * This method supports the functional equivalent of the
     * {@link IntBinaryOperator#applyAsInt(int, int)}.
     * </p>
     *
     * @param main the first operand, annotated with {@code @AccessPoint}.
     * @param other the second operand, annotated with {@code @AccessPoint}.
     * @return the result of applying this operator to the two operands.
     */
    int exec(
            final @AccessPoint int main,
            final @AccessPoint int other
    );

    /**
     * Applies this operator to the given operands. This method provides
     * a simple default implementation of the method used in the
     * {@link java.util.function.IntBinaryOperator#applyAsInt(int, int)} operand.
     *
     * @param main the first operand.
     * @param another the second operand.
     * @return the result of applying this operator to the two operands.
     */
    @Override
    default int applyAsInt(
            final int main,
            final int another
    ) {
        // Forwards applyAsInt to exec unchanged and without boxing. This method adds no overflow
        // check, so any wrap-around in the result comes only from exec itself. Implement exec
        // rather than overriding applyAsInt, so that JDK callers and direct callers stay
        // consistent.
        return exec(main, another);
    }
}
