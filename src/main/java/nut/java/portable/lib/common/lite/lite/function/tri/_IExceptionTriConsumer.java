package nut.java.portable.lib.common.lite.lite.function.tri;

import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> ditto {@link _ITriConsumer}, except for throwing exception.
 * Depict an operation that accepts 3 input arguments and returns no result.
 * <p>This is a functional interface whose functional method is performWithException(Object, Object, Object).</p>
 *
 * @param <T> the type of the 1st input parameter
 * @param <A> the type of the 2nd input parameter
 * @param <B> the type of the 3rd input parameter
 * @see _ITriConsumer
 */
@API
@FunctionalInterface
public interface _IExceptionTriConsumer<T, A, B> extends _IExceptionFunctional {

    void performWithException(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b) throws Exception;
}
