/*
 * Runs fork-join tasks on a growable set of daemon worker threads, each with its own dequeue, plus
 * one shared common dequeue. Every submission path funnels into signalWork, which, under a short
 * non-blocking lock on the worker list, prunes expired workers and asks raiseWorkers whether to
 * start a long-, mid- or short-term worker. The task then goes either to a new worker or onto the
 * common dequeue. Workers steal through tryRemove, which polls a randomly chosen worker's dequeue.
 * Lifecycle is a bit mask in mode: signalWork accepts work only while RUNNING, and shutdown moves
 * the pool to SHUTDOWN or TERMINATED and closes the workers.
 */
package nut.java.portable.lib.common.thread.pool;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.NutLockInstructions;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerSystem;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.random.core._ConcreteRandom;
import nut.java.portable.lib.common.random.core._IRandom;
import nut.java.portable.lib.common.thread.core.ForkJoinArrayListDequeue;
import nut.java.portable.lib.common.thread.core.NutThread;
import nut.java.portable.lib.common.thread.core._IForkJoinPool;
import nut.java.portable.lib.common.thread.core._IForkJoinTask;
import nut.java.portable.lib.common.thread.exception.NutRejectedExecutionException;
import nut.java.portable.lib.common.thread.handler._HandlerNutThread;
import nut.java.portable.lib.common.thread.task.SupplierForkJoinTask;
import nut.java.portable.lib.common.thread.worker.ForkJoinWorker;
import nut.java.portable.lib.common.thread.worker.Worker;
import nut.java.portable.lib.common.time.Duration;
import nut.java.portable.lib.common.util.atomic.NutAtomicInteger;
import nut.java.portable.lib.common.util.collection.core._IDequeue;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

public class _ConcreteForkJoinPool extends _Object implements _IForkJoinPool {

    protected static final int RUNNING = 1;
    protected static final int SHUTDOWN = 1 << 1;
    protected static final int TERMINATED = 1 << 2;

    private int mode;
    /**
     * Counts workers ever started: incremented on each spawn in signalWork and never decremented,
     * so it can exceed poolSize() once expired workers are pruned.
     */
    private int poolIndex;
    /**
     * When true, raiseWorkers asks for a short-term worker on every submission once the core size
     * is reached, without waiting for a backlog.
     */
    private final boolean force;
    private final int corePoolSize;
    private final int maxPoolSize;
    private final int parallelism;
    private final _IRandom random;
    /**
     * One counter handed to the common dequeue and to every worker dequeue, so queuedTaskCount()
     * and raiseWorkers see a single pool-wide figure.
     */
    private final NutAtomicInteger queuedTaskCount;
    private final _IDequeue<_IRunnable> commonDequeue;
    private final _IList<ForkJoinWorker> workers;

    public _ConcreteForkJoinPool(boolean force, int maxPoolSize, int parallelism) {
        this.force = force;
        this.maxPoolSize = maxPoolSize;
        // Parallelism is clamped to at least 1, and the core size keeps one processor back:
        // parallelism 8 gives core 7, while parallelism 1 or 0 gives parallelism 1 and core 1.
        this.parallelism = _HandlerInteger.max(parallelism, 1);
        this.corePoolSize = _HandlerInteger.max(this.parallelism - 1, 1);
        this.random = new _ConcreteRandom();
        this.queuedTaskCount = new NutAtomicInteger();
        // Wrapped as synchronized because it is reached from submitting threads and, through each
        // ForkJoinWorker, from worker threads.
        this.commonDequeue = _HandlerCollection.factory().newSynchronizedDequeue(
                new ForkJoinArrayListDequeue(queuedTaskCount));
        this.workers = _HandlerCollection.factory().newArrayList();
        this.mode = RUNNING;
        this.poolIndex = 0;
    }

    public _ConcreteForkJoinPool(boolean force) {
        this(force, Integer.MAX_VALUE, _HandlerNutThread.availableProcessors());
    }

    public _ConcreteForkJoinPool() {
        this(false);
    }

    @Override
    public <T> void execute(_IForkJoinTask<T> task) {
        signalWork(task);
    }

    @Override
    public _IDequeue<_IRunnable> commonDequeue() {
        return commonDequeue;
    }

    @Override
    public <T> T invoke(_IForkJoinTask<T> task) {
        // Blocks the caller in join(), which runs other queued work while it waits, after
        // signalWork has placed the task.
        return signalWork(task).join();
    }

    @Override
    public <T> _IForkJoinTask<T> submit(_ISupplier<T> task) {
        // Wraps the supplier in a SupplierForkJoinTask, whose get() polls for completion instead
        // of running the task inline.
        return signalWork(new SupplierForkJoinTask<>(task));
    }

    @Override
    public boolean force() {
        return force;
    }

    @Override
    public <T> _IForkJoinTask<T> submit(_IForkJoinTask<T> task) {
        return signalWork(task);
    }

    @Override
    public void execute(_IRunnable target) {
        signalWork(target);
    }

    @Override
    public Duration averageRuntime() {
        // Example: workers averaging 10 ms and 30 ms give (10 + 30) / 2 = 20 ms; with no workers
        // the division is skipped and ZERO is returned.
        try (NutLock ignored = workers.lock()) {
            Duration averageRuntime = Duration.ZERO;
            if (workers.nonEmpty()) {
                for (ForkJoinWorker worker : workers) {
                    averageRuntime = averageRuntime.plus(worker.averageRuntime());
                }
                averageRuntime = averageRuntime.dividedBy(workers.size());
            }
            return averageRuntime;
        }
    }

    @Override
    public int poolIndex() {
        return poolIndex;
    }

    @Override
    public boolean idle() {
        try (NutLock ignored = workers.lock()) {
            // allMatch on an empty stream is true, so a pool with no workers counts as idle.
            return workers.stream().allMatch(Worker::isIdle);
        }
    }

    @Override
    public boolean isShutdown() {
        return (mode & SHUTDOWN) != 0;
    }

    @Override
    public boolean isTerminated() {
        return (mode & TERMINATED) != 0;
    }

    @Override
    public boolean isRunning() {
        return (mode & RUNNING) != 0;
    }

    @Override
    public void shutdown() {
        try (NutLock ignored = workers.lock()) {
            // Clearing RUNNING first makes signalWork reject new work; TERMINATED is chosen only
            // when no worker is busy at this moment, otherwise SHUTDOWN, and the workers are
            // closed in both cases.
            mode &= ~RUNNING;
            if (idle()) {
                mode |= TERMINATED;
            } else {
                mode |= SHUTDOWN;
            }
            workers.forEachNut(Worker::close);
        }
    }

    @Override
    public int poolSize() {
        return workers.size();
    }

    @Override
    public int corePoolSize() {
        return corePoolSize;
    }

    @Override
    public int parallelism() {
        return parallelism;
    }

    @Override
    public int maxPoolSize() {
        return maxPoolSize;
    }

    @Override
    public int queuedTaskCount() {
        return queuedTaskCount.intValue();
    }

    @Override
    public _IRunnable tryRemove() {
        NutLock._IInstruction.EventInstruction<Integer> nonBlocking;
        // A null lock means the list could not be taken within the 10 ms non-blocking window; the
        // waiting value is set up to come from random::nextInt and later picks which worker to
        // poll.
        try (NutLock lock = workers.lock(
                (nonBlocking = NutLockInstructions.nonBlocking(_HandlerSystem.millisToNanos(10)).withEvents()).setOnWaiting(
                        random::nextInt,true),
                NutLockInstructions.bypassing()
        )) {
            if (lock == null || workers.isEmpty()) {
                return null;
            }
            // Modulo then abs keeps the index in range for negative draws: a waiting value of -7
            // with 3 workers gives -7 % 3 = -1, so worker 1; the result is that worker's poll(),
            // which may be null.
            return workers.find(
                    _HandlerInteger.abs(nonBlocking.getWaitingValue() % workers.size())).
                    dequeue().poll();
        }
    }

    @Override
    public boolean lazySubmit() {
        // Only the value 3 carries bit 2, so this is true just when the pool is below both its
        // core and max sizes; CommonForkJoinTask.fork then executes through the pool instead of
        // pushing onto its own dequeue.
        return (raiseWorkers(force(),
                poolSize(),
                corePoolSize(),
                parallelism(),
                maxPoolSize(),
                queuedTaskCount()) & 2) != 0;
    }

    // Bit 1: start a new worker; bit 2: long-term, bit 4: mid-term, bit 8: short-term worker.
    protected int raiseWorkers(boolean force, int poolSize, int corePoolSize, int parallelism,
                               int maxPoolSize, int queuedTaskCount) {
        // With parallelism 4 (core 3), no force and an unbounded max: pool size 2 gives 3
        // (long-term); size 3 with 17 queued (over 4 << 2 = 16) gives 5 (mid-term); size 6 with 17
        // queued gives 9 (short-term); 16 or fewer queued gives 0. Once poolSize reaches
        // maxPoolSize the answer is 0.
        if (poolSize < maxPoolSize) {
            if (poolSize < corePoolSize) {
                return 3;
            }
            // Force only matters past the core size, since a smaller pool has already returned 3.
            if (force) {
                return 9;
            }
            if (queuedTaskCount > (parallelism << 2)) {
                if (poolSize < (corePoolSize << 1)) {
                    return 5;
                } else {
                    return 9;
                }
            }
        }
        return 0;
    }

    protected <T extends _IRunnable> T signalWork(T target) {
        if (isRunning()) {
            // Non-blocking attempt for 10 ms; if another thread holds the list, lock is null,
            // worker creation is skipped and the task goes to the common dequeue below.
            try (NutLock lock = workers.lock(NutLockInstructions.nonBlocking(
                            _HandlerSystem.millisToNanos(10)),
                    NutLockInstructions.bypassing()
            )) {
                if (lock != null) {
                    // Pruning first makes poolSize() count only live workers, so expired ones free
                    // room under the core and max limits.
                    workers.removeIf(Worker::isExpired);
                    int option = raiseWorkers(force(),
                            poolSize(),
                            corePoolSize(),
                            parallelism(),
                            maxPoolSize(),
                            queuedTaskCount());
                    if ((option & 1) != 0) {
                        ForkJoinWorker worker;
                        if ((option & 2) != 0) {
                            // Every worker gets tryRemove for stealing, the common dequeue, a
                            // fresh dequeue sharing queuedTaskCount, and the target itself, which
                            // is why the target is not also added to the common dequeue.
                            worker = ForkJoinWorker.longTerm(this::tryRemove,
                                    commonDequeue(),
                                    new ForkJoinArrayListDequeue(queuedTaskCount),
                                    target);
                        } else if ((option & 4) != 0) {
                            worker = ForkJoinWorker.midTerm(this::tryRemove,
                                    commonDequeue(),
                                    new ForkJoinArrayListDequeue(queuedTaskCount),
                                    target);
                        } else {
                            worker = ForkJoinWorker.shortTerm(this::tryRemove,
                                    commonDequeue(),
                                    new ForkJoinArrayListDequeue(queuedTaskCount),
                                    target);
                        }
                        ++poolIndex;
                        // The thread is built around the worker and its dequeue, told whether this
                        // pool is the shared common pool, and made a daemon so it does not keep
                        // the JVM alive.
                        new NutThread.ForkJoin(worker,
                                this,
                                worker.dequeue(),
                                _HandlerNutThread.commonForkJoinPool() == this)
                                .setDaemon(true).start();
                        // Added while still under the lock, so the next decision's poolSize()
                        // counts it.
                        workers.add(worker);
                        return target;
                    }
                }
            }
            // Reached when the lock was not obtained or raiseWorkers set no start bit; existing
            // workers must then pick the task up from here.
            commonDequeue.add(target);
            return target;
        } else {
            // After shutdown every submission path, including invoke and the execute branch of
            // fork, ends here with NutRejectedExecutionException.
            throw _HandlerException.newInstance(NutRejectedExecutionException::new);
        }
    }
}
