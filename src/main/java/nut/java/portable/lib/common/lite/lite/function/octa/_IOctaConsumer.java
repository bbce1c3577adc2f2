package nut.java.portable.lib.common.lite.lite.function.octa;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> Depict an operation that accepts 8 input arguments and returns no result. This is the 8-arity specialization of
 * a consumer. Unlike most other functional interfaces, this one is expected to operate via side-effects.
 * <p>This is a functional interface whose functional method is perform(Object, Object, Object, Object, Object, Object, Object, Object).</p>
 *
 * @param <T> the type of the 1st input parameter to the operation
 * @param <A> the type of the 2nd input parameter to the operation
 * @param <B> the type of the 3rd input parameter to the operation
 * @param <C> the type of the 4th input parameter to the operation
 * @param <D> the type of the 5th input parameter to the operation
 * @param <E> the type of the 6th input parameter to the operation
 * @param <F> the type of the 7th input parameter to the operation
 * @param <G> the type of the 8th input parameter to the operation
 * @see _IFunctional
 */
@FunctionalInterface
public interface _IOctaConsumer<T, A, B, C, D, E, F, G> extends _IFunctional {

    /**
     * The only abstract method, so an eight-parameter lambda or method reference can stand for it.
     * The void return means it exists for side effects; when arguments share a type, the compiler
     * cannot catch them being passed in the wrong order.
     */
    void perform(@AccessPoint T t, @AccessPoint A a, @AccessPoint B b, @AccessPoint C c, @AccessPoint D d, @AccessPoint E e, @AccessPoint F f, @AccessPoint G g);
}
