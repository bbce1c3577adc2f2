package nut.java.portable.lib.common.lite.lite.function.tetra;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Represents a predicate (boolean-valued test) of four arguments.
 * <p>This is a functional interface whose functional method is
 * test(Object, Object, Object, Object)</p>
 *
 * @param <T> the type of the 1st argument to the test
 * @param <A> the type of the 2nd argument to the test
 * @param <B> the type of the 3rd argument to the test
 * @param <C> the type of the 4th argument to the test
 */
@API
@FunctionalInterface
public interface _ITetraPredicate<T, A, B, C> extends _IFunctional {

    /**
     * Primitive boolean result, so the test can never return null. The four arguments bind by
     * position to T, A, B, C, and each may be null.
     */
    boolean test(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b, @AccessPoint C c);

}
