/*
 * Parallel driver for noneMatch that merges piece results with a logical and, so the whole answer
 * is false once any piece found a match; for example, true and false give false.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.stream._ITerminal;

public class NoneMatchStreamTask<T>
        extends StreamTask<Boolean, NoneMatchStreamTask<T>> {
    public NoneMatchStreamTask(_ITerminal<Boolean> stream, long estimatedSize) {
        super(stream, estimatedSize);
    }

    @Override
    protected Boolean combine(Boolean resultA, Boolean resultB) {
        return resultA && resultB;
    }

    @Override
    protected NoneMatchStreamTask<T> createTask(_ITerminal<Boolean> stream, long estimatedSize) {
        return new NoneMatchStreamTask<>(stream, estimatedSize);
    }
}
