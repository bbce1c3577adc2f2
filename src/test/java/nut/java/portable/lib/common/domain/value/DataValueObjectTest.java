/*
 * Tests ValueObject equality. Two value objects are equal only when they share the same concrete
 * class and an equal wrapped value, and a null value counts as well. toString gives the wrapped
 * value's text.
 */
package nut.java.portable.lib.common.domain.value;

import static org.junit.jupiter.api.Assertions.*;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataValueObjectTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    static class Email extends ValueObject<String> {
        Email(String value) {
            super(value);
        }
    }

    static class Name extends ValueObject<String> {
        Name(String value) {
            super(value);
        }
    }

    @Test
    void equalsByClassAndValue() {
        assertEquals(new Email("a@b"), new Email("a@b"));
        assertEquals(new Email("a@b").hashCode(), new Email("a@b").hashCode());
        assertNotEquals(new Email("a@b"), new Email("c@d"));
        // The wrapped value is the same but the classes differ, so the objects are not equal.
        assertNotEquals(new Email("a@b"), new Name("a@b"));
        assertNotEquals(new Email("a@b"), "a@b");
        assertEquals(new Email(null), new Email(null));
        assertEquals("a@b", new Email("a@b").toString());
        // A null value makes toString return null itself, not the text "null".
        assertNull(new Email(null).toString());
    }
}
