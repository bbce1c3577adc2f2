/*
 * Extends the standard Iterator and routes its forEachRemaining into forEachRemainingNut, so
 * implementers supply the traversal once, through _IConsumer.
 */
package nut.java.portable.lib.common.lite.util.iterator;

import java.util.Iterator;
import java.util.function.Consumer;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IIterator<T> extends _L_I, Iterator<T> {
    void forEachRemainingNut(_IConsumer<T> action);

    @Override
    void remove();

    @Override
    T next();

    @Override
    boolean hasNext();

    @Override
    default void forEachRemaining(Consumer<? super T> action) {
        // action::accept adapts the wildcard Consumer to _IConsumer<T>; the traversal itself lives
        // in forEachRemainingNut.
        forEachRemainingNut(action::accept);
    }
}
