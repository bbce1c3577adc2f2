/*
 * Tests the library's fork-join pools and tasks. It checks that the common and shell pools run
 * work, that a divide-and-conquer task forks and joins into one sum, that failures and timeouts
 * come back as library exceptions, and that a shut-down pool rejects work. It also checks that
 * re-registering the library replaces the shared pools. Other tests pin down edge cases: a
 * one-thread pool starting its first worker, the average runtime while the only worker is on its
 * first task, a timed get giving up while another caller waits, tryRemove taking a queued item
 * from each worker, and a worker running a target added after its last poll.
 */
package nut.java.portable.lib.common.thread.pool;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutParallelismException;
import nut.java.portable.lib.common.lite.lite.exception.NutTimeoutException;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.thread.core.NutThread;
import nut.java.portable.lib.common.thread.core._IForkJoinNutThread;
import nut.java.portable.lib.common.thread.core._IForkJoinPool;
import nut.java.portable.lib.common.thread.core._IFuture;
import nut.java.portable.lib.common.thread.exception.NutRejectedExecutionException;
import nut.java.portable.lib.common.thread.handler._HandlerNutThread;
import nut.java.portable.lib.common.thread.task.CommonForkJoinTask;
import nut.java.portable.lib.common.thread.worker.Worker;
import nut.java.portable.lib.common.time.ChronoUnit;
import nut.java.portable.lib.common.time.Duration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ThreadsForkJoinPoolTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void commonPoolRunsSubmittedAndExecutedWork() throws InterruptedException {
        _IForkJoinPool pool = _HandlerNutThread.commonForkJoinPool();
        _IFuture<Integer> future = pool.submit(() -> 6 * 7);
        assertEquals(42, future.get(5, ChronoUnit.SECONDS));
        assertTrue(future.isDone());

        // Three tasks add 1, 2 and 3; the latch waits for all three before the sum of 6 is
        // checked.
        var latch = new CountDownLatch(3);
        var sum = new AtomicInteger();
        for (int i = 1; i <= 3; i++) {
            int n = i;
            _HandlerNutThread.shellPool().execute(() -> {
                sum.addAndGet(n);
                latch.countDown();
            });
        }
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals(6, sum.get());
    }

    @Test
    void poolOfParallelismOneStartsAWorkerForItsFirstTask() {
        // With a parallelism of 1 the pool has to start a worker when the first task arrives, or
        // the get would time out.
        var pool = new _ConcreteForkJoinPool(false, Integer.MAX_VALUE, 1);
        assertEquals(42, pool.submit(() -> 6 * 7).get(5, ChronoUnit.SECONDS));
        pool.shutdown();
    }

    /**
     * Sums the integers in [from, to), splitting any range longer than 4 in half. Example: (1,
     * 101) splits into (1, 51) and (51, 101), and so on down to pieces of at most 4 numbers, which
     * add up to 5050. A negative start throws only in a leaf, so the failure test sees the
     * exception come from a forked subtask.
     */
    static class SumTask extends CommonForkJoinTask<Integer> {
        private final int from, to;

        SumTask(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        protected Integer compute() {
            if (to - from <= 4) {
                if (from < 0) throw new IllegalArgumentException("negative");
                int sum = 0;
                for (int i = from; i < to; i++) sum += i;
                return sum;
            }
            int middle = (from + to) / 2;
            // The left half is forked under this task while the right half, bound to this task, is
            // computed and awaited with get; joining the left half afterwards lets both halves run
            // at once.
            var left = new SumTask(from, middle).fork(this);
            return new SumTask(middle, to).bind(this).get() + left.join();
        }
    }

    @Test
    void forkedTasksJoinIntoOneResult() {
        // The pool's invoke and the task's own get are both expected to produce the sum.
        assertEquals(5050, _HandlerNutThread.commonForkJoinPool().invoke(new SumTask(1, 101)));
        assertEquals(5050, new SumTask(1, 101).get(5, ChronoUnit.SECONDS));
    }

    @Test
    void averageRuntimeCountsWorkerOnFirstTaskAsZero() throws InterruptedException {
        var pool = new _ConcreteForkJoinPool();
        var started = new CountDownLatch(1);
        var release = new CompletableFuture<Boolean>();
        // The first task blocks until the test completes release, so averageRuntime is read while
        // the only worker is still on its first task and is expected to be zero. completeOnTimeout
        // lets the task finish with false after 5 seconds if the release never comes.
        _IFuture<Boolean> first = pool.submit(() -> {
            started.countDown();
            return release.completeOnTimeout(false, 5, TimeUnit.SECONDS).join();
        });
        try {
            assertTrue(started.await(5, TimeUnit.SECONDS));
            assertEquals(Duration.ZERO, pool.averageRuntime());
        } finally {
            release.complete(true);
        }
        assertTrue(first.get(5, ChronoUnit.SECONDS));
        pool.shutdown();
    }

    @Test
    void failingTaskAndShutDownPoolReportLibraryExceptions() {
        var pool = new _ConcreteForkJoinPool();
        _IFuture<Object> failing = pool.submit(() -> {
            throw new IllegalStateException("boom");
        });
        // The IllegalStateException thrown inside the task comes back wrapped in
        // NutParallelismException, with the original as its cause.
        var failure = assertThrows(NutParallelismException.class, () -> failing.get(5, ChronoUnit.SECONDS));
        assertInstanceOf(IllegalStateException.class, failure.getCause());
        assertTrue(failing.isThrown());
        var forkFailure = assertThrows(NutParallelismException.class,
                () -> _HandlerNutThread.commonForkJoinPool().invoke(new SumTask(-8, 100)));
        assertEquals("negative", forkFailure.getCause().getMessage());

        // A task that sleeps for 2 seconds cannot finish within a 50 ms get, so that get times
        // out.
        _IFuture<Object> slow = pool.submit(() -> {
            _HandlerNutThread.sleep(2000);
            return null;
        });
        assertThrows(NutTimeoutException.class, () -> slow.get(50, ChronoUnit.MILLIS));

        pool.shutdown();
        assertFalse(pool.isRunning());
        var rejected = assertThrows(NutRejectedExecutionException.class, () -> pool.execute(() -> {}));
        assertEquals("The task was rejected because the pool is not running", rejected.getMessage());

        var common = _HandlerNutThread.commonForkJoinPool();
        var shell = _HandlerNutThread.shellPool();
        // Re-registering is expected to stop the previously obtained common and shell pools and to
        // supply a new running common pool.
        JavaPortableLibCommonTestLibrary.instance().unregister();
        JavaPortableLibCommonTestLibrary.instance().register();
        assertFalse(common.isRunning() || shell.isRunning());
        assertTrue(_HandlerNutThread.commonForkJoinPool().isRunning());
    }

    /**
     * Blocks compute until the gate opens and then returns 42; an interrupt while it waits becomes
     * an IllegalStateException.
     */
    static class GatedTask extends CommonForkJoinTask<Integer> {
        private final CountDownLatch gate;

        GatedTask(CountDownLatch gate) {
            this.gate = gate;
        }

        @Override
        protected Integer compute() {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return 42;
        }
    }

    @Test
    void getWithTimeoutReturnsATaskThatCompletedWhileAnotherGetterGaveUp() throws Exception {
        var gate = new CountDownLatch(1);
        var task = new GatedTask(gate);
        // The first getter waits up to 3 seconds on another thread, and the sleep gives it time to
        // start before the short second get times out. Opening the gate afterwards must still let
        // the first getter receive 42.
        var first = CompletableFuture.supplyAsync(() -> task.get(3, ChronoUnit.SECONDS));
        _HandlerNutThread.sleep(50);
        assertThrows(NutTimeoutException.class, () -> task.get(50, ChronoUnit.MILLIS));
        gate.countDown();
        assertEquals(42, first.get(2, TimeUnit.SECONDS));
    }

    @Test
    void tryRemoveStealsFromEveryWorker() throws InterruptedException {
        // Each of three tasks puts an empty runnable on its own worker's dequeue and then blocks,
        // so three workers each hold one queued item. tryRemove is retried up to 1000 times until
        // it has taken three, and the finally block releases the blocked tasks and shuts the pool
        // down even if an assertion fails.
        var pool = new _ConcreteForkJoinPool(false, Integer.MAX_VALUE, 4);
        var queued = new CountDownLatch(3);
        var release = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            pool.execute(() -> {
                ((_IForkJoinNutThread) NutThread.current()).dequeue().add(() -> {});
                queued.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        int stolen = 0;
        try {
            assertTrue(queued.await(5, TimeUnit.SECONDS));
            assertEquals(3, pool.poolSize());
            for (int i = 0; i < 1000 && stolen < 3; i++) {
                if (pool.tryRemove() != null) stolen++;
            }
        } finally {
            release.countDown();
            pool.shutdown();
        }
        assertEquals(3, stolen);
    }

    @Test
    void workerRunsATargetStoredAfterItsLastPoll() {
        var ran = new AtomicBoolean();
        // pollTarget is overridden so that the first time the queue is empty it adds a target but
        // still returns null; run is expected to pick that target up before the worker expires.
        var worker = new Worker(null, 0L) {
            private boolean stored;

            @Override
            protected _IRunnable pollTarget() {
                _IRunnable target = super.pollTarget();
                if (target == null && !stored) {
                    stored = true;
                    addTarget(() -> ran.set(true));
                }
                return target;
            }
        };
        worker.run();
        assertTrue(ran.get());
        assertTrue(worker.isExpired());
    }
}
