/*
 * Builds an endless sequence from a supplier: each advance calls the supplier once and always
 * reports success. Splitting creates another spliterator over the same supplier. The estimate is
 * only a number halved on each split.
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;

public class SupplierSpliterator<T> extends _Object implements _ISpliterator<T> {

    private final _ISupplier<T> supplier;
    private long estimatedSize;

    public SupplierSpliterator(_ISupplier<T> supplier, long estimatedSize) {
        this.supplier = _HandlerObject.requireNonNull(supplier);
        this.estimatedSize = estimatedSize;
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action) {
        _HandlerObject.requireNonNull(action).perform(this.supplier.doProcess());
        return true;
    }

    @Override
    public _ISpliterator<T> trySplit() {
        // ">>>=" halves this spliterator's estimate, and the new one gets the same halved value.
        // For example, 100 becomes 50 for both.
        return new SupplierSpliterator<>(this.supplier, this.estimatedSize >>>= 1);
    }

    @Override
    public int characteristics() {
        // IMMUTABLE only. It is neither ORDERED nor SIZED.
        return 1024;
    }

    @Override
    public long estimateSize() {
        return this.estimatedSize;
    }
}
