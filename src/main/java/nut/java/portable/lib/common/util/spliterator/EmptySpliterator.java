/*
 * Holds no elements: it never advances, never splits and always reports size 0. Its flags, read as
 * java.util.Spliterator bits, are SIZED, NONNULL and SUBSIZED.
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;

public class EmptySpliterator<T> extends _Object implements _ISpliterator<T> {

    @Override
    public _ISpliterator<T> trySplit() {
        return null;
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action) {
        return false;
    }

    @Override
    public int characteristics() {
        return 0x4140;
    }

    @Override
    public long estimateSize() {
        return 0L;
    }
}
