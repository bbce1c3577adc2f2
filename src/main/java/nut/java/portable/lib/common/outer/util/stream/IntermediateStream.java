/*
 * Base for stages whose element type stays the same. Closing state, ordering, parallel mode, size,
 * characteristics and the cancel flag are all forwarded to the upstream, so every stage in a chain
 * reports the source's state. Run and tryAdvanceNut first register this stage as the upstream's
 * downstream and then delegate, so the upstream knows where to push elements.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.lib.common.util.stream._IDown;
import nut.java.portable.lib.common.util.stream._IUp;

public abstract class IntermediateStream<T> extends Stream<T> implements _IDown<T>
{
    private final _IUp<T> upstream;

    public IntermediateStream(_IUp<T> upstream)
    {
        this.upstream = upstream;
    }

    @Override
    public void close()
    {
        // Close goes to the upstream, so closing any stage closes the chain from its source.
        upstream().close();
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
    public boolean isParallel()
    {
        return upstream().isParallel();
    }

    @Override
    public int characteristics()
    {
        return upstream().characteristics();
    }

    @Override
    public long estimatedSize()
    {
        return upstream().estimatedSize();
    }

    @Override
    public Stream<T> parallel()
    {
        // Switches the mode of the upstream and returns this stage, so building can go on from
        // here.
        upstream().parallel();
        return this;
    }

    @Override
    public Stream<T> sequential()
    {
        upstream().sequential();
        return this;
    }

    @Override
    public NutAtomicBoolean cancel()
    {
        // Returns the upstream's own flag object. Setting it from any later stage is seen at the
        // source.
        return upstream().cancel();
    }

    @Override
    public boolean tryAdvanceNut()
    {
        // SetDown must come first; without it, the upstream would push the element to whatever
        // downstream it held before, or to none.
        upstream().setDown(this);
        return upstream().tryAdvanceNut();
    }

    @Override
    public void run()
    {
        // Same order as tryAdvanceNut: link this stage first, then let the upstream push every
        // element.
        upstream().setDown(this);
        upstream().run();
    }

    protected _IUp<T> upstream()
    {
        return upstream;
    }
}
