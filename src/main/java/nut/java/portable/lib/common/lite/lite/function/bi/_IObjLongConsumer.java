package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.ObjLongConsumer;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IObjLongConsumer} is a functional interface that represents an operation that accepts
 * an object-valued and a {@code long}-valued argument, and returns no result. It is similar to
 * {@link ObjLongConsumer}, but part of the portable API.
 *
 * This interface's functional equivalent takes an Object input and a {@code long} input,
 * performing some operation without returning a result.
 *
 * @param <T> the type of the object argument
 * @see java.util.function.ObjLongConsumer
 **/
@API
@FunctionalInterface
public interface _IObjLongConsumer<T> extends _IFunctional, ObjLongConsumer<T> {

    /**
     * Performs an operation on the given object-valued argument and a {@code long} value.
     * <p>
     * This method serves as the functional equivalent of the
     * {@link ObjLongConsumer#accept(Object, long)} method.
     * </p>
     *
     * @param main the object-valued input, annotated with {@code @AccessPoint}.
     * @param another the {@code long} input value, annotated with {@code @AccessPoint}.
     */
    void perform(
            final @AccessPoint T main,
            final @AccessPoint long another
    );

    /**
     * Performs an operation on the given object-valued argument and a {@code long} value.
     * This method provides a default implementation
     * that follows the semantics of the {@link java.util.function.ObjLongConsumer#accept(Object, long)} method.
     *
     * @param main the object-valued argument.
     * @param another the {@code long} value.
     */
    @Override
    default void accept(
            final T main,
            final long another
    ) {
        // Bridges ObjLongConsumer to perform. The long argument stays primitive, and the object
        // argument is passed even when it is null. Implement perform rather than accept, or
        // callers holding the JDK type and callers of perform would see different behaviour.
        perform(main, another);
    }
}
