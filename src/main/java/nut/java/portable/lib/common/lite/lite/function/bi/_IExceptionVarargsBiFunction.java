package nut.java.portable.lib.common.lite.lite.function.bi;

import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IExceptionVarargsBiFunction} is an exception-aware functional interface similar to
 * {@link _IVarargsBiFunction}, but it is designed to handle functions that may throw exceptions.
 * It extends {@link _IExceptionFunctional} and represents a function that accepts one fixed argument
 * and an array of varargs, and produces a result while potentially throwing an exception.
 *
 * @param <T> the type of the first argument to the function
 * @param <A> the type of the varargs arguments to the function
 * @param <B> the type of the result of the function
 **/
@API
@FunctionalInterface
public interface _IExceptionVarargsBiFunction<T, A, B> extends _IExceptionFunctional {

    /**
     * Executes the function with the given first argument and an array of varargs arguments,
     * and potentially throws an exception.
     *
     * @param main the first argument to the function, annotated with {@code @AccessPoint}.
     * @param another the varargs arguments to the function, annotated with {@code @AccessPoint}.
     * @return the result of the function as a value of type {@code B}.
     * @throws Exception if an error occurs during the execution of the function.
     */
    B execWithException(
            final @AccessPoint T main,
            final @AccessPoint A... another
    ) throws Exception;
}
