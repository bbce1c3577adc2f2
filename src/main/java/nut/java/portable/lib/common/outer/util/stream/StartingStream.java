/*
 * Sits at the head of a pipeline: it pulls elements from a spliterator and pushes each one into
 * downstream().perform. run loops on tryAdvanceNut, idling between steps, until the spliterator is
 * empty or the shared cancel flag is true, and then marks the stream closed. trySplit splits the
 * spliterator into a new StartingStream. That new stream keeps the same parallel setting and the
 * very same cancel flag, so a stage that sets the flag stops every split.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.lib.common.util.stream.Stream;

public class StartingStream<T> extends Stream<T>
{
    private boolean parallel;
    private boolean closed;
    /**
     * This flag is shared with the splits made by trySplit and is returned by cancel() to later
     * stages. A true value ends the pull loop.
     */
    private final NutAtomicBoolean cancel;
    private final _ISpliterator<T> internalSpliterator;

    public StartingStream(_ISpliterator<T> internalSpliterator,boolean parallel
            ,NutAtomicBoolean cancel)
    {
        this.internalSpliterator = _HandlerObject.requireNonNull(internalSpliterator);
        this.parallel = parallel;
        this.cancel = cancel;
    }

    // 16: ORDERED characteristic
    @Override
    public boolean isOrdered() {return internalSpliterator.hasCharacteristics(16);}

    @Override
    public int characteristics() {return internalSpliterator.characteristics();}

    @Override
    public long estimatedSize() {return internalSpliterator.estimateSize();}

    @Override
    public boolean isClosing() {return false;}


    @Override
    public boolean isParallel() {return parallel;}

    @Override
    public Stream<T> parallel()
    {
        parallel = true;
        return this;
    }

    @Override
    public Stream<T> sequential()
    {
        parallel = false;
        return this;
    }

    @Override
    public NutAtomicBoolean cancel()
    {
        return cancel;
    }

    @Override
    public void close()
    {
        closed = true;
    }

    @Override
    public boolean isClosed()
    {
        return closed;
    }



    @Override
    public void run()
    {
        while (tryAdvanceNut()) _Handler.idle();
        closed = true;
    }

    @Override
    public Stream<T> trySplit()
    {
        _ISpliterator<T> internalSpliterator = this.internalSpliterator
                .trySplit();
        return internalSpliterator != null ? new StartingStream<>(internalSpliterator,
                isParallel(),cancel()) : null;
    }

    @Override
    public boolean tryAdvanceNut()
    {
        // The element is pushed before cancel is read. A cancel set while that element is being
        // handled still lets it through, and the next pull does not happen.
        return internalSpliterator.tryAdvanceNut(v -> downstream().perform(v))
                && cancel().isFalse();
    }
}
