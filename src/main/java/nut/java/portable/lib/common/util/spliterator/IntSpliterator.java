/*
 * Produces the consecutive ints from startInclusive up to endExclusive. Splitting gives the lower
 * half of what remains to a new spliterator.
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;

public class IntSpliterator extends _Object implements _ISpliterator<Integer> {

    private int runningIndex;
    private final int endIndex;

    public IntSpliterator(int startInclusive, int endExclusive) {
        this.runningIndex = startInclusive;
        this.endIndex = endExclusive;
    }

    @Override
    public int characteristics() {
        // ORDERED, SIZED, NONNULL and SUBSIZED in java.util.Spliterator's bit values.
        return 0x4150;
    }

    @Override
    public long estimateSize() {
        // The subtraction is done in int before widening to long, so the remaining count is exact
        // only while endIndex - runningIndex fits in an int.
        return this.endIndex - this.runningIndex;
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<Integer> action) {
        if (this.estimateSize() == 0L) {
            return false;
        }
        action.perform(this.runningIndex++);
        return true;
    }

    @Override
    public _ISpliterator<Integer> trySplit() {
        int startIndex = this.runningIndex;
        // For 4..11 the middle is 7: the split covers 4..7 and this one keeps 7..11.
        int middleIndex = (startIndex + this.endIndex) >> 1;

        if (startIndex < middleIndex) {
            this.runningIndex = middleIndex;
            return new IntSpliterator(startIndex, middleIndex);
        }

        return null;
    }
}
