package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.BiConsumer;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IBiConsumer} is a functional interface that represents an operation that accepts two input arguments
 * and returns no result. Similar to {@link BiConsumer}, but part of the portable API.
 *
 * @param <T> the first input argument type
 * @param <A> the second input argument type
 *
 * @see java.util.function.BiConsumer
 **/
@API
@FunctionalInterface
public interface _IBiConsumer<T, A> extends _IFunctional, BiConsumer<T, A> {

    /**
     * Performs an operation on the given two input arguments.
     * <p>
     * This method is the functional equivalent of
     * {@link BiConsumer#accept(Object, Object)}.
     * </p>
     *
     * @param main the first input argument, annotated with {@code @AccessPoint}.
     * @param another the second input argument, annotated with {@code @AccessPoint}.
     */
    void perform(final @AccessPoint T main, final @AccessPoint A another);

    /**
     * Performs an operation with the given two input arguments.
     * This method provides a simple default implementation of the method used in the
     * {@link BiConsumer#accept(Object, Object)} interface.
     *
     * @param main the first input argument.
     * @param another the second input argument.
     */
    @Override
    default void accept(
            final T main,
            final A another
    ) {
        // Routes the JDK entry point to perform, so implementers supply only perform and every
        // BiConsumer caller, including andThen chains, reaches it. Overriding accept alone would
        // make callers through the JDK type skip perform.
        perform(main, another);
    }
}
