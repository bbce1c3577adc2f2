package nut.java.portable.lib.common.lite.lite.function.bi;

import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IExceptionBiFunction} is an exception-aware functional interface that represents a function
 * that accepts two input arguments and potentially throws an exception. It extends {@link _IExceptionFunctional}
 * and is similar to {@link java.util.function.BiFunction}, but designed to handle operations that may throw exceptions.
 *
 * @param <T> the type of the first function argument
 * @param <A> the type of the second function argument
 * @param <B> the type of the function result
 *
 * @see java.util.function.BiFunction
 **/
@API
@FunctionalInterface
public interface _IExceptionBiFunction<T, A, B> extends _IExceptionFunctional {

    /**
     * Executes the function with the given two arguments and potentially throws an exception.
     *
     * @param main the first function argument, annotated with {@code @AccessPoint}.
     * @param another the second function argument, annotated with {@code @AccessPoint}.
     * @return the result of the function as a value of type {@code B}.
     * @throws Exception if an error occurs during the execution.
     */
    B execWithException(
            final @AccessPoint T main,
            final @AccessPoint A another
    ) throws Exception;
}
