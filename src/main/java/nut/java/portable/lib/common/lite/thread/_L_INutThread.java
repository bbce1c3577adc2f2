/*
 * Wraps a Thread behind a boxed interface. The name, priority and daemon setters return the
 * wrapper for chaining, while start, run, join, interrupt and the state queries follow the Thread
 * lifecycle. On top of Thread it adds a session link, a parent link and a session id.
 */
package nut.java.portable.lib.common.lite.thread;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;

public interface _L_INutThread extends _L_I, _IBoxed<Thread> {
    String getName();

    int getPriority();

    boolean getDaemon();

    _L_INutThread setName(final String name);

    _L_INutThread setPriority(final int priority);

    _L_INutThread setDaemon(final boolean daemon);

    long threadId();

    void interrupt();

    boolean isAlive();

    boolean isInterrupted();

    void run();

    void start();

    void join();

    void join(final long millis);

    void join(final long millis, final int nanos);

    boolean isSession();

    _L_INutThread session();

    _L_INutThread parent();

    long sessionId();

    /**
     * state returns the nested state view instead of Thread.State and exposes only its name and
     * ordinal; the six predicates from isNew to isTerminated carry the same names as the
     * Thread.State constants.
     */
    _L_IState state();

    boolean isNew();

    boolean isRunnable();

    boolean isBlocked();

    boolean isWaiting();

    boolean isTimedWaiting();

    boolean isTerminated();

    boolean isAnyWaiting();

    interface _L_IState extends _L_I {
        String name();

        int ordinal();
    }
}
