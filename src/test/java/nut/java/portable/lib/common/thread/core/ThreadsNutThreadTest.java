/*
 * Checks library threads: a started thread sees itself as current, has the main thread as both
 * parent and session, and is no longer in the main thread's thread list once it has finished. A
 * thread created inside a Session gets that session as its parent and session id. Interrupting a
 * sleeping thread raises the library's interrupted exception, and the processor count can be
 * overridden through a global property.
 */
package nut.java.portable.lib.common.thread.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicReference;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.lite.lite.exception.NutInterruptedException;
import nut.java.portable.lib.common.thread.handler._HandlerNutThread;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ThreadsNutThreadTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void startsJoinsAndKnowsItsSession() {
        // Atomic references carry values out of the worker thread; they are read only after join.
        var seen = new AtomicReference<NutThread>();
        var sessionId = new AtomicReference<Long>();
        NutThread thread = (NutThread) _HandlerNutThread.factory().newThread(() -> {
            seen.set(NutThread.current());
            sessionId.set(NutThread.current().sessionId());
        }, "threads-worker");
        assertTrue(thread.isNew());
        thread.start();
        thread.join(5000);
        assertTrue(thread.isTerminated());
        assertSame(thread, seen.get());
        assertSame(NutThread.main(), thread.parent());
        assertSame(NutThread.main(), thread.session());
        assertEquals(NutThread.main().threadId(), sessionId.get());
        assertEquals("threads-worker", thread.getName());
        // A terminated worker is no longer listed among the main thread's threads.
        assertFalse(NutThread.main().threads().contains(thread));

        var childParent = new AtomicReference<NutThread>();
        // The child is created inside a Session, so its parent and its session id are expected to
        // come from that session instead of the main thread.
        var session = new NutThread.Session(() -> {
            var child = new NutThread(() -> {
                childParent.set(NutThread.current().parent());
                sessionId.set(NutThread.current().sessionId());
            });
            child.start();
            child.join();
        });
        session.start();
        session.join(5000);
        assertSame(session, childParent.get());
        assertEquals(session.threadId(), sessionId.get());
    }

    @Test
    void interruptWakesASleeperWithTheLibraryException() {
        var thrown = new AtomicReference<Throwable>();
        NutThread thread = new NutThread(() -> {
            try {
                _HandlerNutThread.sleep(10_000);
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        thread.start();
        // Spins until the thread is waiting, so the interrupt lands during the sleep; the isAlive
        // check ends the loop if the thread finishes first.
        while (!thread.isAnyWaiting() && thread.isAlive())
            Thread.onSpinWait();
        thread.interrupt();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertInstanceOf(NutInterruptedException.class, thrown.get());
    }

    @Test
    void availableProcessorsFollowsTheGlobalProperty() {
        assertEquals(_HandlerNutThread.systemAvailableProcessors(), _HandlerNutThread.availableProcessors());
        // Setting the property to 3 overrides the system count; the finally block puts null back
        // so that later tests see the system value again.
        _HandlerGlobal.service().putProperty(_HandlerNutThread.AVAILABLE_PROCESSORS, 3);
        try {
            assertEquals(3, _HandlerNutThread.availableProcessors());
        } finally {
            _HandlerGlobal.service().putProperty(_HandlerNutThread.AVAILABLE_PROCESSORS, null);
        }
    }
}
