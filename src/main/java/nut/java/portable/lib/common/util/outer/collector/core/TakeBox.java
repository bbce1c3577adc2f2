/*
 * Collects elements and, on finish, accumulates only the leading run that satisfies the predicate.
 * add and combine append to a private list, with the other box's elements placed after this one's.
 * finish builds a container from the supplier, walks the list in order and hands the container to
 * the finisher.
 */
package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class TakeBox<T, A, B> extends _Object {
    private final _IList<T> list = _HandlerCollection.factory().newArrayList();
    private final _IPredicate<T> predicate;
    private final _ISupplier<A> supplier;
    private final _IBiConsumer<A, T> accumulator;
    private final _IFunction<A, B> finisher;

    public TakeBox(_IPredicate<T> predicate, _ISupplier<A> supplier, _IBiConsumer<A, T> accumulator, _IFunction<A, B> finisher
    ) {
        this.predicate = predicate;
        this.supplier = supplier;
        this.accumulator = accumulator;
        this.finisher = finisher;
    }

    public void add(T t) {
        list.add(t);
    }

    public TakeBox<T, A, B> combine(TakeBox<T, A, B> other) {
        list.addAll(other.list);
        return this;
    }

    public B finish() {
        A container = supplier.doProcess();
        for (T t : list) {
            // The first failing element ends the walk, so later elements are never tested; with
            // "less than 3" over [1, 2, 5, 1], only 1 and 2 are accumulated.
            if (!predicate.test(t)) {
                break;
            }
            accumulator.perform(container, t);
        }
        return finisher.exec(container);
    }
}
