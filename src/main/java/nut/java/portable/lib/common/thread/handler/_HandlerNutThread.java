/*
 * Static entry points to the thread machinery, each accessor fetching a shared instance of a
 * thread interface from the inherited instanceFactory(). The fork-join helpers inspect the current
 * thread to choose between its own pool or dequeue and the common ones. Tasks use inForkJoinPool
 * and workingDequeue to decide where forked work goes and where a joiner looks for work to run
 * while it waits.
 */
package nut.java.portable.lib.common.thread.handler;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.outer.thread._L_HandlerNutThread;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.thread.core.NutThread;
import nut.java.portable.lib.common.thread.core._IForkJoinNutThread;
import nut.java.portable.lib.common.thread.core._IForkJoinPool;
import nut.java.portable.lib.common.thread.core._INutThreadFactory;
import nut.java.portable.lib.common.thread.core._INutThreadPool;
import nut.java.portable.lib.common.thread.core._INutThreadService;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._IDequeue;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.AccessPoint;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;

public class _HandlerNutThread extends _L_HandlerNutThread {

    @AccessPoint
    protected _HandlerNutThread() {

    }

    /**
     * Integer-typed global property metadata bound to the key string shown, described as the
     * number of available processors.
     */
    @GlobalPropertyOverride
    @GlobalPropertyDescription("Define the number of available processors")
    public static final GlobalPropertyMetadata<Integer> AVAILABLE_PROCESSORS =
            GlobalPropertyMetadata.of(Integer.class, "nut.java.portable.lib.common.available.processors");

    public static _INutThreadService service() {
        return instanceFactory().sharedInstance(_INutThreadService.class);
    }

    public static _INutThreadFactory factory() {
        return instanceFactory().sharedInstance(_INutThreadFactory.class);
    }

    public static _IForkJoinPool commonForkJoinPool() {
        return instanceFactory().sharedInstance(_IForkJoinPool.class);
    }

    public static _INutThreadPool shellPool() {
        // Unlike the other accessors, this looks up the shared pool instance registered under the
        // name "shell".
        return instanceFactory().sharedInstance("shell",_INutThreadPool.class);
    }

    /**
     * Returns the pool that owns the current thread when service().current() is a fork-join
     * thread, and the common pool for any other thread.
     */
    public static _IForkJoinPool inForkJoinPool() {
        if (isInForkJoinPool()) {
            return Clazz.of(_IForkJoinNutThread.class).cast(service().current()).pool();
        }
        return commonForkJoinPool();
    }

    public static boolean isInForkJoinPool() {
        return Clazz.of(_IForkJoinNutThread.class).isInstance(service().current());
    }

    /**
     * Prefers the current thread's own dequeue only when NutThread.current() is a fork-join thread
     * and that dequeue holds at least one item; a null thread, an ordinary thread or an empty own
     * dequeue all fall back to the common dequeue of inForkJoinPool().
     */
    public static _IDequeue<_IRunnable> workingDequeue() {
        return Optional.ofNullable(NutThread.current())
                .filterInstanceCast(Clazz.of(_IForkJoinNutThread.class))
                .map(_IForkJoinNutThread::dequeue)
                .filter(_ICollection::nonEmpty)
                .orElseGet(() -> inForkJoinPool().commonDequeue());
    }

    /**
     * This is the count the no-argument pool constructor uses for its parallelism, not
     * systemAvailableProcessors().
     */
    public static int availableProcessors() {
        return service().availableProcessors();
    }

    public static int systemAvailableProcessors() {
        return service().systemAvailableProcessors();
    }
}
