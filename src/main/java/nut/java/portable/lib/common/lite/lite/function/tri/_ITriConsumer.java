package nut.java.portable.lib.common.lite.lite.function.tri;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Depict an operation that accepts 3 input arguments and returns no
 * result.
 * Unlike most other functional interfaces, {@code _ITriConsumer} is expected
 * to operate via side-effects.
 * <p>This is a functional interface whose functional method is perform(Object, Object, Object).</p>
 *
 * @param <T> the type of the 1st input parameter
 * @param <A> the type of the 2nd input parameter
 * @param <B> the type of the 3rd input parameter
 * @see _IExceptionTriConsumer
 */
@API
@FunctionalInterface
public interface _ITriConsumer<T, A, B> extends _IFunctional {

    void perform(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b);
}
