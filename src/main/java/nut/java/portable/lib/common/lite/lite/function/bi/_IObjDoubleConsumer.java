package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.ObjDoubleConsumer;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IObjDoubleConsumer} is a functional interface that represents an operation that accepts
 * an object-valued and a {@code double}-valued argument, and returns no result. This is a specialized
 * functional interface similar to {@link ObjDoubleConsumer}, designed for use in a portable API.
 *
 * @param <T> the type of the object argument
 * @see java.util.function.ObjDoubleConsumer
 **/
@API
@FunctionalInterface
public interface _IObjDoubleConsumer<T> extends _IFunctional, ObjDoubleConsumer<T> {

    /**
     * Performs an operation on the given object-valued input and a {@code double} value.
     * <p>
     * This method serves as the functional equivalent of the
     * {@link ObjDoubleConsumer#accept(Object, double)} method.
     * </p>
     *
     * @param main the object-valued input, annotated with {@code @AccessPoint}.
     * @param another the {@code double} input value, annotated with {@code @AccessPoint}.
     */
    void perform(
            final @AccessPoint T main,
            final @AccessPoint double another
    );

    /**
     * Performs an operation on the given object-valued argument and a {@code double} value.
     * This method provides a default implementation that follows the semantics of
     * the {@link java.util.function.ObjDoubleConsumer#accept(Object, double)} method.
     *
     * @param main the object-valued input.
     * @param another the {@code double} input value.
     */
    @Override
    default void accept(
            final T main,
            final double another
    ) {
        // Bridges ObjDoubleConsumer to perform. The double argument stays primitive, and the
        // object argument is passed even when it is null. Implement perform rather than accept, or
        // callers holding the JDK type and callers of perform would see different behaviour.
        perform(main, another);
    }
}
