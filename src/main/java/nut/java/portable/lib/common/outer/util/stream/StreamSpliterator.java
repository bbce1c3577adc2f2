/*
 * A terminal stage that turns a pipeline back into a spliterator. Elements pushed by upstream land
 * in a queue. tryAdvanceNut pulls until one is queued, hands it to the action and returns true.
 * Once the source is exhausted, it finishes the pipeline with executeTerminal and returns false.
 * Splitting, characteristics and size all come from the upstream stage.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.util.collection.core._IQueue;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.lib.common.util.stream._IUp;

public class StreamSpliterator<T> extends TerminalStream<T,_IQueue<T>> implements
        _ISpliterator<T>
{
    public StreamSpliterator(_IUp<T> upstream)
    {
        super(upstream, _HandlerCollection.factory().newArrayListDequeue());
    }

    @Override
    public void perform(T incomingElement)
    {
        getResult().add(incomingElement);
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action)
    {
        while (getResult().isEmpty() && tryAdvanceNut()) _Handler.idle();

        if (getResult().nonEmpty())
        {
            action.perform(getResult().remove());
            return true;
        }
        executeTerminal();
        return false;
    }

    @Override
    public StreamSpliterator<T> trySplit()
    {
        // Wraps the upstream's split part in a fresh StreamSpliterator with its own queue, or
        // yields null when upstream cannot split.
        return Optional.ofNullable(upstream()
                .trySplit())
                .map(StreamSpliterator::new)
                .orElseNull();
    }

    @Override
    public int characteristics()
    {
        return upstream().characteristics();
    }

    @Override
    public long estimateSize()
    {
        return upstream().estimatedSize();
    }

    @Override
    public boolean hasCharacteristics(int characteristics)
    {
        return super.hasCharacteristics(characteristics);
    }
}
