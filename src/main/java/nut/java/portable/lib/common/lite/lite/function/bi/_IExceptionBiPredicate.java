package nut.java.portable.lib.common.lite.lite.function.bi;

import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IExceptionBiPredicate} is an exception-aware functional interface that represents a predicate
 * (boolean-valued function) that accepts two arguments and potentially throws an exception.
 * It extends {@link _IExceptionFunctional} and is similar to {@link java.util.function.BiPredicate},
 * but designed to handle operations that may throw exceptions.
 *
 * @param <T> the type of the first argument to the predicate
 * @param <A> the type of the second argument to the predicate
 *
 * @see java.util.function.BiPredicate
 **/
@API
@FunctionalInterface
public interface _IExceptionBiPredicate<T, A> extends _IExceptionFunctional {

    /**
     * Evaluates this predicate on the given two arguments and potentially throws an exception.
     *
     * @param main the first argument to the predicate, annotated with {@code @AccessPoint}.
     * @param another the second argument to the predicate, annotated with {@code @AccessPoint}.
     * @return {@code true} if the input arguments satisfy the predicate, {@code false} otherwise.
     * @throws Exception if an error occurs during the evaluation of the predicate.
     */
    boolean testWithException(
            final @AccessPoint T main,
            final @AccessPoint A another
    ) throws Exception;
}
