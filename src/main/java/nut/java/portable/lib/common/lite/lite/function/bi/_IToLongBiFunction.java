package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.ToLongBiFunction;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IToLongBiFunction} is a functional interface that represents a function
 * that accepts two arguments and produces a {@code long}-valued result.
 * This is the {@code long}-producing primitive specialization for {@link java.util.function.BiFunction}.
 *
 * This interface provides a method to process two inputs and return a {@code long} result.
 *
 * @param <T> the type of the first argument
 * @param <A> the type of the second argument
 * @see java.util.function.ToLongBiFunction
 **/
@API
@FunctionalInterface
public interface _IToLongBiFunction<T, A> extends _IFunctional, ToLongBiFunction<T, A> {

    /**
     * Executes the function on the given two arguments and returns a {@code long} result.
     * <p>
     * This method supports the functional equivalent of the
     * {@link java.util.function.ToLongBiFunction#applyAsLong(Object, Object)}.
     * </p>
     *
     * @param main the first argument, annotated with {@code @AccessPoint}.
     * @param another the second argument, annotated with {@code @AccessPoint}.
     * @return the {@code long} result of the function.
     */
    long exec(
            final @AccessPoint T main,
            final @AccessPoint A another
    );

    /**
     * Executes the function on the given two arguments and returns a {@code long} result.
     * This method provides a simple default implementation of the method used in the
     * {@link ToLongBiFunction#applyAsLong(Object, Object)} interface.
     *
     * @param main the first argument.
     * @param another the second argument.
     */
    @Override
    default long applyAsLong(
            final T main,
            final A another
    ) {
        // Bridges ToLongBiFunction to exec, and the long result is returned without boxing. Both
        // arguments are passed unchanged, nulls included, and no checks are added here. Implement
        // exec rather than applyAsLong, so both entry points give the same result.
        return exec(main, another);
    }
}
