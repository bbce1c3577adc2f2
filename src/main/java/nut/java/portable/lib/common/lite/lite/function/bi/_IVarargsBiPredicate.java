package nut.java.portable.lib.common.lite.lite.function.bi;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IVarargsBiPredicate} is a functional interface that represents a predicate
 * (boolean-valued function) that accepts two arguments, where one of the arguments can be a varargs array.
 *
 * This interface is useful when a predicate needs to operate on a fixed argument along with an arbitrary number
 * of additional arguments represented as a varargs array.
 *
 * @param <T> the type of the first argument
 * @param <A> the type of the varargs arguments
 **/
@API
@FunctionalInterface
public interface _IVarargsBiPredicate<T, A> extends _IFunctional {

    /**
     * Evaluates this predicate on the given first argument and varargs arguments.
     * Returns {@code true} if the input arguments satisfy the predicate, {@code false} otherwise.
     *
     * @param main the first argument to the predicate, annotated with {@code @AccessPoint}.
     * @param another the varargs arguments to the predicate, annotated with {@code @AccessPoint}.
     * @return {@code true} if the input arguments satisfy the predicate, {@code false} otherwise.
     */
    boolean test(
            final @AccessPoint T main,
            final @AccessPoint A... another
    );
}
