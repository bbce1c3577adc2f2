/*
 * Runs tasks on the calling thread in a loop, taking each from pollTarget until none is left, then
 * waiting briefly and repeating until the worker has expired. A new task is handed over through a
 * one-slot reference by addTarget, which also calls notifyNut after filling the slot. Expiry comes
 * from close, from a task throwing, or from going maxIdleNanos without running a task, and the
 * loop checks the expired flag only after polling runs dry. Run counts and summed run times live
 * in atomics, so other threads can read averages while it runs.
 */
package nut.java.portable.lib.common.thread.worker;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import nut.java.portable.lib.common.core._INotifyAble;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerSystem;
import nut.java.portable.lib.common.io.handler._HandlerErr;
import nut.java.portable.lib.common.lite.lite.function.core._IAutoCloseable;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.thread.core.NutThread;
import nut.java.portable.lib.common.time.Duration;
import nut.java.portable.reflect.common.API;

@API
public class Worker extends _Object
        implements _INotifyAble, _IRunnable, _IAutoCloseable {
    private final long maxIdleNanos;
    /**
     * idle is true while the loop waits for work; expired is set to true and never cleared in this
     * class.
     */
    private final AtomicBoolean idle, expired;
    private final AtomicLong totalNanos, runs;
    private final AtomicReference<NutThread> thread;
    private final AtomicReference<_IRunnable> target;

    public Worker(_IRunnable target, long maxIdleNanos) {
        this.maxIdleNanos = maxIdleNanos;
        this.idle = new AtomicBoolean();
        this.expired = new AtomicBoolean();
        this.totalNanos = new AtomicLong();
        this.runs = new AtomicLong();
        this.thread = new AtomicReference<>(null);
        this.target = new AtomicReference<>(target);
    }

    public Worker(_IRunnable target) {
        this(target, _HandlerSystem.minutesToNanos(1L));
    }

    public boolean isExpired() {
        return expired.get();
    }

    public boolean isIdle() {
        return idle.get();
    }

    public NutThread thread() {
        return thread.get();
    }

    public long averageNanos() {
        // Guards against division by zero before the first run; e.g. 3 runs totalling 6,000,000 ns
        // average 2,000,000 ns.
        return runs.get() == 0L ? 0L : totalNanos.get() / runs.get();
    }

    public Duration averageRuntime() {
        return Duration.ofNanos(averageNanos());
    }

    public void addTarget(_IRunnable target) {
        // A set, not a queue: a target not yet polled is replaced and never runs.
        this.target.set(target);
        notifyNut();
    }

    @Override
    public void close() {
        // Only raises the flag; run still drains pollTarget before it sees the flag and stops.
        expired.set(true);
    }

    @Override
    public void run() {
        _IRunnable target;
        long lastNanos = _HandlerSystem.nanoTime();
        thread.set(NutThread.current());
        for (; ; ) {
            try {
                while ((target = pollTarget()) != null) {
                    idle.set(false);
                    lastNanos = _HandlerSystem.nanoTime();
                    target.run();
                    runs.incrementAndGet();
                    totalNanos.addAndGet(_HandlerSystem.nanoTime() - lastNanos);
                    // Reset after each task, so idle time is measured from the end of the last
                    // task, not its start.
                    lastNanos = _HandlerSystem.nanoTime();
                }
                if (expired.get()) {
                    break;
                }
                idle.set(true);
                waitNut(1L);
            } catch (final Exception e) {
                _HandlerErr.writeln(e.getMessage());
                expired.set(true);
                throw e;
            }
            if (maxIdleNanos <= _HandlerSystem.nanoTime() - lastNanos) {
                expired.set(true);
                // If addTarget filled the slot in the meantime, one more pass runs it, and the
                // expired check then breaks the loop.
                if (this.target.get() == null) {
                    break;
                }
            }
        }
        expired.set(true);
    }

    protected _IRunnable pollTarget() {
        // getAndSet clears the slot, so each target handed over is run at most once.
        return target.getAndSet(null);
    }
}
