/*
 * A fork-join task that evaluates a terminal stage by recursive splitting and merges the partial
 * results with combine.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.thread.task.CommonForkJoinTask;
import nut.java.portable.lib.common.util.stream._ITerminal;

public abstract class StreamTask<T,A extends StreamTask<T,A>> extends CommonForkJoinTask<T>
{
    private final _ITerminal<T> stream;
    private final long estimatedSize;

    public StreamTask(_ITerminal<T> stream, long estimatedSize)
    {
        this.stream = stream;
        // Passing -1 asks for the stream's own estimate. The value is then handed unchanged to
        // every subtask, so the split threshold stays tied to the original size.
        this.estimatedSize = estimatedSize == -1 ? stream.estimatedSize()
                : estimatedSize;
    }

    protected abstract T combine(T a,T b);
    protected abstract A createTask(_ITerminal<T> stream, long exactSize);
    @Override
    protected T compute()
    {
        _ITerminal<T> left;
        if (stream.estimatedSize() > suggestTargetSize(estimatedSize)
                && (left = stream.trySplit()) != null)
        {
            StreamTask<T,A> taskA = createTask(left,estimatedSize);
            StreamTask<T,A> taskB = createTask(stream,estimatedSize);
            taskA.bind(this);
            taskB.fork(this);
            // The split-off left part's result is passed first, which keeps encounter order for
            // combine.
            return combine(taskA.get(),taskB.join());
        }
        return stream.executeTerminal();
    }
}
