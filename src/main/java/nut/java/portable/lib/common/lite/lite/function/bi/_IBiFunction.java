package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.BiFunction;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IBiFunction} is a functional interface that represents a computational function
 * accepting two input arguments and producing a single output. Similar to {@link BiFunction},
 * but part of the portable API.
 *
 * @param <T> the type of the first argument to the function
 * @param <A> the type of the second argument to the function
 * @param <B> the type of the result of the function
 *
 * @see java.util.function.BiFunction
 **/
@API
@FunctionalInterface
public interface _IBiFunction<T, A, B> extends _IFunctional, BiFunction<T, A, B> {

    /**
     * Executes the function with the given two arguments.
     * <p>
     * This method is the functional equivalent of
     * {@link BiFunction#apply(Object, Object)}.
     * </p>
     *
     * @param main the first function argument, annotated with {@code @AccessPoint}.
     * @param another the second function argument, annotated with {@code @AccessPoint}.
     * @return the result of the function as a value of type {@code B}.
     */
    B exec(
            final @AccessPoint T main,
            final @AccessPoint A another
    );

    /**
     * Executes the function with the given two arguments.
     * This method provides a simple default implementation of the method used in the
     * {@link BiFunction#apply(Object, Object)} interface.
     *
     * @param main the first function argument.
     * @param another the second function argument.
     */
    @Override
    default B apply(
            final T main,
            final A another
    ) {
        // Delegates apply to exec, so a lambda written against exec works anywhere a BiFunction is
        // expected, including andThen composition, which calls apply. Keep this a pure
        // pass-through; an override of apply alone would make callers through the JDK type skip
        // exec.
        return exec(main, another);
    }
}
