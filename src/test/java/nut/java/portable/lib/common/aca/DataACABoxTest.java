/*
 * Checks that a box around an AutoCloseable closes it only when built to close, runs
 * option-guarded actions only under the matching option, and reports close failures through the
 * library's exception type. The library is registered once before all tests and unregistered after
 * them.
 */
package nut.java.portable.lib.common.aca;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataACABoxTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void closesOnlyWhenAsked() {
        AtomicInteger closed = new AtomicInteger();
        AutoCloseable resource = closed::incrementAndGet;
        try (_IACABox<AutoCloseable> box = _IACABox.ofOption(resource, StandardACABoxOption.IDLE)) {
            assertSame(resource, box.unbox());
        }
        // The IDLE box left the resource open when the try block closed the box.
        assertEquals(0, closed.get());
        try (_IACABox<AutoCloseable> box = _IACABox.ofClose(resource)) {
            box.performIfOption(r -> closed.addAndGet(10), StandardACABoxOption.IDLE);
        }
        // The close box closed the resource once and skipped the IDLE-guarded action, so the count
        // is 1, not 11.
        assertEquals(1, closed.get());
        // An idle box runs the IDLE-guarded action and does not close the resource: 1 + 10 = 11.
        _IACABox.ofIdle(resource).performIfOption(r -> closed.addAndGet(10), StandardACABoxOption.IDLE);
        assertEquals(11, closed.get());
    }

    @Test
    void wrapsCloseFailureInLibraryException() {
        AutoCloseable failing = () -> {
            throw new Exception("disk gone");
        };
        // The checked exception from close comes back wrapped in a NutException whose message
        // keeps the original text.
        NutException e = assertThrows(NutException.class, () -> _IACABox.ofClose(failing).close());
        assertTrue(e.getMessage().contains("disk gone"), e.getMessage());
        // An idle box never calls close, so the failing resource throws nothing here.
        _IACABox.ofIdle(failing).close();
    }
}
