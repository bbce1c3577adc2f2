/*
 * Checks the library's Optional wrapper: casting filters, mapping, fallbacks, conversion to and
 * from java.util.Optional, and the exceptions and message texts raised on empty or null input. The
 * common test library is registered once before the tests and unregistered after them, and every
 * assertion on message text runs inside that window.
 */
package nut.java.portable.lib.common.util.optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.exception.NutNullPointerException;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CollOptionalTest {

    /**
     * Runs once for the class before any test, so every assertion below runs while the test
     * library is registered.
     */
    @BeforeAll
    static void start() { JavaPortableLibCommonTestLibrary.instance().register(); }

    /**
     * Paired with start so the registration does not outlive this class.
     */
    @AfterAll
    static void stop() { JavaPortableLibCommonTestLibrary.instance().unregister(); }

    @Test
    void optionalsFilterCastAndFallBack() {
        // Declared as Object so that filterInstanceCast has to check the runtime type instead of
        // the compiler doing it.
        Object value = "abc";
        assertEquals("abc", Optional.ofNullable(value).filterInstanceCast(_L_HandlerClazz.of(String.class)).get());
        // A failed cast yields an empty Optional rather than throwing.
        assertTrue(Optional.ofNullable(value).filterInstanceCast(_L_HandlerClazz.of(Integer.class)).isEmpty());
        // With a second argument, a failed cast does not give empty: the function maps the
        // original value, here "abc" to 1, so the result is present.
        assertEquals(Optional.of(1), Optional.ofNullable(value).filterInstanceCast(_L_HandlerClazz.of(Integer.class), o -> 1));
        assertEquals(Optional.of(3), Optional.of("abc").map(String::length));
        assertEquals(Optional.of(3), Optional.of("abc").flatMap(s -> Optional.of(s.length())));
        // filter keeps the value only if the predicate holds; "abc" is not empty, so the result
        // equals Optional.empty().
        assertEquals(Optional.empty(), Optional.of("abc").filter(String::isEmpty));
        // or supplies a plain fallback used only when empty; the next line shows that a present
        // value wins.
        assertEquals("b", Optional.<String>empty().or("b").get());
        assertEquals("x", Optional.of("x").or("b").get());
        assertEquals("c", Optional.<String>empty().orFlatGet(() -> Optional.of("c")).get());
        // The supplier throws, so this proves orFlatGet never calls it when a value is present.
        assertEquals("x", Optional.of("x").orFlatGet(() -> { throw new AssertionError("must not be asked"); }).get());
        // orElseFlatGet unwraps the supplied Optional and returns the bare "q".
        assertEquals("q", Optional.<String>empty().orElseFlatGet(() -> Optional.of("q")));
        // Passing null to or keeps the result empty, and orElseNull then yields null instead of
        // throwing.
        assertNull(Optional.<String>empty().or(null).orElseNull());
        assertEquals("v", _L_HandlerOptional.of("v").orElseNull());
        assertTrue(_L_HandlerOptional.ofNullable(null).isEmpty());
        // api converts to a java.util.Optional with equal content; fromApi on the next line goes
        // the other way, turning an empty JDK Optional into this library's empty.
        assertEquals(java.util.Optional.of(1), Optional.of(1).api());
        assertEquals(Optional.empty(), Optional.fromApi(java.util.Optional.empty()));
        // Equality compares the held values, not just whether one is present.
        assertNotEquals(Optional.of(1), Optional.of(2));
    }

    @Test
    void emptyAndNullValuesThrowWithMessages() {
        // get on empty throws the library's NutNoSuchElementException with a fixed message.
        assertEquals("No such element", assertThrows(NutNoSuchElementException.class, () -> Optional.empty().get()).getMessage());
        // orElseThrow takes a message key and its arguments; "global.property" with "abc" becomes
        // the text checked next, with the argument in quotes.
        NutNoSuchElementException e = assertThrows(NutNoSuchElementException.class,
                () -> Optional.empty().orElseThrow("global.property", "abc"));
        assertEquals("Global property 'abc' is not set", e.getMessage());
        assertThrows(NutNoSuchElementException.class, () -> Optional.empty().orThrow());
        // throwIfPresent is the inverse: it throws when a value exists, and the held value "p"
        // fills the message argument.
        e = assertThrows(NutNoSuchElementException.class, () -> Optional.of("p").throwIfPresent("global.property"));
        assertEquals("Global property 'p' is not set", e.getMessage());
        // With a constructor reference, orElseThrow throws whatever the supplier builds, carrying
        // that exception's own default message.
        assertEquals("The object is in an illegal state",
                assertThrows(NutIllegalStateException.class, () -> Optional.empty().orElseThrow(NutIllegalStateException::new)).getMessage());
        // of rejects null with NutNullPointerException rather than returning empty.
        assertEquals("The value must not be null",
                assertThrows(NutNullPointerException.class, () -> Optional.of(null)).getMessage());
        // The two-argument of takes a message key reported when the value is null.
        assertEquals("The key of a serialized value must not be null",
                assertThrows(NutNullPointerException.class, () -> Optional.of(null, "serialize.key")).getMessage());
        // On empty, ifPresentOrElseThrow throws with the given key and argument instead of running
        // the consumer.
        assertThrows(NutNoSuchElementException.class, () -> Optional.empty().ifPresentOrElseThrow(x -> { }, "global.property", "z"));
    }
}
