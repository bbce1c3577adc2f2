/*
 * Base for stages that take T from the upstream and expose A downstream, so it is both a receiver
 * of T and a Stream of A. All state queries, the mode switches, close and the cancel flag are
 * forwarded to the upstream. Run and tryAdvanceNut first link this stage as the upstream's
 * downstream, then let the upstream push elements into the subclass's perform.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.lib.common.util.stream._IDown;
import nut.java.portable.lib.common.util.stream._IUp;

public abstract class MappingStream<T, A> extends Stream<A> implements _IDown<T>
{
    private final _IUp<T> upstream;

    public MappingStream(_IUp<T> upstream)
    {
        this.upstream = upstream;
    }

    @Override
    public boolean isClosing()
    {
        return upstream().isClosing();
    }

    @Override
    public boolean isClosed()
    {
        return upstream().isClosed();
    }

    @Override
    public boolean isOrdered()
    {
        return upstream().isOrdered();
    }

    @Override
    public int characteristics()
    {
        // Characteristics and size are the upstream's even though the element type changes. Stages
        // that drop or add elements, such as the cast filters or flat map, still report the
        // upstream size.
        return upstream().characteristics();
    }

    @Override
    public long estimatedSize()
    {
        return upstream().estimatedSize();
    }

    @Override
    public boolean isParallel()
    {
        return upstream().isParallel();
    }

    @Override
    public NutAtomicBoolean cancel()
    {
        // The same flag object as the upstream's, so a cancel set below this stage also stops the
        // source.
        return upstream().cancel();
    }

    @Override
    public Stream<A> parallel()
    {
        upstream().parallel();
        // Only the upstream mode changes. This returns this typed as Stream of A, so calls can be
        // chained on the mapped stream.
        return this;
    }

    @Override
    public Stream<A> sequential()
    {
        upstream().sequential();
        return this;
    }

    @Override
    public void close()
    {
        // Closing a mapping stage closes the source of the chain.
        upstream().close();
    }

    @Override
    public void run()
    {
        // SetDown before run, so the upstream sends T elements to this stage, which turns them
        // into A.
        upstream().setDown(this);
        upstream().run();
    }

    @Override
    public boolean tryAdvanceNut()
    {
        // Links this stage and then advances once. The return value is the upstream's.
        upstream().setDown(this);
        return upstream().tryAdvanceNut();
    }

    protected _IUp<T> upstream()
    {
        return upstream;
    }
}
