package nut.java.portable.lib.common.lite.lite.function.tetra;

import nut.java.portable.lib.common.lite.lite.function.core._IExceptionFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> ditto {@link _ITetraPredicate}, except for throwing exception.
 * Represents a predicate (boolean-valued test) of four arguments.
 * <p>This is a functional interface whose functional method
 * is testWithException(Object, Object, Object, Object)</p>
 *
 * @param <T> the type of the 1st argument to the test
 * @param <A> the type of the 2nd argument to the test
 * @param <B> the type of the 3rd argument to the test
 * @param <C> the type of the 4th argument to the test
 * @see _ITetraPredicate
 */
@API
@FunctionalInterface
public interface _IExceptionTetraPredicate<T, A, B, C> extends _IExceptionFunctional {

    /**
     * Returns a primitive boolean, so the outcome is never null; a failure to decide can only
     * surface by throwing, which the throws Exception clause allows even for checked exceptions.
     */
    boolean testWithException(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b, @AccessPoint C c) throws Exception;

}
