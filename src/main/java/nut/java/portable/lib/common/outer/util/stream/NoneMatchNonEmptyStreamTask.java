/*
 * Parallel driver for the non-empty none-match check, which spawns subtasks over split pieces and
 * merges their StreamMatch results.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream.StreamMatch;
import nut.java.portable.lib.common.util.stream._ITerminal;

public class NoneMatchNonEmptyStreamTask<T>
        extends StreamTask<StreamMatch, NoneMatchNonEmptyStreamTask<T>> {
    public NoneMatchNonEmptyStreamTask(_ITerminal<StreamMatch> stream, long estimatedSize) {
        super(stream, estimatedSize);
    }

    @Override
    protected StreamMatch combine(StreamMatch resultA, StreamMatch resultB) {
        // max picks one of the two results by the order StreamMatch defines, and the caller then
        // tests whether the merged value is NONE.
        return resultA.max(resultB);
    }

    @Override
    protected NoneMatchNonEmptyStreamTask<T> createTask(_ITerminal<StreamMatch> stream, long estimatedSize) {
        return new NoneMatchNonEmptyStreamTask<>(stream, estimatedSize);
    }
}
