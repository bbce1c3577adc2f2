/*
 * Exercises the static primitive and string handler classes with plain inputs, checking parsing,
 * comparison, arithmetic, byte packing and the string helpers. It also checks that bad input
 * raises the library's own exception types with fixed messages. The shared test library is
 * registered once before any test runs and unregistered after the last one.
 */
package nut.java.portable.lib.common.handler;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core.LengthOptions;
import nut.java.portable.lib.common.lite.lite.exception.NutNullPointerException;
import nut.java.portable.lib.common.lite.lite.exception.NutNumberFormatException;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.outer.string._HandlerStringFull;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CorePrimitiveHandlersTest {

    /**
     * Registration happens once for the whole class, so every handler call below runs with the
     * test library active.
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
    void parsesComparesAndComputesPrimitives() {
        assertTrue(_HandlerBoolean.parseBoolean("true"));
        assertEquals((byte) -5, _HandlerByte.parseByte("-5"));
        assertEquals(255, _HandlerInteger.parseInteger("ff", 16));
        assertEquals(9_000_000_000L, _HandlerLong.parseLong("9000000000"));
        assertEquals(1.5d, _HandlerDouble.parseDouble("1.5"));
        assertEquals(7L, _HandlerLong.add(3L, 4L));
        assertTrue(_HandlerInteger.compare(2, 3) < 0);
        // Integer.MIN_VALUE against 1 needs a sign-based comparison, because computing a - b would
        // overflow to a positive value and report MIN_VALUE as the larger one.
        assertTrue(_HandlerInteger.compare(Integer.MIN_VALUE, 1) < 0);
        // 1L << 32 is 4294967296; a comparison that narrowed the long to int would see 0 and
        // report equality, so this case covers the full 64-bit range.
        assertTrue(_HandlerLong.compare(1L << 32, 0L) > 0);
        assertTrue(_HandlerCharacter.compare('b', 'a') > 0);
        // floorMod takes the sign of the divisor, so -1 floorMod 4 is 3, while Java's % operator
        // would give -1.
        assertEquals(3, _HandlerInteger.floorMod(-1, 4));
        // The two bytes are read big-endian: 1 becomes the high byte and 2 the low one, so the
        // result is 1 * 256 + 2 = 258, which is 0x0102.
        assertEquals(0x0102, _HandlerShort.valueOf(new byte[] {1, 2}));
    }

    @Test
    void transformsAndSearchesStrings() {
        assertEquals("\n", _HandlerString.newline());
        assertEquals("x-3", _HandlerString.format("%s-%d", "x", 3));
        assertEquals("el", _HandlerString.substring("hello", 1, 3));
        // The search runs backward from index 3, so the 'b' at index 4 is skipped and the one at
        // index 1 is found.
        assertEquals(1, _HandlerString.lastIndexOf("abcabc", "b", 3));
        assertEquals("abab", _HandlerString.repeat("ab", 2));
        assertEquals("1000", _HandlerString.stripUnderscores("1_000"));
        assertTrue(_HandlerString.isBlank(" \t"));
        assertArrayEquals(new String[] {"a", "b"}, _HandlerString.service().split("a,b", ","));
        assertEquals(3, _HandlerString.length("a\u00e9b", LengthOptions.CHARS));
        assertEquals("a|b", _HandlerStringFull.joinPipe("a", "b"));
        // Both '\n' and '\r\n' count as line ends, so the input yields the three lines 'a', 'b'
        // and 'c'.
        assertEquals(3, _HandlerStringFull.lines("a\nb\r\nc").collect(Collectors.toList()).size());
        // Index 1 of the char stream is 'b', whose code is 98.
        assertEquals(98, _HandlerStringFull.chars("ab").toArray()[1]);
        assertTrue(_HandlerStringFull.isInteger("-12"));
        assertFalse(_HandlerStringFull.isInteger("1.2"));
    }

    @Test
    void rejectsBadInputWithLibraryExceptions() {
        // A parse failure puts the rejected text inside single quotes in the message.
        NutNumberFormatException e = assertThrows(NutNumberFormatException.class, () -> _HandlerInteger.parseInteger("4x"));
        assertEquals("'4x' is not a valid number", e.getMessage());
        // An empty string is rejected as a number rather than read as zero.
        assertThrows(NutNumberFormatException.class, () -> _HandlerLong.parseLong(""));
        assertEquals("The value must not be null",
                assertThrows(NutNullPointerException.class, () -> _HandlerObject.requireNonNull(null)).getMessage());
        assertThrows(NutNullPointerException.class, () -> _HandlerString.trim(null));
    }
}
