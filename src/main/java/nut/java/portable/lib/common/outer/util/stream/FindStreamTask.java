/*
 * Supplies StreamTask with the two hooks that find needs. One merges the results of two pieces by
 * applying the second builder to the first. The other builds child tasks of the same kind for
 * split pieces.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream.ReduceBuilder;
import nut.java.portable.lib.common.util.stream._ITerminal;

public class FindStreamTask<T> extends StreamTask<ReduceBuilder<T>, FindStreamTask<T>>
{
    public FindStreamTask(_ITerminal<ReduceBuilder<T>> stream, long estimatedSize)
    {
        super(stream, estimatedSize);
    }

    @Override
    protected ReduceBuilder<T> combine(ReduceBuilder<T> resultA, ReduceBuilder<T> resultB)
    {
        // The merged result is resultA after applying resultB. Which element survives is decided
        // by the predicate built into the builder.
        return resultA.apply(resultB);
    }

    @Override
    protected FindStreamTask<T> createTask(_ITerminal<ReduceBuilder<T>> stream, long estimatedSize)
    {
        return new FindStreamTask<>(stream, estimatedSize);
    }
}
