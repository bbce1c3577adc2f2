/*
 * Base for fork-join tasks whose result comes from the abstract compute(). compute() is called by
 * run(), which records DONE and, on failure, sets the THROWN flag and stores the exception on the
 * task returned by root(). fork places the task either on the current worker's dequeue or through
 * the pool. join waits by running other queued or stolen tasks until this task finishes or the
 * root fails. State is a bit mask of DONE, ABNORMAL, THROWN and SIGNAL, and checkState turns root
 * failures into NutParallelismException for each result getter.
 */
package nut.java.portable.lib.common.thread.task;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutParallelismException;
import nut.java.portable.lib.common.lite.lite.exception.NutTimeoutException;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.thread.core._IForkJoinPool;
import nut.java.portable.lib.common.thread.core._IForkJoinTask;
import nut.java.portable.lib.common.thread.handler._HandlerNutThread;
import nut.java.portable.lib.common.time.Duration;
import nut.java.portable.lib.common.time.LocalDateTime;
import nut.java.portable.lib.common.time._ITemporalUnit;
import nut.java.portable.lib.common.util.collection.core._IDequeue;

public abstract class CommonForkJoinTask<T> extends _Object implements _IForkJoinTask<T> {

    protected static final int DONE = 1;
    protected static final int ABNORMAL = 1 << 1;
    protected static final int THROWN = 1 << 2;
    protected static final int SIGNAL = 1 << 3;

    private T rawResult;
    /**
     * Volatile for cross-thread reads; each bit change below is a read-modify-write, so those
     * happen inside synchronized on the owning task to keep another thread's bit from being lost.
     */
    private volatile int state;
    private Throwable thrownException;
    private _IForkJoinTask<T> parent;
    /**
     * Both caches are filled on first use from whichever thread asks first and then kept, even if
     * the task later runs on another thread.
     */
    private _IForkJoinPool inForkJoinPool;
    private _IDequeue<_IRunnable> workingDequeue;

    @Override
    public T get() {
        // Computes on the calling thread rather than through a pool, then reports any failure
        // recorded on the root.
        run();
        checkState();
        return rawResult();
    }

    @Override
    public T get(long timeout, _ITemporalUnit unit) {
        Duration duration = Duration.of(timeout, unit);
        LocalDateTime then = LocalDateTime.now();
        synchronized (this) {
            // SIGNAL makes run() keep calling notifyNut until this method clears the bit after its
            // wait loop.
            setState(getState() | SIGNAL);
        }
        inForkJoinPool().execute(this);
        // Waits in waitNut(1L) steps until DONE or until the time elapsed since then reaches the
        // duration.
        while (!isDone() && duration.compareTo(Duration.between(then, LocalDateTime.now())) > 0) {
            waitNut(1L);
        }
        synchronized (this) {
            setState(getState() & ~SIGNAL);
        }
        // Timeout is checked before checkState, so a task still unfinished past the limit throws
        // NutTimeoutException even if the root has already failed.
        if (!isDone()) {
            throw _HandlerException.newInstance(NutTimeoutException::new);
        }
        checkState();
        return rawResult();
    }

    @Override
    public Throwable getThrownException() {
        return thrownException;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setThrownException(Throwable thrownException) {
        this.thrownException = thrownException;
    }

    @Override
    public boolean isDone() {
        return (getState() & DONE) != 0;
    }

    @Override
    public boolean isSignal() {
        return (getState() & SIGNAL) != 0;
    }

    @Override
    public boolean isThrown() {
        return (getState() & THROWN) != 0;
    }

    @Override
    public boolean isAbnormal() {
        return (getState() & ABNORMAL) != 0;
    }

    @Override
    public nut.java.portable.lib.common.thread.core._IForkJoinTask<T> parent() {
        return parent;
    }

    @Override
    public nut.java.portable.lib.common.thread.core._IForkJoinTask<T> bind(
            nut.java.portable.lib.common.thread.core._IForkJoinTask<T> parent) {
        this.parent = parent;
        return this;
    }

    @Override
    public nut.java.portable.lib.common.thread.core._IForkJoinTask<T> fork(
            nut.java.portable.lib.common.thread.core._IForkJoinTask<T> parent) {
        // Inside a pool, the task goes onto the working dequeue for a later join to pop, unless
        // lazySubmit reports the pool below core size; in that case, and always outside a pool, it
        // goes through execute.
        if (isInForkJoinPool() && !(inForkJoinPool().lazySubmit())) {
            workingDequeue().add(this);
        } else {
            inForkJoinPool().execute(this);
        }
        return bind(parent);
    }

    @Override
    public T join() {
        nut.java.portable.lib.common.thread.core._IForkJoinTask<T> root = root();
        // Stops as soon as this task is done or the root has failed, so a failure recorded on the
        // root ends the wait for every task sharing that root.
        while (!(isDone() || root.isAbnormal() || root.isThrown())) {
            // Helps instead of blocking: it runs an item popped from the working dequeue,
            // otherwise one stolen through tryRemove, and parks 10 ns only when both come back
            // null.
            _IRunnable target = workingDequeue().pop();
            target = target == null ? inForkJoinPool().tryRemove() : target;
            if (target != null) {
                target.run();
            } else {
                parkNanos(10);
            }
        }
        checkState();
        return rawResult();
    }

    @Override
    public T rawResult() {
        return rawResult;
    }

    @Override
    public void run() {
        try {
            rawResult = compute();
        } catch (NutParallelismException e) {
            _Handler.idle();
        } catch (Throwable e) {
            // Any other failure is recorded on the root rather than on this task, so checkState in
            // every task of that root rethrows it.
            root().setThrownException(e);
            synchronized (root()) {
                root().setState(root().getState() | THROWN);
            }
        }
        synchronized (this) {
            // DONE is set after failures too, so join and the timed get loops terminate.
            setState(getState() | DONE);
        }
        // Keeps notifying until the timed get() clears SIGNAL.
        while (isSignal()) {
            notifyNut();
        }
    }

    @Override
    public boolean isInForkJoinPool() {
        return _HandlerNutThread.isInForkJoinPool();
    }

    @Override
    public _IForkJoinPool inForkJoinPool() {
        if (inForkJoinPool == null) {
            inForkJoinPool = _HandlerNutThread.inForkJoinPool();
        }
        return inForkJoinPool;
    }

    protected abstract T compute();

    protected void checkState() {
        // THROWN is checked before ABNORMAL, and the root's stored exception becomes the cause of
        // the new NutParallelismException.
        if (root().isThrown()) {
            throw _HandlerException.newInstance(
                    NutParallelismException::new,
                    root().getThrownException());
        }
        if (root().isAbnormal()) {
            throw _HandlerException.newOptionInstance(NutParallelismException::new,
                    "task.state");
        }
    }

    protected _IDequeue<_IRunnable> workingDequeue() {
        if (workingDequeue == null) {
            workingDequeue = _HandlerNutThread.workingDequeue();
        }
        return workingDequeue;
    }
}
