/*
 * A thread that works for a fork-join pool and holds a deque of runnable tasks; NutThread.ForkJoin
 * implements it.
 */
package nut.java.portable.lib.common.thread.core;

import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.thread._L_INutThread;
import nut.java.portable.lib.common.util.collection.core._IDequeue;

public interface _IForkJoinNutThread extends _L_INutThread {
    _IForkJoinPool pool();
    _IDequeue<_IRunnable> dequeue();
}
