/*
 * Creates thread wrappers around a runnable task; the two-argument form also sets the thread's
 * name.
 */
package nut.java.portable.lib.common.lite.thread;

import nut.java.portable.lib.common.lite.core._L_IFactory;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;

public interface _L_INutThreadFactory extends _L_IFactory {
    _L_INutThread newThread(final _IRunnable task);

    _L_INutThread newThread(final _IRunnable task, final String name);
}
