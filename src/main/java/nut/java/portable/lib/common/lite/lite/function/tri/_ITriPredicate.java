package nut.java.portable.lib.common.lite.lite.function.tri;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Represents a predicate (boolean-valued test) of three arguments.
 * <p>This is a functional interface whose functional method is test(Object, Object, Object)</p>
 *
 * @param <T> the type of the 1st input parameter
 * @param <A> the type of the 2nd input parameter
 * @param <B> the type of the 3rd input parameter
 * @see _IExceptionTriPredicate
 */
@API
@FunctionalInterface
public interface _ITriPredicate<T, A, B> extends _IFunctional {

    boolean test(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b);
}
