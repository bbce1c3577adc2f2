/*
 * Spliterator contract whose default methods build size, flag testing and bulk traversal on
 * characteristics(), estimateSize() and tryAdvanceNut().
 */
package nut.java.portable.lib.common.util.spliterator;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.util.spliterator._L_ISpliterator;

public interface _ISpliterator<T> extends _I, _L_ISpliterator<T> {

    /**
     * 1 << 12 is 4096, the batch size used by ThresholdSpliterator's default constructor and by
     * ofCharacteristics.
     */
    int DEFAULT_THRESHOLD = 1 << 12;

    /**
     * Gives -1 when the size is not exact, otherwise whatever estimateSize reports.
     */
    @Override
    default long getExactSizeIfKnown() {
        // 64: SIZED flag
        return hasCharacteristics(64) ? estimateSize() : -1L;
    }

    @Override
    _ISpliterator<T> trySplit();

    @Override
    default boolean hasCharacteristics(int characteristics) {
        // True only when every requested bit is set; for example with characteristics 0x4040,
        // asking for 0x4040 gives true but asking for 0x4041 gives false.
        return (characteristics() & characteristics) == characteristics;
    }

    @Override
    default void forEachRemainingNut(_IConsumer<T> action) {
        // Loops until tryAdvanceNut returns false, calling _Handler.idle() after each element that
        // was consumed.
        _HandlerObject.requireNonNull(action);
        while (tryAdvanceNut(action)) _Handler.idle();
    }
}
