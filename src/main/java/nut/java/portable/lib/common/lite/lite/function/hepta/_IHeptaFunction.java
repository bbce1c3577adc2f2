package nut.java.portable.lib.common.lite.lite.function.hepta;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Like {@link java.util.function.BiFunction}, but with 7 arguments. Depict a result of executing an action against its arguments.
 * <p>This is a functional interface whose functional method is exec(Object, Object, Object, Object, Object, Object, Object).</p>
 *
 * @param <T> 1st input type of action
 * @param <A> 2nd input type of action
 * @param <B> 3rd input type of action
 * @param <C> 4th input type of action
 * @param <D> 5th input type of action
 * @param <E> 6th input type of action
 * @param <F> 7th input type of action
 * @param <G> resulting type of the action
 */
@FunctionalInterface
public interface _IHeptaFunction<T, A, B, C, D, E, F, G> extends _IFunctional {

    /**
     * Seven arguments in order T, A through F produce G. The result is a reference, so a null
     * return is possible and any primitive result is boxed.
     */
    G exec(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b, @AccessPoint C c, @AccessPoint D d, @AccessPoint E e, @AccessPoint F f);
}
