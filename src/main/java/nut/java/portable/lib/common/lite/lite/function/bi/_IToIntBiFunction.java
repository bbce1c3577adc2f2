package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.ToIntBiFunction;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IToIntBiFunction} is a functional interface that represents a function
 * that accepts two arguments and produces an {@code int}-valued result.
 * This is the {@code int}-producing primitive specialization of {@link java.util.function.BiFunction}.
 *
 * This interface provides a method to process two inputs and return an {@code int} result.
 *
 * @param <T> the type of the first argument
 * @param <A> the type of the second argument
 * @see java.util.function.ToIntBiFunction
 **/
@API
@FunctionalInterface
public interface _IToIntBiFunction<T, A> extends _IFunctional, ToIntBiFunction<T, A> {

    /**
     * Executes the function on the given two arguments and returns an {@code int} result.
     * <p>
     * This method supports the functional equivalent of the
     * {@link java.util.function.ToIntBiFunction#applyAsInt(Object, Object)}.
     * </p>
     *
     * @param main the first argument, annotated with {@code @AccessPoint}.
     * @param another the second argument, annotated with {@code @AccessPoint}.
     * @return the {@code int} result of the function.
     */
    int exec(
            final @AccessPoint T main,
            final @AccessPoint A another
    );

    /**
     * Executes the function on the given two arguments and returns an {@code int} result.
     * This method provides a simple default implementation of the method used in the
     * {@link java.util.function.ToIntBiFunction#applyAsInt(Object, Object)} interface.
     *
     * @param main the first argument.
     * @param another the second argument.
     */
    @Override
    default int applyAsInt(
            final T main,
            final A another
    ) {
        // Bridges ToIntBiFunction to exec, and the int result is returned without boxing. Both
        // arguments are passed unchanged, nulls included, and no checks are added here. Implement
        // exec rather than applyAsInt, so both entry points give the same result.
        return exec(main, another);
    }
}
