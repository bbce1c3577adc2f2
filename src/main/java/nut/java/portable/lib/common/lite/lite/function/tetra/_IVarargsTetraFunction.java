package nut.java.portable.lib.common.lite.lite.function.tetra;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Depict a result of executing an action against three arguments followed by a variable amount of arguments.
 * <p>This is a functional interface whose functional method is exec(Object, Object, Object, Object...)</p>
 *
 * @param <T> 1st input type of action
 * @param <A> 2nd input type of action
 * @param <B> 3rd input type of action
 * @param <C> type of the trailing variable arguments of action
 * @param <D> resulting type of the action
 * @see _IExceptionVarargsTetraFunction
 */
@FunctionalInterface
public interface _IVarargsTetraFunction<T, A, B, C, D> extends _IFunctional {

    /**
     * Three fixed arguments, then C...; with no trailing values c is an empty array, not null.
     * With a generic C, call sites get unchecked generic-array warnings.
     */
    D exec(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b, @AccessPoint C... c);
}
