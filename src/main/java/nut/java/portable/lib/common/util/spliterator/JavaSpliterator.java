/*
 * Adapts a java.util.Spliterator to the library's _ISpliterator. It forwards size, flags and
 * advancing, and turns Java's ConcurrentModificationException into
 * NutConcurrentModificationException. Each split result is wrapped in a new adapter. Each adapter
 * returns its own NutLock from getLock.
 */
package nut.java.portable.lib.common.util.spliterator;

import java.util.ConcurrentModificationException;
import java.util.Spliterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.exception.NutConcurrentModificationException;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.API;

@API
public class JavaSpliterator<T, A extends Spliterator<T>> extends _Object implements _ISpliterator<T> {

    private final A internalSpliterator;

    /**
     * Split results are new adapters, so each one gets a separate lock rather than sharing this
     * one.
     */
    private final NutLock lock = new NutLock();

    @Override
    public NutLock getLock(){
        return this.lock;
    }

    public JavaSpliterator(A spliterator) {
        this.internalSpliterator = spliterator;
        _HandlerObject.requireNonNull(this.internalSpliterator);
    }

    @Override
    public int characteristics() {
        return this.internalSpliterator.characteristics();
    }

    @Override
    public long estimateSize() {
        return this.internalSpliterator.estimateSize();
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action) {
        try {
            // The _IConsumer is passed directly where tryAdvance expects a Java Consumer, so no
            // extra adapter object is created.
            return this.internalSpliterator.tryAdvance(action);
        } catch (ConcurrentModificationException e) {
            // The original exception is passed to the factory along with the library's exception
            // type.
            throw _HandlerException.newInstance(
                    NutConcurrentModificationException::new,
                    e
            );
        }
    }

    @Override
    public _ISpliterator<T> trySplit() {
        Spliterator<T> spliterator = this.internalSpliterator.trySplit();
        // A null split from the wrapped spliterator stays null, meaning it cannot split further.
        return spliterator == null ? null : new JavaSpliterator<>(spliterator);
    }
}
