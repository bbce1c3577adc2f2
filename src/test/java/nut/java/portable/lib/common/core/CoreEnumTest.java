/*
 * Tests _Enum, the library's class-based enum. Its constants are public static final fields, each
 * named after its field. Constants can be looked up by name, or by the values of their
 * @Order-annotated fields given in order. throwIfIllegalEnum enforces the class rules seen here. A
 * non-transient field without @Order is rejected, naming the field. A public constructor is also
 * rejected. The State enum's constants report safety and modifiability flags.
 */
package nut.java.portable.lib.common.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreEnumTest {

    /**
     * Coin meets the rules: every non-transient field is ordered and the constructor is protected.
     */
    public static class Coin extends _Enum {
        public static final Coin CENT = new Coin(1, "c"), EURO = new Coin(100, "e");
        @Order(1)
        private final int value;
        @Order(2)
        private final String sign;
        @Transient
        private int spent;

        protected Coin(int value, String sign) {
            this.value = value;
            this.sign = sign;
        }
    }

    public static class Unordered extends _Enum {
        public static final Unordered ONE = new Unordered(1);
        private final int value;

        protected Unordered(int value) {
            this.value = value;
        }
    }

    /**
     * The public constructor alone is enough for the rule check to reject this class.
     */
    public static class Open extends _Enum {
        public static final Open ONE = new Open();

        public Open() {
        }
    }

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void namesListsAndFindsConstants() {
        assertEquals("EURO", Coin.EURO.toString());
        // State has exactly three constants.
        assertEquals(3, Clazz.of(State.class).values().collect(Collectors.toList()).size());
        assertSame(State.TOLERANT, Clazz.of(State.class).valueOf("TOLERANT"));
        // An unknown name gives null rather than an exception.
        assertNull(Clazz.of(State.class).valueOf("UNKNOWN"));
        assertSame(Coin.EURO, Clazz.of(Coin.class).valueOf(100, "e"));
        // Every ordered field must match, and no constant has both 100 and "c".
        assertNull(Clazz.of(Coin.class).valueOf(100, "c"));
        // in is true when the receiver equals any of the arguments.
        assertTrue(Coin.CENT.in(Coin.EURO, Coin.CENT));
        assertTrue(Coin.CENT.isNot(Coin.EURO));
        Clazz.of(Coin.class).throwIfIllegalEnum();
    }

    @Test
    void checksEnumRulesAndStates() {
        NutException unordered = assertThrows(NutException.class, () -> Clazz.of(Unordered.class).throwIfIllegalEnum());
        assertTrue(unordered.getMessage().contains("Unordered.value"), unordered.getMessage());
        NutException open = assertThrows(NutException.class, () -> Clazz.of(Open.class).throwIfIllegalEnum());
        assertTrue(open.getMessage().startsWith("A public constructor"), open.getMessage());

        // TOLERANT counts as both safe and unmodifiable.
        assertTrue(State.TOLERANT.isSafe() && State.TOLERANT.isUnmodifiable());
        assertFalse(State.MUTABLE.isUnmodifiable());
        // throwIfImmutable returns its receiver when the state is modifiable, so the call can be
        // chained.
        assertSame(State.MUTABLE, State.MUTABLE.throwIfImmutable());
        assertThrows(NutUnsupportedOperationException.class, State.IMMUTABLE::throwIfImmutable);
    }
}
