package nut.java.portable.lib.common.lite.lite.function.tri;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Like {@link java.util.function.BiFunction}, but with 3 arguments.
 * Depict a result of executing an action against its arguments.
 * <p>This is a functional interface whose functional method is exec(Object, Object, Object)</p>
 *
 * @param <T> the type of the 1st input parameter
 * @param <A> the type of the 2nd input parameter
 * @param <B> the type of the 3rd input parameter
 * @param <C> resulting type of the action
 * @see _IExceptionTriFunction
 */
@API
@FunctionalInterface
public interface _ITriFunction<T, A, B, C> extends _IFunctional {

    C exec(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b);
}
