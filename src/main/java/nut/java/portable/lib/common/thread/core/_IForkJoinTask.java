/*
 * A fork-join task is both a runnable and a future. It holds an integer state, a thrown exception
 * and a parent link, and can be forked or bound under a parent. The default methods derive a split
 * size from the pool's parallelism and find the top of the parent chain.
 */
package nut.java.portable.lib.common.thread.core;

import nut.java.portable.lib.common.core._IParkAble;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.reflect.common.AccessPoint;

public interface _IForkJoinTask<T> extends _IFuture<T>, _IRunnable, _IParkAble {
    void setThrownException(Throwable ex);
    void setState(int i);
    _IForkJoinTask<T> parent();
    @AccessPoint
    _IForkJoinTask<T> fork(_IForkJoinTask<T> parent);
    @AccessPoint
    _IForkJoinTask<T> bind(_IForkJoinTask<T> parent);
    T join();
    boolean isInForkJoinPool();
    _INutThreadPool inForkJoinPool();
    T rawResult();

    /**
     * Example: parallelism 4 gives leafTarget 16, so an estimate of 100 yields 6 by integer
     * division, and any estimate below 16, including negative ones, yields the floor of 1.
     */
    default long suggestTargetSize(long sizeEstimate) {
        long est = sizeEstimate / leafTarget();
        return est > 0L ? est : 1L;
    }

    default int leafTarget() {
        return inForkJoinPool().parallelism() << 2;
    }

    default boolean isRoot() {
        return root() == this;
    }

    /**
     * Returns this when there is no parent, which is what makes isRoot true for top-level tasks.
     */
    default _IForkJoinTask<T> root() {
        var current = this;
        while (current.parent() != null)
            current = current.parent();
        return current;
    }
}
