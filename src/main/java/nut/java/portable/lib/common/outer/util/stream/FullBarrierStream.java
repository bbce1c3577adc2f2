/*
 * Collects every upstream element into an array before any element moves on, then serves the
 * elements from an ArraySpliterator. execBarrier does the collecting: when the upstream has no
 * downstream set, it drains the upstream through a processor stream into an array and gives that
 * array to the completion action. It then wraps the array; otherwise it returns the spliterator
 * built earlier. Size, characteristics, splitting and advancing all read that spliterator. The
 * stage keeps its own cancel flag and closed flag instead of using the upstream's.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.spliterator.ArraySpliterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.lib.common.util.stream._IBarrier;
import nut.java.portable.lib.common.util.stream._IUp;

public abstract class FullBarrierStream<T> extends IntermediateStream<T> implements _IBarrier<T>
{
    /**
     * Set by close and at the end of run. isClosed reports this field, not the upstream state.
     */
    private boolean closed;
    private _ISpliterator<T> internalSpliterator;
    /**
     * Separate from the upstream flag. It controls reading the collected array and is handed to
     * pieces split from it.
     */
    private final NutAtomicBoolean cancel;
    private final _IConsumer<T[]> completionAction;


    public FullBarrierStream(_IUp<T> upstream, _IConsumer<T[]> completionAction)
    {
        super(upstream);
        this.completionAction = completionAction;
        this.cancel = new NutAtomicBoolean();
    }

    @Override
    public void perform(T en)
    {
        downstream().perform(en);
    }

    @Override
    public int characteristics()
    {
        return execBarrier().characteristics();
    }

    @Override
    public long estimatedSize()
    {
        return execBarrier().estimateSize();
    }

    @Override
    public NutAtomicBoolean cancel()
    {
        return cancel;
    }

    @Override
    public boolean isClosed()
    {
        return closed;
    }

    @Override
    public void close()
    {
        super.close();
        this.closed = true;
    }

    @Override
    public void run()
    {
        // Pulls one element per step until the spliterator is exhausted or cancel is set, calling
        // _Handler.idle between steps.
        while(tryAdvanceNut())
        {
            _Handler.idle();
        }
        // The stage counts as closed after a full run, even when close was never called.
        this.closed = true;
    }

    @Override
    public _IUp<T> trySplit()
    {
        _ISpliterator<T> internalSpliterator = execBarrier().trySplit();
        // A split piece becomes a new starting stream over part of the array. It keeps the same
        // parallel mode and this stage's cancel flag, so cancelling one piece stops the others.
        return internalSpliterator != null?streamFactory().newStartingStream(internalSpliterator, isParallel(), cancel()):null;
    }

    @Override
    public boolean tryAdvanceNut()
    {
        // 如果已取消或者失败了则返回false
        return execBarrier().tryAdvanceNut(this::perform) && cancel().isFalse();
    }

    @Override
    public _ISpliterator<T> execBarrier()
    {
        if(upstream().getDown() == null){
            T[] elements;
            // The Object array from toArray is cast to T[]. The completion action receives the
            // array before it is wrapped, so it can act on the collected elements first.
            completionAction.perform(elements = (T[]) _HandlerObject.cast(streamFactory().newProcessorStream(upstream()).toArray()));
            internalSpliterator = new ArraySpliterator<>(elements);
        }
        return internalSpliterator;
    }
}
