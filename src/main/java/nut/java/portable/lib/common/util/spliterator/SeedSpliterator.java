/*
 * Generates a sequence from a seed. While hasNext accepts the current value, that value is emitted
 * and then replaced by next(value). The length is unknown, so the size estimate starts at
 * Long.MAX_VALUE and is only halved on each split. Splitting takes a batch from the front into an
 * ArraySpliterator.
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IUnaryOperator;
import nut.java.portable.reflect.common.API;

@API
public class SeedSpliterator<T> extends _Object implements _ISpliterator<T> {
    /**
     * Holds the value that the next advance will test and emit.
     */
    private T growth;
    private final _IPredicate<T> hasNext;
    private final _IUnaryOperator<T> next;
    private long estimatedSize;

    public SeedSpliterator(T seed, _IPredicate<T> hasNext, _IUnaryOperator<T> next) {
        this.growth = seed;
        this.estimatedSize = Long.MAX_VALUE;
        this.hasNext = hasNext;
        this.next = next;
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action) {
        // The test runs before anything is emitted, so a seed that fails it gives an empty
        // sequence.
        if (this.hasNext.test(this.growth)) {
            action.perform(this.growth);
            this.growth = this.next.exec(growth);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public _ISpliterator<T> trySplit() {
        SeedBox<T> box = new SeedBox<>();
        if (tryAdvanceNut(box)) {
            // Up to 4096 values are taken from the front into the returned array part, so this
            // spliterator keeps the later values and order is preserved.
            final int batchSize = 0x1000;
            Object[] array = new Object[batchSize];
            int i = 0;
            do {
                array[i] = box.value;
            } while (++i < batchSize && tryAdvanceNut(box));
            // Only a rough estimate: the true number of values is never known.
            this.estimatedSize >>>= 1;
            return new ArraySpliterator<>(array, 0, i);
        }
        return null;
    }

    @Override
    public int characteristics() {
        // IMMUTABLE and ORDERED. It is not SIZED, because the length is not known beforehand.
        return 0x400 | 0x10;
    }

    @Override
    public long estimateSize(){
        return this.estimatedSize;
    }

    /**
     * Records the value passed to it, so trySplit can collect values by calling tryAdvanceNut.
     */
    protected static class SeedBox<A> extends _Object implements _IConsumer<A> {
        public A value;

        @Override
        public void perform(A t) {
            this.value = t;
        }
    }
}
