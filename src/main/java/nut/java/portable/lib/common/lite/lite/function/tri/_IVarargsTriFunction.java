package nut.java.portable.lib.common.lite.lite.function.tri;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Depict a result of executing an action against two arguments followed by a variable amount of arguments.
 * <p>This is a functional interface whose functional method is exec(Object, Object, Object...)</p>
 *
 * @param <T> the type of the 1st input parameter
 * @param <A> the type of the 2nd input parameter
 * @param <B> type of the trailing variable arguments
 * @param <C> resulting type of the action
 * @see _IExceptionVarargsTriFunction
 */
@API
@FunctionalInterface
public interface _IVarargsTriFunction<T, A, B, C> extends _IFunctional {

    C exec(@AccessPoint T t, @AccessPoint A a, @AccessPoint B... b);
}
