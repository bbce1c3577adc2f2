/*
 * Checks Version parsing, printing, equality and ordering: missing parts read as zero for access
 * and comparison, while equality and text keep the number of parts given.
 */
package nut.java.portable.lib.common.version;

import static org.junit.jupiter.api.Assertions.*;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutNumberFormatException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataVersionTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void parsesPrintsAndCompares() {
        Version v = Version.fromString("1.12.3");
        assertEquals(Version.ofParts(1, 12, 3), v);
        assertEquals("1.12.3", v.toString());
        assertEquals("2.0", Version.fromString("2.0").toString());
        assertEquals(0, Version.fromString("2").patch());
        // "2" and "2.0" are not equal, yet the next line shows that "2" compares as 0 with
        // "2.0.0", so compareTo does not agree with equals.
        assertNotEquals(Version.fromString("2"), Version.fromString("2.0"));
        assertEquals(0, Version.fromString("2").compareTo(Version.fromString("2.0.0")));
        // Parts compare as numbers, not text: 10 > 9.
        assertTrue(Version.fromString("1.2.10").compareTo(Version.fromString("1.2.9")) > 0);
        assertTrue(Version.fromString("1.9").compareTo(Version.fromString("1.10")) < 0);
        // The major part decides first, so 0.99.99 sorts below 1.
        assertTrue(Version.fromString("0.99.99").compareTo(Version.fromString("1")) < 0);
    }

    @Test
    void rejectsNonNumericParts() {
        // A non-numeric part fails with the library's number-format exception, naming the part in
        // quotes.
        assertEquals("'x' is not a valid number",
                assertThrows(NutNumberFormatException.class, () -> Version.fromString("1.x")).getMessage());
    }
}
