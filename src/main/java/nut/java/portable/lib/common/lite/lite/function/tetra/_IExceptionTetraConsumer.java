package nut.java.portable.lib.common.lite.lite.function.tetra;

import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> ditto {@link _ITetraConsumer}, except for throwing exception.
 * Depict an operation that accepts 4 input arguments and returns no
 * result.
 * Unlike most other functional interfaces, {@code _IExceptionTetraConsumer} is expected
 * to operate via side-effects.
 * <p>This is a functional interface whose functional method is performWithException(Object, Object, Object, Object).</p>
 *
 * @param <T> the type of the 1st input parameter to the operation
 * @param <A> the type of the 2nd input parameter to the operation
 * @param <B> the type of the 3rd input parameter to the operation
 * @param <C> the type of the 4th input parameter to the operation
 * @see _ITetraConsumer
 * @see _IExceptionFunctional
 */
@API
@FunctionalInterface
public interface _IExceptionTetraConsumer<T, A, B, C> extends _IExceptionFunctional {

    /**
     * Declared to throw Exception, so a lambda here may throw checked exceptions without wrapping
     * them, and every caller must catch or declare Exception. This is the only difference from the
     * non-throwing four-argument consumer.
     */
    void performWithException(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b, @AccessPoint C c) throws Exception;
}
