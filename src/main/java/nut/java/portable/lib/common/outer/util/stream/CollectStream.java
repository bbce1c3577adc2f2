/*
 * Terminal step for collect: the collector's supplier makes one result container per terminal, and
 * each element is added into that container in place through the collector's accumulator.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public class CollectStream<T,A,B> extends TerminalStream<T, A> {

    private final _ICollector<T, A, B> collector;

    public CollectStream(final _IUp<T> upstream, final _ICollector<T, A, B> collector) {
        // The supplier runs at construction, so every split terminal made by trySplit gets its own
        // container rather than sharing one.
        super(upstream, collector.supplier().doProcess());
        this.collector = collector;
    }

    @Override
    public void perform(final T incomingElement) {
        collector.accumulator().perform(getResult(), incomingElement);
    }

    @Override
    public _ITerminal<A> trySplit() {
        return
            (_ITerminal<A>)
            Optional.ofNullable(upstream().trySplit())
                .map(upstream -> new CollectStream<T, A, B>(upstream, collector))
                .orElseNull();
    }

}
