/*
 * A terminal stage that exposes a pipeline as an iterator, buffering pushed elements in a queue.
 * Both hasNext and next first pull from upstream until an element is buffered or the source runs
 * dry. When nothing is left, they call executeTerminal to finish the pipeline, and then hasNext
 * returns false and next throws NutNoSuchElementException.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.util.collection.core._IQueue;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.stream._IUp;

public class StreamIterator<T> extends TerminalStream<T,_IQueue<T>>
        implements _IIterator<T>
{
    public StreamIterator(_IUp<T> upstream)
    {
        super(upstream, _HandlerCollection.factory().newArrayListDequeue());
    }

    @Override
    public T next()
    {
        poll();
        if (getResult().nonEmpty()) return getResult().remove();
        executeTerminal();
        throw _HandlerException.newInstance(NutNoSuchElementException::new);
    }

    @Override
    public boolean hasNext()
    {
        poll();
        if (getResult().nonEmpty()) return true;
        executeTerminal();
        return false;
    }

    @Override
    public void perform(T incomingElement)
    {
        getResult().add(incomingElement);
    }

    /**
     * One pull can push zero or several elements, for example none when a filter rejects it. That
     * is why it loops while the buffer stays empty.
     */
    protected void poll()
    {
        while (getResult().isEmpty() && tryAdvanceNut()) _Handler.idle();
    }
}
