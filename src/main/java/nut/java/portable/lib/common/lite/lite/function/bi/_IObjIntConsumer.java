package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.ObjIntConsumer;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IObjIntConsumer} is a functional interface that represents an operation that accepts
 * an object-valued and an {@code int}-valued argument, and returns no result. It is similar to
 * {@link ObjIntConsumer}, but part of the portable API.
 *
 * This interface's functional equivalent takes an Object input and an {@code int} input,
 * performing some operation without returning a result.
 *
 * @param <T> the type of the object argument
 * @see java.util.function.ObjIntConsumer
 **/
@API
@FunctionalInterface
public interface _IObjIntConsumer<T> extends _IFunctional, ObjIntConsumer<T> {

    /**
     * Performs an operation on the given object-valued argument and an {@code int} value.
     * <p>
     * This method serves as the functional equivalent of the
     * {@link ObjIntConsumer#accept(Object, int)} method.
     * </p>
     *
     * @param main the object-valued input, annotated with {@code @AccessPoint}.
     * @param another the {@code int} input value, annotated with {@code @AccessPoint}.
     */
    void perform(
            final @AccessPoint T main,
            final @AccessPoint int another
    );

    /**
     * Performs an operation on the given object-valued and an {@code int} value.
     * This method provides a default implementation that follows the semantics of
     * the {@link java.util.function.ObjIntConsumer#accept(Object, int)} method.
     *
     * @param main the object-valued argument.
     * @param another the {@code int} value.
     */
    @Override
    default void accept(
            final T main,
            final int another
    ) {
        // Bridges ObjIntConsumer to perform. The int argument stays primitive, and the object
        // argument is passed even when it is null. Implement perform rather than accept, or
        // callers holding the JDK type and callers of perform would see different behaviour.
        perform(main, another);
    }
}
