/*
 * Contract for a thread pool: it takes runnables and suppliers, reports its size, limits, queue
 * length and running state, and can be shut down. Closing it calls shutdown, so a pool opened in
 * try-with-resources is shut down when the block ends. executeAll hands several runnables to
 * execute one after another.
 */
package nut.java.portable.lib.common.thread.core;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.lite.function.core._IAutoCloseable;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.time.Duration;
import nut.java.portable.reflect.common.AccessPoint;

public interface _INutThreadPool extends _I, _IAutoCloseable {
    String SHELL = "shell";

    void execute(_IRunnable command);
    <T> _IFuture<T> submit(_ISupplier<T> s);

    @AccessPoint
    boolean force();
    boolean idle();
    boolean isShutdown();
    boolean isTerminated();
    boolean isRunning();
    void shutdown();
    int poolSize();
    int parallelism();
    int corePoolSize();
    int maxPoolSize();
    int queuedTaskCount();
    _IRunnable tryRemove();
    boolean lazySubmit();
    Duration averageRuntime();
    int poolIndex();

    /**
     * Each target is passed to execute in array order; a null array throws when the loop starts.
     */
    default void executeAll(_IRunnable... targets) {
        for (final _IRunnable target : targets) execute(target);
    }

    @Override
    default void close() {
        shutdown();
    }
}
