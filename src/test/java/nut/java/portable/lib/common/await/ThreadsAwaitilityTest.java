/*
 * Checks that Awaitility polls a condition until it holds or a time limit runs out, and that the
 * assertion service it reports through fails with opentest4j errors. A background thread raises a
 * shared counter while the test thread waits on it through several condition forms. By default a
 * timeout surfaces as NutTimeoutException. When an explicit _IAssertionService is passed to await,
 * it surfaces as AssertionFailedError instead. The checked messages fix the format "Waited for Xs,
 * Yms ==> reason", with the time prefix appearing once.
 */
package nut.java.portable.lib.common.await;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.assertion._IAssertionService;
import nut.java.portable.lib.common.lite.lite.exception.NutTimeoutException;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.thread.core.NutThread;
import nut.java.portable.lib.common.time.Duration;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opentest4j.AssertionFailedError;

class ThreadsAwaitilityTest {

    /**
     * JUnit's default lifecycle needs these hooks to be static. The library is registered once
     * before the first test and unregistered after the last.
     */
    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void waitsUntilConditionsTurn() {
        // The counter is shared between the writer thread and the waiting lambdas, so an
        // AtomicInteger is used to make each increment visible across threads.
        var counter = new AtomicInteger();
        // Raises the counter to 5, one step every 20 ms, so the last step lands after about 100
        // ms. An interrupt ends the loop early and leaves a lower count.
        new NutThread(() -> {
            for (int i = 0; i < 5; i++) {
                counter.incrementAndGet();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
        // This passes once the counter reaches 3, which is well within the five second limit.
        Awaitility.await().waitAtMost(Duration.ofSeconds(5)).until(() -> counter.get() >= 3);
        // untilNot passes when the predicate turns false, which here means once the counter has
        // reached 5.
        Awaitility.await().waitAtMost(5).untilNot(() -> counter.get() < 5);
        // The supplier's value is the first argument of the three-argument check; the other two
        // arguments are unused here.
        Awaitility.await().waitAtMost(5).until(counter::get, (value, doAssert, prefix) -> value == 5);
        // The two-argument form is seconds then milliseconds, so this is one second. untilThrows
        // passes as soon as the action throws the given class.
        Awaitility.await().waitAtMost(1, 0).untilThrows(Clazz.of(IllegalStateException.class), () -> {
            throw new IllegalStateException();
        });
        // An action that returns normally satisfies untilNotThrows on the first poll.
        Awaitility.await().waitAtMost(1, 0).untilNotThrows(Clazz.of(IllegalStateException.class), () -> {});
    }

    @Test
    void timesOutWithTheLibraryException() {
        // A limit of 0 seconds and 50 ms against a condition that is never true must time out.
        var timeout = assertThrows(NutTimeoutException.class,
                () -> Awaitility.await().waitAtMost(0, 50).until(() -> false));
        // The check uses startsWith because the message goes on after the time prefix with the
        // failed expectation.
        assertTrue(timeout.getMessage().startsWith("Waited for 0s, 50ms"), timeout.getMessage());
        assertThrows(NutTimeoutException.class,
                () -> Awaitility.await().waitAtMost(0, 50).untilNot(() -> true));
        // With an explicit service, the timeout is reported through that service's assertion, so
        // JUnit's error type comes out rather than the library exception.
        var failed = assertThrows(AssertionFailedError.class,
                () -> Awaitility.await(new _IAssertionService() {}).waitAtMost(0, 50).until(() -> false));
        assertEquals("Waited for 0s, 50ms ==> expected [true] but found [false]", failed.getMessage());
        // The action never throws, so untilThrows can only time out.
        assertThrows(NutTimeoutException.class, () -> Awaitility.await().waitAtMost(0, 50)
                .untilThrows(Clazz.of(IllegalStateException.class), () -> {}));
        // The action always throws the awaited class, so untilNotThrows can only time out.
        assertThrows(NutTimeoutException.class, () -> Awaitility.await().waitAtMost(0, 50)
                .untilNotThrows(Clazz.of(IllegalStateException.class), () -> {
                    throw new IllegalStateException();
                }));
    }

    @Test
    void assertionServiceFailsWithOpentest4jErrors() {
        // An anonymous implementation with no overrides, so every call below runs the interface's
        // default methods.
        _IAssertionService service = new _IAssertionService() {};
        service.assertEquals(3, 3);
        service.assertIterableEquals(_HandlerCollection.asList(1, 2), _HandlerCollection.asList(1, 2));
        service.assertThrows(Clazz.of(IllegalStateException.class), () -> {
            throw new IllegalStateException();
        });

        // The last argument becomes the prefix, joined to the reason by " ==> ".
        var notEqual = assertThrows(AssertionFailedError.class, () -> service.assertEquals("a", "b", "names"));
        assertEquals("names ==> expected [a] but found [b]", notEqual.getMessage());
        // Integer 1 and Long 1 print alike, so the message qualifies each value with its class. A
        // null message adds no prefix.
        var sameText = assertThrows(AssertionFailedError.class, () -> service.assertEquals((Object) 1, (Object) 1L, null));
        assertEquals("expected [java.lang.Integer@1] but found [java.lang.Long@1]", sameText.getMessage());
        var shorter = assertThrows(AssertionFailedError.class,
                () -> service.assertIterableEquals(_HandlerCollection.asList(1, 2), _HandlerCollection.asList(1)));
        // Only the reason text is pinned, not the full message.
        assertTrue(shorter.getMessage().contains("Iterable has different count of elements"), shorter.getMessage());
        var nothing = assertThrows(AssertionFailedError.class,
                () -> service.assertThrows(Clazz.of(IllegalStateException.class), () -> {}));
        assertEquals("expected java.lang.IllegalStateException to be thrown, but nothing was thrown", nothing.getMessage());
        var other = assertThrows(AssertionFailedError.class, () -> service.assertNotThrows(() -> {
            throw new IllegalArgumentException();
        }));
        assertEquals("expected nothing to be thrown, but found java.lang.IllegalArgumentException", other.getMessage());
    }

    @Test
    void assertThrowsOfAnotherClassPrefixesMessageOnce() {
        // The thrown class differs from the expected one, so the message names both classes and
        // carries the "calc" prefix exactly once.
        var calc = assertThrows(AssertionFailedError.class, () -> new _IAssertionService() {}
                .assertThrows(Clazz.of(ArithmeticException.class), () -> {
                    throw new IllegalStateException();
                }, "calc"));
        assertEquals("calc ==> expected java.lang.ArithmeticException to be thrown, but java.lang.IllegalStateException was thrown",
                calc.getMessage());
        // The same reason comes back through Awaitility, with the time prefix in the place of a
        // caller prefix.
        var waited = assertThrows(NutTimeoutException.class, () -> Awaitility.await().waitAtMost(0, 50)
                .untilThrows(Clazz.of(ArithmeticException.class), () -> {
                    throw new IllegalStateException();
                }));
        assertEquals("Waited for 0s, 50ms ==> expected java.lang.ArithmeticException to be thrown, but java.lang.IllegalStateException was thrown",
                waited.getMessage());
    }
}
