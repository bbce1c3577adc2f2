/*
 * Tests the library's Properties parser and writer, its merge strategies, and the locale-keyed
 * PropertiesPool. Parsing is checked for comments, both separators, escapes, keys without values,
 * line continuations and input that ends without a newline. Writing is checked for its exact text
 * and for a lossless round trip. The pool test changes the default locale and restores it in a
 * finally block, so later tests see the original locale.
 */
package nut.java.portable.lib.common.io.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core.Locale;
import nut.java.portable.lib.common.text.NutIllegalCodePointException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IOPropertiesTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    /**
     * Builds the expected Properties from alternating key and value arguments; an odd count would
     * read past the end of the array.
     */
    static Properties of(String... keyValues) {
        final Properties properties = new Properties();
        for (int i = 0; i < keyValues.length; i += 2) {
            properties.put(keyValues[i], keyValues[i + 1]);
        }
        return properties;
    }

    @Test
    void readsWritesAndReadsBack() {
        // The input mixes '#' and '!' comment lines, '=' and ':' separators with blanks around
        // them, escaped ':' and '\\', a '\n' escape, a Unicode escape, a key with no separator, a
        // backslash continuation and a key with an empty value.
        final Properties properties = Properties.fromString(
                "# comment\n  greeting = hello world\r\npath: C\\:\\\\tmp\\n\\u00e9\n! other comment\nsingle\nlong = a \\\n    b\nempty=");
        // The continuation drops the next line's leading blanks, so 'a \' followed by '    b'
        // gives 'a b', and 'single' with no separator maps to an empty value.
        assertEquals(of("greeting", "hello world", "path", "C:\\tmp\n\u00e9", "single", "", "long", "a b", "empty", ""), properties);
        final String written = properties.toString();
        // The written output uses ' = ' as the separator and one entry per line, re-escapes ':',
        // '\\' and the newline, and prints the Unicode escape with upper-case hex.
        assertEquals("greeting = hello world\npath = C\\:\\\\tmp\\n\\u00E9\nsingle = \nlong = a b\nempty = \n", written);
        assertEquals(properties, Properties.fromString(written));
        // With WriteOption.MALFORMED the single entry is written without the trailing newline that
        // the default output has.
        assertEquals("a = 1", of("a", "1").toString(Properties.WriteOption.MALFORMED));
    }

    @Test
    void lastLineWithoutNewline() {
        assertEquals(of("a", ""), Properties.fromString("a="));
        assertEquals(of("a", ""), Properties.fromString("a:  "));
        assertEquals(of("a", "1", "b", "2"), Properties.fromString("a=1\nb=2"));
        // Only the first '=' separates key from value, so the later '=' and '#' stay part of the
        // value.
        assertEquals(of("k", "v=w#x"), Properties.fromString("k=v=w#x\n"));
        // A Unicode escape with fewer than four hex digits fails with
        // NutIllegalCodePointException.
        assertThrows(NutIllegalCodePointException.class, () -> Properties.fromString("a=\\u12"));
    }

    @Test
    void mergesAndFallsBackByLocale() {
        // With PREFER_NEW the argument's 'b' wins; PREFER_OLD on the next line keeps the
        // receiver's value.
        assertEquals(of("a", "1", "b", "3"), of("a", "1", "b", "2").mergeAll(of("b", "3"), Properties.MergeStrategy.PREFER_NEW));
        assertEquals(of("a", "1", "b", "2"), of("a", "1", "b", "2").mergeAll(of("b", "3"), Properties.MergeStrategy.PREFER_OLD));

        final PropertiesPool pool = PropertiesPool.newDummy();
        pool.put(Locale.of("en"), of("hello", "Hello", "bye", "Bye"));
        pool.put(Locale.of("de"), of("hello", "Hallo"));
        final Locale before = Locale.ofDefault();
        try {
            // With the default set to de-AT, 'hello' resolves to the de entry, 'bye' is missing
            // from de and resolves to the en entry, and an unknown key gives null.
            Locale.setDefault(Locale.of("de", "AT"));
            assertEquals("Hallo", pool.find("hello"));
            assertEquals("Bye", pool.find("bye"));
            assertEquals(null, pool.find("none"));
            final PropertiesPool other = PropertiesPool.newDummy();
            other.put(Locale.of("de"), of("bye", "Tschüss"));
            // The merge adds the other pool's de entry, so 'bye' now resolves from de instead of
            // en.
            pool.merge(other, Properties.MergeStrategy.PREFER_NEW);
            assertEquals("Tschüss", pool.find("bye"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
