/*
 * Typed view over a Java Class that boxes the Class and extends a type converter for T, adding
 * naming queries, typed array creation, a stream of values and construction of a value from
 * arguments.
 */
package nut.java.portable.lib.common.lite.reflect;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.util.stream._L_IStream;
import nut.java.portable.lib.common.lite.util.type._L_ITypeConverter;

public interface _L_IClazz<T> extends _L_ITypeConverter<T>, _IBoxed<Class<T>> {
    String packageName();

    String simpleName();

    String canonicalName();

    String canonicalName(int length_substring, int length_suffix);

    T[] newArray(int size);

    _L_IStream<T> values();

    T valueOf(Object... objects);
}
