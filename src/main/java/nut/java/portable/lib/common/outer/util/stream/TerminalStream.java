/*
 * The base for the last stage of a pipeline. It holds the accumulated result of type A, which
 * subclasses such as StreamIterator fill from perform.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;

public abstract class TerminalStream<T,A> extends MappingStream<T,A>
        implements _ITerminal<A>
{
    private A result;

    public A getResult()
    {
        return result;
    }

    public void setResult(A result)
    {
        this.result = result;
    }

    public TerminalStream(_IUp<T> upstream, A result)
    {
        super(upstream);
        this.result = result;
    }

    @Override
    public _ITerminal<A> trySplit()
    {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public A executeTerminal()
    {
        // run is skipped when the stream already reports closed. In that case a drained pipeline
        // just returns the stored result instead of pulling again.
        if (!isClosed()) run();
        return getResult();
    }
}
