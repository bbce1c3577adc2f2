/*
 * Combines the StreamMatch results of split all-match terminals by taking resultA.min(resultB),
 * and builds child tasks of the same type through createTask, so each split terminal is run by a
 * task that combines the same way.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream.StreamMatch;
import nut.java.portable.lib.common.util.stream._ITerminal;

public class AllMatchNonEmptyStreamTask<T> extends StreamTask<StreamMatch, AllMatchNonEmptyStreamTask<T>> {

    public AllMatchNonEmptyStreamTask(final _ITerminal<StreamMatch> stream, final long estimatedSize) {
        super(stream, estimatedSize);
    }

    @Override
    protected StreamMatch combine(final StreamMatch resultA, final StreamMatch resultB) {
        return resultA.min(resultB);
    }

    @Override
    protected AllMatchNonEmptyStreamTask<T> createTask(final _ITerminal<StreamMatch> stream, final long estimatedSize) {
        return new AllMatchNonEmptyStreamTask<T>(stream, estimatedSize);
    }

}
