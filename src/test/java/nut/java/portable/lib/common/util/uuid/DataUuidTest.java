/*
 * Checks the library UUID against java.util.UUID: random (version 4) and name-based (version 3)
 * creation, string round trips, ordering, field access, and the refusal of time fields on UUIDs
 * that are not time-based.
 */
package nut.java.portable.lib.common.util.uuid;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataUuidTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void createsParsesAndCompares() {
        UUID random = UUID.randomUuid();
        assertEquals(4, random.version());
        // toString followed by fromString must give back an equal value.
        assertEquals(random, UUID.fromString(random.toString()));
        assertNotEquals(random, UUID.randomUuid());
        UUID named = UUID.nameUuidFromBytes("nut".getBytes(StandardCharsets.UTF_8));
        // The name-based UUID must match the JDK's nameUUIDFromBytes output for the same bytes.
        assertEquals(java.util.UUID.nameUUIDFromBytes("nut".getBytes(StandardCharsets.UTF_8)).toString(), named.toString());
        assertEquals(3, named.version());
        // The leading "1" of the third group marks version 1, time-based, which is why node works
        // here; the "8" in the fourth group gives variant 2.
        UUID low = UUID.fromString("00000000-0000-1000-8000-000000000001");
        UUID high = UUID.fromString("00000000-0000-1000-8000-000000000002");
        // The two differ only in the last digit, and 1 < 2.
        assertTrue(low.compareTo(high) < 0);
        assertEquals(1L, low.node());
        assertEquals(2, low.variant());
    }

    @Test
    void timeFieldsOfNonTimeBasedUuidThrowLibraryException() {
        UUID random = UUID.randomUuid();
        // A random UUID throws the library's unsupported-operation exception for timestamp, node
        // and clockSequence.
        assertEquals("The operation is not supported",
                assertThrows(NutUnsupportedOperationException.class, random::timestamp).getMessage());
        assertThrows(NutUnsupportedOperationException.class, random::node);
        assertThrows(NutUnsupportedOperationException.class, random::clockSequence);
    }
}
