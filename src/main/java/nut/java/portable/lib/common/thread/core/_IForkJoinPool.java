/*
 * A fork-join pool adds a common task deque and task-typed execute, invoke and submit to the base
 * pool contract. It also narrows submit of a supplier so that it returns a fork-join task.
 */
package nut.java.portable.lib.common.thread.core;

import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collection.core._IDequeue;

public interface _IForkJoinPool extends _INutThreadPool {
    _IDequeue<_IRunnable> commonDequeue();
    <T> void execute(_IForkJoinTask<T> t);
    <T> T invoke(_IForkJoinTask<T> t);
    <T> _IForkJoinTask<T> submit(_IForkJoinTask<T> t);
    @Override
    <T> _IForkJoinTask<T> submit(_ISupplier<T> s);
}
