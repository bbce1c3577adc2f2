/*
 * Joins the Boolean results of split allMatch terminals with logical AND, so one half reporting
 * false makes the whole false; for example true and false give false. createTask makes child tasks
 * of this same kind.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream._ITerminal;

public class AllMatchStreamTask<T> extends StreamTask<Boolean, AllMatchStreamTask<T>> {

    public AllMatchStreamTask(final _ITerminal<Boolean> stream, final long estimatedSize) {
        super(stream, estimatedSize);
    }

    @Override
    protected Boolean combine(final Boolean resultA, final Boolean resultB) {
        return (resultA && resultB);
    }

    @Override
    protected AllMatchStreamTask<T> createTask(final _ITerminal<Boolean> stream, final long estimatedSize) {
        return new AllMatchStreamTask<T>(stream, estimatedSize);
    }

}
