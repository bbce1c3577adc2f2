/*
 * Parallel driver for reduce without identity, in which subtasks receive the same accumulator and
 * the ReduceBuilders of two pieces are merged by applying one to the other.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.util.stream.ReduceBuilder;
import nut.java.portable.lib.common.util.stream._ITerminal;

public class ReduceStreamTask<T>
        extends StreamTask<ReduceBuilder<T>, ReduceStreamTask<T>> {
    private final _IBinaryOperator<T> accumulator;

    public ReduceStreamTask(_ITerminal<ReduceBuilder<T>> stream, long estimatedSize, _IBinaryOperator<T> accumulator) {
        super(stream, estimatedSize);
        this.accumulator = accumulator;
    }

    @Override
    protected ReduceBuilder<T> combine(ReduceBuilder<T> resultA, ReduceBuilder<T> resultB) {
        // The merged result is whatever resultA.apply returns, and the accumulator field is only
        // passed on to subtasks.
        return resultA.apply(resultB);
    }

    @Override
    protected ReduceStreamTask<T> createTask(_ITerminal<ReduceBuilder<T>> stream, long estimatedSize) {
        return new ReduceStreamTask<>(stream, estimatedSize, accumulator);
    }
}
