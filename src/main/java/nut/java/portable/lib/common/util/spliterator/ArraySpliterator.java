/*
 * Hands out the elements of an Object array slice, from startInclusive up to endExclusive, casting
 * each one to T as it is consumed. trySplit gives away the front half of what remains and keeps
 * the back half, so elements keep their order. Split parts share the same array without copying
 * it.
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public class ArraySpliterator<T> extends _Object implements _ISpliterator<T> {
    private int runningIndex;
    private final int endIndex;
    private final Object[] elements;

    public ArraySpliterator(Object[] array, int startInclusive, int endExclusive) {
        this.elements = array;
        this.runningIndex = startInclusive;
        this.endIndex = endExclusive;
    }

    public ArraySpliterator(Object[] array) {
        this(array, 0, _HandlerArray.length(array));
    }

    @Override
    public int characteristics() {
        // Read with java.util.Spliterator's bit values, this is ORDERED, SIZED and SUBSIZED.
        return 0x4050;
    }

    @Override
    public long estimateSize() {
        // Exact count, because each advance moves runningIndex forward by exactly one.
        return this.endIndex - this.runningIndex;
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action) {
        if (this.estimateSize() == 0L) {
            return false;
        }

        action.perform(_HandlerObject.cast(elements[runningIndex++]));
        return true;
    }

    @Override
    public _ISpliterator<T> trySplit() {
        int startIndex = this.runningIndex;
        // "+" binds tighter than ">>", so this is (start + end) / 2. For 2..9 the middle is 5: the
        // new part covers 2..5 and this one keeps 5..9.
        int middleIndex = startIndex + this.endIndex >> 1;

        // With fewer than two elements left, the middle equals the start, so no split is made.
        if (startIndex < middleIndex) {
            Object[] elements = this.elements;
            this.runningIndex = middleIndex;
            return new ArraySpliterator<>(elements, startIndex, middleIndex);
        }

        return null;
    }
}
