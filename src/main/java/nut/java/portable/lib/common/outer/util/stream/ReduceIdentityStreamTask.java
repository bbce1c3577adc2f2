/*
 * Parallel driver for the two-argument reduce with identity. The same accumulator folds elements
 * within each piece and, here, also merges the results of two pieces, so it has to be associative
 * for the answer to match the sequential one.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.util.stream._ITerminal;

public class ReduceIdentityStreamTask<T>
        extends StreamTask<T, ReduceIdentityStreamTask<T>> {
    private final _IBinaryOperator<T> accumulator;

    public ReduceIdentityStreamTask(_ITerminal<T> stream, long estimatedSize, _IBinaryOperator<T> accumulator) {
        super(stream, estimatedSize);
        this.accumulator = accumulator;
    }

    @Override
    protected T combine(T resultA, T resultB) {
        return accumulator.exec(resultA, resultB);
    }

    @Override
    protected ReduceIdentityStreamTask<T> createTask(_ITerminal<T> stream, long estimatedSize) {
        return new ReduceIdentityStreamTask<>(stream, estimatedSize, accumulator);
    }
}
