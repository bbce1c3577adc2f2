/*
 * Builds multi-mapping bi-consumers for JoinRow in the shape mapMulti takes: an element plus a
 * consumer to emit into. One side of a row is given to a mapper that may emit any number of
 * values, and each emitted value is paired with the row's other, unchanged side into a new row for
 * the downstream consumer.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.function.BiConsumerBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;

public class JoinRowBiConsumerBuilder<T, A> extends BiConsumerBuilder<T, A> {

    public JoinRowBiConsumerBuilder(_IBiConsumer<T, A> internalBiConsumer) {
        super(internalBiConsumer);
    }

    public static <TLeft, TLeft2, TRight> JoinRowBiConsumerBuilder<JoinRow<TLeft, TRight>, _IConsumer<JoinRow<TLeft2, TRight>>> left(
            _IBiConsumer<TLeft, _IConsumer<TLeft2>> mapper) {
        // For a row (a, r) whose mapper emits a1 and a2 for a, the consumer receives (a1, r) and
        // then (a2, r); if the mapper emits nothing, no row comes out.
        return new JoinRowBiConsumerBuilder<>((row, consumer) -> _HandlerObject.requireNonNull(mapper).perform(row.left(), left2 -> consumer.perform(new JoinRow<>(left2, row.right()))));
    }

    public static <TLeft, TRight, TRight2> JoinRowBiConsumerBuilder<JoinRow<TLeft, TRight>, _IConsumer<JoinRow<TLeft, TRight2>>> right(
            _IBiConsumer<TRight, _IConsumer<TRight2>> mapper) {
        // Mirror of left: the right value is expanded and each result is paired with the original
        // left value.
        return new JoinRowBiConsumerBuilder<>((row, consumer) -> _HandlerObject.requireNonNull(mapper).perform(row.right(), right2 -> consumer.perform(new JoinRow<>(row.left(), right2))));
    }
}
