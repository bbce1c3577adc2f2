/*
 * Declares a key-value map contract whose callbacks use the library's own function interfaces
 * instead of java.util.function ones. Keys and values come back as library sets and collections,
 * api gives a java.util.Map form, and traversal takes either a two-argument callback or one that
 * also receives an int index.
 */
package nut.java.portable.lib.common.lite.util.map;

import java.util.Map;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.core._L_L_I;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.collection._L_ISet;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IMap<T, A> extends _L_I {

    void clear();

    int size();

    _L_ICollection<A> values();

    _L_ISet<T> keySet();

    boolean isEmpty();

    boolean nonEmpty();

    A put(T key, A value);

    A putIfAbsent(T key, A value);

    A putIfAbsent(T key, _ISupplier<A> value);

    Map<T, A> api();

    void forEachNut(_IBiConsumer<T, A> action);

    void forEachIndexNut(_IIndexBiConsumer<T, A> action);

    /**
     * The wildcard bound lets an implementation return a set of its own _L_IEntry subtype, while
     * callers still read each element as _L_IEntry<T, A>.
     */
    _L_ISet<? extends _L_IEntry<T, A>> lEntrySet();

    void putAll(_L_IMap<T, A> map);

    A find(T key);

    /**
     * Overloaded with a plain default value just below; this form takes an _ISupplier instead.
     */
    A findOrDefault(T key, _ISupplier<A> defaultValue);

    A findOrDefault(T key, A defaultValue);

    A replace(T key, A value);

    boolean replace(T key, A oldValue, A newValue);

    A remove(T key);

    boolean containsKey(T key);

    boolean containsValue(A value);

    A merge(T key, A value, _IBinaryOperator<A> remappingFunction);

    A compute(T key, _IBiFunction<T, A, A> remappingFunction);

    A computeIfAbsent(T key, _IFunction<T, A> mappingFunction);

    A computeIfPresent(T key, _IBiFunction<T, A, A> remappingFunction);

    _L_IMap<T, A> mergeAll(_L_IMap<T, A> other, _IBinaryOperator<A> remappingFunction);

    /**
     * Callback type for forEachIndexNut, receiving an int index alongside each key and value;
     * marked functional so a lambda can supply it.
     */
    @FunctionalInterface
    interface _IIndexBiConsumer<T, A> extends _L_L_I {
        void perform(int index, T key, A value);
    }
}
