package nut.java.portable.lib.common.lite.lite.function.bi;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * {@code _IVarargsBiFunction} is a functional interface that represents a function
 * accepting two arguments, where one of the arguments can be a varargs array.
 * It produces a result.
 *
 * This interface is useful in scenarios where a function needs to handle an arbitrary
 * number of arguments as part of its input and produce a result.
 *
 * @param <T> the type of the first argument
 * @param <A> the type of the varargs arguments
 * @param <B> the type of the result produced by the function
 **/
@API
@FunctionalInterface
public interface _IVarargsBiFunction<T, A, B> extends _IFunctional {

    /**
     * Executes the function with the given first argument and varargs arguments.
     * The function produces a result of type {@code B}.
     *
     * @param main the first function argument, annotated with {@code @AccessPoint}.
     * @param another the varargs arguments passed to the function, annotated with {@code @AccessPoint}.
     * @return the result of the function as a value of type {@code B}.
     */
    B exec(
            final @AccessPoint T main,
            final @AccessPoint A... another
    );
}
