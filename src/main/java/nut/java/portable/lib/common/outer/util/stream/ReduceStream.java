/*
 * Terminal stage for reduce without identity. Its result is a ReduceBuilder made from the
 * accumulator, and each incoming element is applied to that builder.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.ReduceBuilder;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class ReduceStream<T>
        extends TerminalStream<T, ReduceBuilder<T>> {
    private final _IBinaryOperator<T> accumulator;

    public ReduceStream(_IUp<T> upstream, _IBinaryOperator<T> accumulator) {
        super(upstream, ReduceBuilder.ofBinaryOperator(accumulator));
        this.accumulator = accumulator;
    }

    @Override
    public void perform(T incomingElement) {
        // The value returned by apply is dropped, so the builder itself must hold the running
        // value.
        getResult().apply(incomingElement);
    }

    @Override
    public _ITerminal<ReduceBuilder<T>> trySplit() {
        // Each split piece gets a fresh builder from the same accumulator, so pieces start empty
        // and are merged later.
        return Optional.ofNullable(upstream().trySplit())
                .map(upstream -> new ReduceStream<>(upstream, accumulator))
                .orElseNull();
    }
}
