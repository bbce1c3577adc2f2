package nut.java.portable.lib.common.lite.lite.function.tetra;

import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> ditto {@link _IVarargsTetraFunction}, except for throwing exception.
 * Depict a result of executing an action against three arguments followed by a variable amount of arguments.
 * <p>This is a functional interface whose functional method is execWithException(Object, Object, Object, Object...)</p>
 *
 * @param <T> the type of the 1st argument to the action
 * @param <A> the type of the 2nd argument to the action
 * @param <B> the type of the 3rd argument to the action
 * @param <C> the type of the trailing variable arguments to the action
 * @param <D> resulting type of the action
 * @see _IVarargsTetraFunction
 */
@API
@FunctionalInterface
public interface _IExceptionVarargsTetraFunction<T, A, B, C, D> extends _IExceptionFunctional {

    /**
     * Trailing C... arrives as an array, empty when no trailing values are given; a lone null may
     * be taken as the array itself, leaving c null. With a generic C, call sites get unchecked
     * generic-array warnings.
     */
    D execWithException(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b, @AccessPoint C... c) throws Exception;

}
