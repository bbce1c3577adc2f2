package nut.java.portable.lib.common.lite.lite.function.bi;

import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IExceptionBiConsumer} is an exception-aware functional interface that represents an operation
 * accepting two input arguments and potentially throwing an exception. It extends {@link _IExceptionFunctional}
 * and is similar to {@link java.util.function.BiConsumer}, but designed to handle operations that may throw exceptions.
 *
 * @param <T> the first input argument type
 * @param <A> the second input argument type
 *
 * @see java.util.function.BiConsumer
 **/
@API
@FunctionalInterface
public interface _IExceptionBiConsumer<T, A> extends _IExceptionFunctional {

    /**
     * Performs an operation on the given two input arguments and potentially throws an exception.
     *
     * @param main the first input argument, annotated with {@code @AccessPoint}.
     * @param another the second input argument, annotated with {@code @AccessPoint}.
     * @throws Exception if an error occurs during the operation.
     */
    void performWithException(
            final @AccessPoint T main,
            final @AccessPoint A another
    ) throws Exception;
}
