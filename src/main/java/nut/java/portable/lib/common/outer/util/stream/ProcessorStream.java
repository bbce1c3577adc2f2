/*
 * Last intermediate stage, the one the terminal operations work from. It receives no elements
 * itself; it exposes the upstream through a spliterator or an iterator, and its subclasses build
 * terminal stages over upstream().
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.lib.common.util.stream._IUp;

public abstract class ProcessorStream<T>
        extends IntermediateStream<T> {
    public ProcessorStream(_IUp<T> upstream) {
        super(upstream);
    }

    @Override
    public void perform(T incomingElement) {
        // perform always throws, because elements are pulled from upstream through spliterator or
        // iterator instead of being pushed here.
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public _ISpliterator<T> spliterator() {
        return new StreamSpliterator<>(upstream());
    }

    @Override
    public _IIterator<T> iterator() {
        return new StreamIterator<T>(upstream());
    }
}
