package nut.java.portable.lib.common.lite.lite.function.tri;

import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> ditto {@link _ITriFunction}, except for throwing exception.
 * Depict a result of executing an action against its 3 arguments.
 * <p>This is a functional interface whose functional method is execWithException(Object, Object, Object)</p>
 *
 * @param <T> the type of the 1st input parameter
 * @param <A> the type of the 2nd input parameter
 * @param <B> the type of the 3rd input parameter
 * @param <C> resulting type of the action
 * @see _ITriFunction
 */
@API
@FunctionalInterface
public interface _IExceptionTriFunction<T, A, B, C> extends _IExceptionFunctional {

    C execWithException(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b) throws Exception;
}
