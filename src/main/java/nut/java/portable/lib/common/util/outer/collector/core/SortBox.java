/*
 * Collects elements unsorted and, on finish, accumulates them in the order the comparator gives.
 * add and combine only append to the private list, with combine placing the other box's elements
 * after this one's. finish builds a new container from the supplier, feeds each element of the
 * sorted list to the accumulator and returns the finisher's result.
 */
package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class SortBox<T, A, B> extends _Object {
    private final _IList<T> list = _HandlerCollection.factory().newArrayList();
    private final _IComparator<T> comparator;
    private final _ISupplier<A> supplier;
    private final _IBiConsumer<A, T> accumulator;
    private final _IFunction<A, B> finisher;

    public SortBox(_IComparator<T> comparator,
                   _ISupplier<A> supplier,
                   _IBiConsumer<A, T> accumulator,
                   _IFunction<A, B> finisher) {
        this.comparator = comparator;
        this.supplier = supplier;
        this.accumulator = accumulator;
        this.finisher = finisher;
    }

    public void add(T t) {
        list.add(t);
    }

    public SortBox<T, A, B> combine(SortBox<T, A, B> other) {
        list.addAll(other.list);
        return this;
    }

    public B finish() {
        A container = supplier.doProcess();
        // Sorting happens only here, so appends stay cheap and merged boxes need no re-sorting;
        // for example, with natural ordering, [3, 1, 2] is accumulated as 1, 2, 3.
        for (T t : _HandlerCollection.sort(list, comparator)) {
            accumulator.perform(container, t);
        }
        return finisher.exec(container);
    }
}
