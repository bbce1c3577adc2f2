/*
 * Tests the library's stack-trace wrapper. It builds traces from a throwable or a thread, takes a
 * sublist, applies it to an exception, and reads the top frame of another thread while that thread
 * waits. Elements compare by value, and a thread that was never started yields an empty trace.
 */
package nut.java.portable.lib.common.trace;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.thread.core.NutThread;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataStackTraceTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void readsCutsAndAppliesTraces() {
        // Frame 0 of a freshly created exception is this test method, and fromThread on the
        // current thread is expected to start at the same method.
        NutStackTrace trace = NutStackTrace.fromThrowable(new RuntimeException());
        assertEquals(getClass().getName(), trace.find(0).className());
        assertEquals("readsCutsAndAppliesTraces", trace.find(0).methodName());
        assertEquals(trace.find(0).methodName(), NutStackTrace.fromThread(NutThread.current()).find(0).methodName());
        // A line number of -2 marks a native method, as with java.lang.StackTraceElement, which is
        // why the third element reports isNativeMethod.
        NutStackTrace custom = NutStackTrace.of(new NutStackTrace.Element("a.B", "m", "B.java", 3),
                new NutStackTrace.Element("c.D", "n", "D.java", 4), new NutStackTrace.Element("e.F", "o", null, -2));
        NutStackTrace tail = custom.subList(1);
        assertEquals(2, tail.size());
        assertEquals("c.D", tail.find(0).className());
        assertTrue(tail.find(1).isNativeMethod());
        Exception e = new Exception();
        // apply replaces the exception's stack trace with the two elements of the sublist.
        tail.apply(e);
        assertEquals("c.D.n(D.java:4)", e.getStackTrace()[0].toString());
        assertEquals(2, e.getStackTrace().length);
        assertEquals(new NutStackTrace.Element("c.D", "n", "D.java", 4), NutStackTrace.fromThrowable(e).find(0));
    }

    @Test
    void fromThreadKeepsTheTopFramesOfAnotherThread() throws InterruptedException {
        var started = new CountDownLatch(1);
        var release = new CountDownLatch(1);
        NutThread thread = new NutThread(() -> {
            try {
                started.countDown();
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        thread.start();
        started.await();
        // Spins until the thread is blocked on release, so its stack top stays put while the two
        // traces are compared.
        while (!thread.isAnyWaiting())
            Thread.onSpinWait();
        try {
            assertEquals(thread.unbox().getStackTrace()[0], NutStackTrace.fromThread(thread).find(0).unbox());
        } finally {
            release.countDown();
        }
        thread.join(5000);
        assertEquals(0, NutStackTrace.fromThread(new NutThread(() -> {})).size());
    }
}
