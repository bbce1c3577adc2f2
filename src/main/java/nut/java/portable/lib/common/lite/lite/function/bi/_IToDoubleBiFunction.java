package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.ToDoubleBiFunction;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IToDoubleBiFunction} is a functional interface that represents a function
 * that accepts two arguments and produces a {@code double}-valued result.
 * This is the {@code double}-producing primitive specialization of {@link java.util.function.BiFunction}.
 *
 * This interface provides a method to process two inputs and return a {@code double} result.
 *
 * @param <T> the type of the first argument
 * @param <A> the type of the second argument
 * @see java.util.function.ToDoubleBiFunction
 **/
@API
@FunctionalInterface
public interface _IToDoubleBiFunction<T, A> extends _IFunctional, ToDoubleBiFunction<T, A> {

    /**
     * Executes the function on the given two arguments and returns a {@code double} result.
     * <p>
     * This method supports the functional equivalent of the
     * {@link java.util.function.ToDoubleBiFunction#applyAsDouble(Object, Object)}.
     * </p>
     *
     * @param main the first argument, annotated with {@code @AccessPoint}.
     * @param another the second argument, annotated with {@code @AccessPoint}.
     * @return the {@code double} result of the function.
     */
    double exec(
            final @AccessPoint T main,
            final @AccessPoint A another
    );

    /**
     * Executes the function on the given two arguments and returns a {@code double} result.
     * This method provides a simple default implementation of the method used in the
     * {@link java.util.function.ToDoubleBiFunction#applyAsDouble(Object, Object)} interface.
     *
     * @param main the first argument.
     * @param another the second argument.
     */
    @Override
    default double applyAsDouble(
            final T main,
            final A another
    ) {
        return exec(main, another);
    }
}
