/*
 * Parallel driver for the three-argument reduce, in which subtasks inherit the combiner and the
 * partial results of two pieces are merged by it.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.util.stream._ITerminal;

public class ReduceIdentityCombinerStreamTask<T>
        extends StreamTask<T, ReduceIdentityCombinerStreamTask<T>> {
    private final _IBinaryOperator<T> combiner;

    public ReduceIdentityCombinerStreamTask(_ITerminal<T> stream, long estimatedSize, _IBinaryOperator<T> combiner) {
        super(stream, estimatedSize);
        this.combiner = combiner;
    }

    @Override
    protected T combine(T resultA, T resultB) {
        // The results of two pieces are merged by the combiner; for example, partial sums 3 and 4
        // under an adding combiner give 7.
        return combiner.exec(resultA, resultB);
    }

    @Override
    protected ReduceIdentityCombinerStreamTask<T> createTask(_ITerminal<T> stream, long estimatedSize) {
        return new ReduceIdentityCombinerStreamTask<>(stream, estimatedSize, combiner);
    }
}
