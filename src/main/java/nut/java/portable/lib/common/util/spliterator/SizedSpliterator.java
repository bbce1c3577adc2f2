/*
 * Presents an iterator as a spliterator of a declared size. runningIndex counts the elements taken
 * so far, which drives the size estimate, while the iterator's hasNext decides when the elements
 * run out. Splitting copies up to half of the remaining declared count into an array and hands it
 * to an ArraySpliterator.
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.iterator._IIterator;

public class SizedSpliterator<T> extends _Object implements _ISpliterator<T> {

    private int runningIndex;
    private final int endIndex;
    private final int characteristics;
    private final _IIterator<T> iterator;

    public SizedSpliterator(_IIterator<T> iterator, int size, int characteristics) {
        this.iterator = _HandlerObject.requireNonNull(iterator);
        this.runningIndex = 0;
        this.endIndex = size;
        this.characteristics = characteristics;
    }

    @Override
    public int characteristics() {
        // SIZED and SUBSIZED are always added to the flags the caller passed in.
        return this.characteristics |
                0x4000 |
                0x40;
    }

    @Override
    public long estimateSize() {
        // Declared size minus elements taken. For example, size 10 after 3 advances reports 7.
        return this.endIndex - this.runningIndex;
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action) {
        // The end is decided by the iterator, not by the counter.
        if (this.iterator.hasNext()) {
            this.runningIndex++;
            action.perform(this.iterator.next());
            return true;
        }
        return false;
    }

    @Override
    public _ISpliterator<T> trySplit() {
        int startIndex = this.runningIndex;
        // Since "+" binds before ">>", this is (runningIndex + endIndex) / 2. From 0 with size 10,
        // up to 5 elements are copied.
        int middleIndex = startIndex + this.endIndex >> 1;

        if (this.iterator.hasNext() && startIndex < middleIndex) {
            Object[] array = new Object[middleIndex - startIndex];

            int i;
            // Stops early if the iterator runs out. i then holds the real count and becomes the
            // end of the array part.
            for (i = 0; this.iterator.hasNext() && i < _HandlerArray.length(array); ++i) {
                array[i] = this.iterator.next();
            }

            // The counter moves to the middle, which counts the copied part as consumed.
            this.runningIndex = middleIndex;
            return new ArraySpliterator<>(array, 0, i);
        }

        return null;
    }
}
