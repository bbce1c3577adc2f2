/*
 * Joins the Boolean results of split anyMatch terminals with logical OR, so a single half that
 * found a match makes the whole true; createTask builds child tasks of this same kind.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream._ITerminal;

public class AnyMatchStreamTask<T> extends StreamTask<Boolean, AnyMatchStreamTask<T>> {

    public AnyMatchStreamTask(final _ITerminal<Boolean> stream, final long estimatedSize) {
        super(stream, estimatedSize);
    }

    @Override
    protected Boolean combine(final Boolean resultA, final Boolean resultB) {
        return resultA || resultB;
    }

    @Override
    protected AnyMatchStreamTask<T> createTask(final _ITerminal<Boolean> stream, final long estimatedSize) {
        return new AnyMatchStreamTask<T>(stream, estimatedSize);
    }

}
