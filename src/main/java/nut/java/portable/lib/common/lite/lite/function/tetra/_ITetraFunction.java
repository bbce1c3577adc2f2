package nut.java.portable.lib.common.lite.lite.function.tetra;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Like {@link java.util.function.BiFunction}, but with 4 arguments.
 * Depict a result of executing an action against its arguments.
 * <p>This is a functional interface whose functional method is exec(Object, Object, Object, Object)</p>
 *
 * @param <T> 1st input type of action
 * @param <A> 2nd input type of action
 * @param <B> 3rd input type of action
 * @param <C> 4th input type of action
 * @param <D> resulting type of the action
 */
@FunctionalInterface
public interface _ITetraFunction<T, A, B, C, D> extends _IFunctional {

    /**
     * Four arguments in order T, A, B, C produce D. Checked exceptions cannot escape a lambda
     * here, because no throws clause is declared.
     */
    D exec(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b, @AccessPoint C c);
}
