/*
 * Merges max results from split pieces by applying the second builder to the first, and creates
 * child tasks with the same comparator. The comparator is kept only to pass to children; combine
 * relies on the test already built into each builder.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.stream.ReduceBuilder;
import nut.java.portable.lib.common.util.stream._ITerminal;

public class MaxStreamTask<T> extends StreamTask<ReduceBuilder<T>, MaxStreamTask<T>>
{
    private final _IComparator<T> comparator;

    public MaxStreamTask(_ITerminal<ReduceBuilder<T>> stream, long estimatedSize, _IComparator<T> comparator)
    {
        super(stream, estimatedSize);
        this.comparator = comparator;
    }

    @Override
    protected ReduceBuilder<T> combine(ReduceBuilder<T> resultA, ReduceBuilder<T> resultB)
    {
        // The result is resultA after applying resultB. Which element wins comes from the
        // builders' predicate, not from the comparator field here.
        return resultA.apply(resultB);
    }

    @Override
    protected MaxStreamTask<T> createTask(_ITerminal<ReduceBuilder<T>> stream, long estimatedSize)
    {
        return new MaxStreamTask<>(stream, estimatedSize, comparator);
    }
}
