/*
 * Adapts an iterator into a spliterator whose size is unknown. Splitting pulls up to threshold
 * elements off the iterator into an array and hands them out as an ArraySpliterator, leaving the
 * rest in the iterator. The iterator is the only shared state: tryAdvanceNut and trySplit both
 * consume it, so elements taken by a split are gone from this spliterator.
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.util.iterator._IIterator;

public class ThresholdSpliterator<T> extends _Object implements _ISpliterator<T> {
    private final _IIterator<T> iterator;
    private final int threshold;
    private final int characteristics;

    /**
     * threshold is the batch size per split and is not checked; a negative value makes trySplit
     * throw NegativeArraySizeException when it allocates the array.
     */
    public ThresholdSpliterator(_IIterator<T> iterator, int threshold, int characteristics) {
        this.iterator = iterator;
        this.threshold = threshold;
        this.characteristics = characteristics;
    }

    /**
     * Uses DEFAULT_THRESHOLD (4096) and no extra flags, so characteristics() then reports only
     * SUBSIZED.
     */
    public ThresholdSpliterator(_IIterator<T> iterator) {
        this(iterator, DEFAULT_THRESHOLD, 0);
    }

    /**
     * Returns a factory that turns any iterator into a ThresholdSpliterator with the default
     * threshold and the given characteristic flags.
     */
    public static <T, A extends _IIterator<T>> _IFunction<A, ThresholdSpliterator<T>> ofCharacteristics(int characteristics) {
        return iterator -> new ThresholdSpliterator<>(iterator, DEFAULT_THRESHOLD, characteristics);
    }

    @Override
    public int characteristics() {
        // 0x4000: SUBSIZED flag
        return characteristics | 0x4000;
    }

    @Override
    public long estimateSize() {
        // The size is unknown, so any remaining element gives Long.MAX_VALUE and an exhausted
        // iterator gives 0.
        return iterator.hasNext() ? Long.MAX_VALUE : 0;
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action) {
        if (iterator.hasNext()) {
            action.perform(iterator.next());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public _ISpliterator<T> trySplit() {
        if (iterator.hasNext()) {
            // The array is always threshold long; for example with threshold 4096 and 10 elements
            // left, the loop stops at i = 10 and the ArraySpliterator gets 0 and 10, the count of
            // filled slots.
            Object[] table = new Object[threshold];
            int i = 0;
            while (iterator.hasNext() && i < threshold) {
                table[i++] = iterator.next();
            }
            return new ArraySpliterator<>(table, 0, i);
        }
        // Null means no split is possible because the iterator is exhausted.
        return null;
    }
}
