/*
 * Creates NutThread instances for callers that ask the thread factory interface for a new thread,
 * passing the target and, when given, the thread name straight to the NutThread constructors.
 */
package nut.java.portable.lib.common.outer.thread;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.thread.core.NutThread;
import nut.java.portable.lib.common.thread.core._INutThreadFactory;

public class _ConcreteNutThreadFactory extends _Object implements _INutThreadFactory {
    @Override
    public NutThread newThread(_IRunnable target) {
        return new NutThread(target);
    }

    @Override
    public NutThread newThread(_IRunnable target, String name) {
        return new NutThread(target, name);
    }
}
