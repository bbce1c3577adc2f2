/*
 * Extends Worker so that, once its own single-target slot is empty, a worker draws more tasks from
 * its private deque, then from a deque shared with other workers, and last from a supplier. The
 * three factories differ only in the term bit and in the idle limit handed to Worker, which ends
 * the run loop: zero, one second or one minute. The private deque is wrapped in a synchronized
 * view in the constructor, so this worker and callers of dequeue() both go through that wrapper.
 */
package nut.java.portable.lib.common.thread.worker;

import nut.java.portable.lib.common.handler._HandlerSystem;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collection.core._IDequeue;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class ForkJoinWorker extends Worker {
    /**
     * Bit flags combined with OR into option; every factory sets ANY plus one term bit, e.g.
     * SHORT_TERM | ANY = 8 | 1 = 9.
     */
    public static final int ANY = 1;
    public static final int LONG_TERM = 2;
    public static final int MID_TERM = 4;
    public static final int SHORT_TERM = 8;
    private final int option;
    /**
     * Last source of tasks, asked only after both deques came up empty; its result is returned as
     * it is, null included, and a null ends the polling pass in Worker.run.
     */
    private final _ISupplier<_IRunnable> tryRemoveSupplier;
    private final _IDequeue<_IRunnable> dequeue;
    private final _IDequeue<_IRunnable> commonDequeue;

    protected ForkJoinWorker(final _ISupplier<_IRunnable> tryRemoveSupplier,
                             final _IDequeue<_IRunnable> commonDequeue,
                             final _IDequeue<_IRunnable> dequeue,
                             final _IRunnable target, final int option,
                             final long keepAliveTime) {
        super(target, keepAliveTime);
        this.option = option;
        this.tryRemoveSupplier = tryRemoveSupplier;
        this.commonDequeue = commonDequeue;
        // Only the wrapper is stored, so dequeue() and dequeueSize() work on the synchronized view
        // rather than the deque passed in.
        this.dequeue = _HandlerCollection.factory()
                .newSynchronizedDequeue(dequeue);
    }

    public static ForkJoinWorker shortTerm(_ISupplier<_IRunnable> tryRemoveSupplier,
                                           _IDequeue<_IRunnable> commonDequeue,
                                           _IDequeue<_IRunnable> dequeue,
                                           _IRunnable target) {
        // With an idle limit of zero, the idle check after the first wait in Worker.run always
        // marks the worker expired, so it stops then, after running whatever pollTarget still
        // yields.
        return new ForkJoinWorker(tryRemoveSupplier, commonDequeue, dequeue,
                target, SHORT_TERM | ANY, 0L);
    }

    public static ForkJoinWorker midTerm(_ISupplier<_IRunnable> tryRemoveSupplier,
                                         _IDequeue<_IRunnable> commonDequeue,
                                         _IDequeue<_IRunnable> dequeue,
                                         _IRunnable target) {
        return new ForkJoinWorker(tryRemoveSupplier, commonDequeue, dequeue,
                target, MID_TERM | ANY, _HandlerSystem.secondsToNanos(1L));
    }

    public static ForkJoinWorker longTerm(_ISupplier<_IRunnable> tryRemoveSupplier,
                                          _IDequeue<_IRunnable> commonDequeue,
                                          _IDequeue<_IRunnable> dequeue,
                                          _IRunnable target) {
        return new ForkJoinWorker(tryRemoveSupplier, commonDequeue, dequeue,
                target, LONG_TERM | ANY, _HandlerSystem.minutesToNanos(1L));
    }

    public int dequeueSize() {
        return dequeue.size();
    }

    public boolean isLongTerm() {
        // Each term query tests one bit, e.g. option 9 gives isShortTerm true and the other two
        // false.
        return (option & LONG_TERM) != 0;
    }

    public boolean isMidTerm() {
        return (option & MID_TERM) != 0;
    }

    public boolean isShortTerm() {
        return (option & SHORT_TERM) != 0;
    }

    public _IDequeue<_IRunnable> dequeue() {
        return dequeue;
    }

    @Override
    protected _IRunnable pollTarget() {
        // Sources are tried in order: the single slot filled by addTarget, this worker's own
        // deque, the shared deque, then the supplier; a null from pop counts as empty and moves on
        // to the next source.
        _IRunnable target = super.pollTarget();
        if (target == null) {
            target = dequeue.pop();
        }
        if (target == null) {
            target = commonDequeue.pop();
        }
        return target == null ? tryRemoveSupplier.doProcess() : target;
    }
}
