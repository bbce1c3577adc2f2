/*
 * Merges the containers of split collect terminals with the collector's combiner, and passes the
 * same collector to every child task built by createTask so all levels combine alike.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.stream._ITerminal;

public class CollectStreamTask<T,A,B> extends StreamTask<A, CollectStreamTask<T,A,B>> {

    private final _ICollector<T, A, B> collector;

    public CollectStreamTask(final _ITerminal<A> stream, final long estimatedSize, final _ICollector<T, A, B> collector) {
        super(stream, estimatedSize);
        this.collector = collector;
    }

    @Override
    protected A combine(final A resultA, final A resultB) {
        // The combiner's return value is taken as the merged container, so the combiner decides
        // whether the first container or a new one survives.
        return collector.combiner().exec(resultA, resultB);
    }

    @Override
    protected CollectStreamTask<T,A,B> createTask(final _ITerminal<A> stream, final long estimatedSize) {
        return new CollectStreamTask<T,A,B>(stream, estimatedSize, collector);
    }

}
