/*
 * Collects elements in arrival order and, on finish, feeds all but the first n to an accumulator.
 * add appends to a private list and combine appends another box's list after this one's and
 * returns this box. finish builds a fresh container from the supplier, accumulates the surviving
 * elements in order and returns the finisher's result.
 */
package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.iterator._IListIterator;

public class SkipBox<T, A, B> extends _Object {
    private final _IList<T> list = _HandlerCollection.factory().newArrayList();
    private final long n;
    private final _ISupplier<A> supplier;
    private final _IBiConsumer<A, T> accumulator;
    private final _IFunction<A, B> finisher;

    public SkipBox(long n, _ISupplier<A> supplier, _IBiConsumer<A, T> accumulator, _IFunction<A, B> finisher) {
        this.n = n;
        this.supplier = supplier;
        this.accumulator = accumulator;
        this.finisher = finisher;
    }

    public void add(T t) {
        list.add(t);
    }

    public SkipBox<T, A, B> combine(SkipBox<T, A, B> other) {
        list.addAll(other.list);
        return this;
    }

    public B finish() {
        A container = supplier.doProcess();
        // The start index is capped at the list size, so the int cast cannot overflow; with n = 2
        // and [a, b, c, d] only c and d are accumulated, and with n >= size the finisher receives
        // an empty container.
        _IListIterator<T> iterator = list.listIterator((int) Math.min(n, list.size()));
        while (iterator.hasNext()) {
            accumulator.accept(container, iterator.next());
        }
        return finisher.exec(container);
    }
}
