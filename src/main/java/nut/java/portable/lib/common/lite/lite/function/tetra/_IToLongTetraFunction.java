package nut.java.portable.lib.common.lite.lite.function.tetra;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Function acting on 4 arguments and returning a primitive long
 * <p>This is a functional interface whose functional method is exec(Object, Object, Object, Object)</p>
 *
 * @param <T> 1st input type of action
 * @param <A> 2nd input type of action
 * @param <B> 3rd input type of action
 * @param <C> 4th input type of action
 */
@FunctionalInterface
public interface _IToLongTetraFunction<T, A, B, C> extends _IFunctional {
    /**
     * Returns a primitive long, avoiding boxing; a lambda body yielding a null Long throws
     * NullPointerException on unboxing instead of returning null.
     */
    long exec(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b, @AccessPoint C c);
}
