/*
 * Adds the counts of split count terminals, so halves of 3 and 4 give 7, and builds child tasks of
 * the same kind through createTask.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream._ITerminal;

public class CountStreamTask extends StreamTask<Long, CountStreamTask> {

    public CountStreamTask(final _ITerminal<Long> stream, final long estimatedSize) {
        super(stream, estimatedSize);
    }

    @Override
    protected Long combine(final Long resultA, final Long resultB) {
        return (resultA+resultB);
    }

    @Override
    protected CountStreamTask createTask(final _ITerminal<Long> stream, final long estimatedSize) {
        return new CountStreamTask(stream, estimatedSize);
    }

}
