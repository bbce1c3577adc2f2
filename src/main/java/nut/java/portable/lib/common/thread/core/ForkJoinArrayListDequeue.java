/*
 * Keeps a shared counter of queued tasks in step with a deque of runnables. Each single insert
 * adds one, each single removal subtracts one, and a bulk insert adds the size of the given
 * collection. The counter is changed before the list operation runs, and the same counter instance
 * passed to the constructor is kept, so several dequeues can feed one total.
 */
package nut.java.portable.lib.common.thread.core;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.atomic.NutAtomicInteger;
import nut.java.portable.lib.common.util.collection.core.ArrayListDequeue;

public class ForkJoinArrayListDequeue extends ArrayListDequeue<_IRunnable> {
    private final NutAtomicInteger queuedTaskCount;

    public ForkJoinArrayListDequeue(NutAtomicInteger queuedTaskCount) {
        this.queuedTaskCount = _HandlerObject.requireNonNull(queuedTaskCount);
    }

    @Override
    public _IRunnable remove(int index) {
        queuedTaskCount.subOne();
        return super.remove(index);
    }

    @Override
    public boolean add(int index, _IRunnable a) {
        queuedTaskCount.addOne();
        return super.add(index, a);
    }

    @Override
    public boolean addAll(int index, _L_ICollection<_IRunnable> c) {
        // The whole size of the collection is added to the counter before any element is inserted.
        queuedTaskCount.add(_HandlerObject.requireNonNull(c).size());
        return super.addAll(index, c);
    }
}
