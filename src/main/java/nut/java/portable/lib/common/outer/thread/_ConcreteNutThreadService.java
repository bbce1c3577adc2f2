/*
 * Implements the thread service by passing calls on to java.lang.Thread, Runtime and the NutThread
 * statics. Checked InterruptedException from sleeping is rethrown as the unchecked
 * NutInterruptedException, so callers need no try/catch. The processor count can be overridden
 * through a global property.
 */
package nut.java.portable.lib.common.outer.thread;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutInterruptedException;
import nut.java.portable.lib.common.thread.core.NutThread;
import nut.java.portable.lib.common.thread.core._INutThreadService;
import nut.java.portable.lib.common.thread.handler._HandlerNutThread;

public class _ConcreteNutThreadService extends _Object implements _INutThreadService {
    @Override
    public void idle() {
        sleep(10);
    }

    @Override
    public boolean interrupted() {
        // Thread.interrupted both reads and clears the current thread's interrupt flag, so a
        // second call right after a true result returns false.
        return Thread.interrupted();
    }

    @Override
    public int availableProcessors() {
        // A value stored under AVAILABLE_PROCESSORS wins over the runtime's count; the cast means
        // that property must hold an Integer, or a ClassCastException is thrown here.
        return (Integer) _HandlerGlobal.service().findProperty(_HandlerNutThread.AVAILABLE_PROCESSORS)
                .orElseGet(_HandlerNutThread::systemAvailableProcessors);
    }

    @Override
    public int systemAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    @Override
    public void sleep(long millis) {
        // Thread.sleep throws IllegalArgumentException for a negative duration, and it clears the
        // interrupt flag before throwing InterruptedException; the original exception is passed
        // along when the wrapper is built.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw _HandlerException.newInstance(NutInterruptedException::new, e);
        }
    }

    @Override
    public void sleep(long millis, int nanos) {
        // Thread.sleep also rejects nanos outside 0 to 999999 with IllegalArgumentException.
        try {
            Thread.sleep(millis, nanos);
        } catch (InterruptedException e) {
            throw _HandlerException.newInstance(NutInterruptedException::new, e);
        }
    }

    @Override
    public NutThread current() {
        return NutThread.current();
    }

    @Override
    public NutThread main() {
        return NutThread.main();
    }
}
