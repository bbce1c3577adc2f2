/*
 * Terminal stage that folds each element into a ReduceBuilder built from the comparator. Splits
 * get new MinStream objects with fresh builders and the same comparator, so each piece computes
 * its own part result.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.ReduceBuilder;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class MinStream<T> extends TerminalStream<T, ReduceBuilder<T>>
{
    private final _IComparator<T> comparator;

    public MinStream(_IUp<T> upstream, _IComparator<T> comparator)
    {
        // The predicate is true when the comparator puts a above b. This is the reverse of the < 0
        // test in MaxStream, and it is the only difference between the two stages.
        super(upstream, ReduceBuilder.ofPredicate((a, b) -> comparator.compare(a, b) > 0));
        this.comparator = comparator;
    }

    @Override
    public void perform(T en)
    {
        // Every element reaching this stage is applied. Nothing sets cancel, so the full input is
        // read.
        getResult().apply(en);
    }

    @Override
    public _ITerminal<ReduceBuilder<T>> trySplit()
    {
        // A split builds a new MinStream with its own builder and the same comparator, or null
        // when the upstream cannot split.
        return Optional.ofNullable(upstream().trySplit())
                       .map((up)-> new MinStream<>(up, comparator))
                       .orElseNull();
    }
}
