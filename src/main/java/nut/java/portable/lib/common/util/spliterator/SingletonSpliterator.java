/*
 * Emits one element once, then reports itself empty. It never splits.
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;

public class SingletonSpliterator<T> extends _Object implements _ISpliterator<T> {

    private final T element;
    /**
     * Counts down from 1 to 0, and also serves as the size estimate.
     */
    private int remaining = 1;

    public SingletonSpliterator(T element) {
        this.element = element;
    }

    @Override
    public _ISpliterator<T> trySplit() {
        return null;
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action) {
        if (this.remaining > 0) {
            remaining -= 1;
            action.perform(this.element);
            return true;
        }
        return false;
    }

    @Override
    public int characteristics() {
        // Adds NONNULL only when the element is not null, alongside SIZED, SUBSIZED, DISTINCT,
        // ORDERED and IMMUTABLE.
        return (element != null ? 0x100 : 0) |
                0x40 |
                0x4000 |
                1 |
                0x10 |
                0x400;
    }

    @Override
    public long estimateSize() {
        return this.remaining;
    }
}
