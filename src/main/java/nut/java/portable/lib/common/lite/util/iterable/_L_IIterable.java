/*
 * Declares the library's iterable, adding indexed and _IConsumer-based traversal and returning its
 * own iterator and spliterator types. The JDK forEach is routed into forEachNut.
 */
package nut.java.portable.lib.common.lite.util.iterable;

import java.util.function.Consumer;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.core._L_L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.util.iterator._L_IIterator;
import nut.java.portable.lib.common.lite.util.spliterator._L_ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IIterable<T> extends _L_I, Iterable<T> {

    void forEachIndexNut(_IIndexConsumer<T> consumer);

    void forEachNut(_IConsumer<T> consumer);


    @FunctionalInterface
    interface _IIndexConsumer<T> extends _L_L_I {
        void perform(int i, T t);
    }


    // Iteration


    @Override
    _L_IIterator<T> iterator();


    // Spliterator

    @Override
    _L_ISpliterator<T> spliterator();

    @Override
    default void forEach(Consumer<? super T> consumer) {
        // The bound method reference evaluates consumer at once, so a null consumer throws
        // NullPointerException here before forEachNut runs.
        forEachNut(consumer::accept);
    }


}
