/*
 * Builds clazz views and array constructors. of accepts a Class or a sample element, ofGeneric
 * accepts an unparameterised Class and lets the caller choose T, and newArrayIntFunction derives
 * an int-to-array function from an element class or an existing array.
 */
package nut.java.portable.lib.common.lite.reflect;

import nut.java.portable.lib.common.lite.core._L_IFactory;
import nut.java.portable.lib.common.lite.lite.core._L_L_IInstanceFactory;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;

public interface _L_IClazzFactory extends _L_IFactory, _L_L_IInstanceFactory {
    <T> _IIntFunction<T[]> newArrayIntFunction(final Class<?> class_element);

    <T> _IIntFunction<T[]> newArrayIntFunction(final T[] array);

    <T> _L_IClazz<T> of(final Class<T> elementClass);

    <T> _L_IClazz<T> of(final T element);

    <T> _L_IClazz<T> ofGeneric(Class<?> elementClass);

}
