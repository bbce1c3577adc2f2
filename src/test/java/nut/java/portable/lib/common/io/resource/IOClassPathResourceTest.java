/*
 * Checks reading class-path resources and looking up properties once the shared test library is
 * registered for the whole class. An indexed sample resource is read as a string, as lines and as
 * bytes through two handler entry points. Existence checks cover listed and unlisted paths. Audit
 * records are checked for the sample path and for a missing property key. Formatted properties
 * fall back by locale. Two different exceptions cover a path that cannot be read. Every handler
 * call relies on the before-all registration, and the after-all step undoes it.
 */
package nut.java.portable.lib.common.io.resource;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core.Locale;
import nut.java.portable.lib.common.io.core.Charset;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.PropertiesPool;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.exception.NutNoSuchFileException;
import nut.java.portable.lib.common.io.exception.NutResourceException;
import nut.java.portable.lib.common.io.filesystem.ClassPathFileSystem;
import nut.java.portable.lib.common.io.resource.handler._HandlerResource;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerResource;
import nut.java.portable.lib.common.outer.io.TestResourceRepo;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IOClassPathResourceTest {

    /**
     * The expected content is "line one\nzwölf\n"; the 'ö' makes the UTF-8 decoding and encoding
     * checks below meaningful, and the same path is shared by several handlers.
     */
    static final String SAMPLE = "nut/java/portable/lib/common/io/resource/textio-sample.txt";

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void readsIndexedTestAndMainResources() {
        // The text keeps its final newline, yet the line list on the next line has only two
        // elements, so a trailing newline does not yield an empty third line.
        assertEquals("line one\nzwölf\n", _HandlerResource.asString(SAMPLE, Charset.UTF_8));
        assertEquals(_HandlerCollection.asList("line one", "zwölf"), _HandlerResource.repo().readAllLinesFromResource(SAMPLE, Charset.UTF_8));
        // Compared with the JDK's own UTF-8 encoding, so the 'ö' must come back as two bytes and
        // the whole array as 16 bytes.
        assertArrayEquals("line one\nzwölf\n".getBytes(StandardCharsets.UTF_8), _L_HandlerResource.asBytes(SAMPLE));
        assertTrue(_L_HandlerResource.exists(SAMPLE));
        assertTrue(_L_HandlerResource.exists("nut/java/portable/lib/common/messages.properties"));
        // Sits in the same folder as the sample yet is expected to be absent;
        // failsOnUnknownOrBlankResource expects reading this same path to throw.
        assertFalse(_L_HandlerResource.exists("nut/java/portable/lib/common/io/resource/unlisted.txt"));
        // Depends on the reads above having run first: the class-path file system's audit is
        // expected to hold the sample path by now.
        assertTrue(ClassPathFileSystem.AUDIT.auditResults().contains(Path.of(SAMPLE)));
        assertTrue(TestResourceRepo.instance().exists(SAMPLE));
    }

    @Test
    void findsPropertiesWithLocaleFallback() {
        assertEquals("nut.java.portable.lib.common", _L_HandlerResource.findProperty("nut.java.portable.lib.common.app.name"));
        // The argument "Ann" is substituted into the greeting property; "Hello Ann" is the result
        // under the default locale in force when the test starts.
        assertEquals("Hello Ann", _L_HandlerResource.findFormatProperty("textio.greeting", "Ann"));
        // A missing key gives null rather than an exception, and the next line expects the key to
        // be recorded in the properties pool's audit.
        assertNull(_L_HandlerResource.findProperty("textio.missing"));
        assertTrue(PropertiesPool.AUDIT.auditResults().contains("textio.missing"));
        // Saved so the finally block can restore it; without that, the de-CH default would leak
        // into later tests in the same JVM.
        final Locale before = Locale.ofDefault();
        try {
            Locale.setDefault(Locale.of("de", "CH"));
            // With de-CH as default the same key resolves to the German text "Hallo Ann".
            assertEquals("Hallo Ann", _L_HandlerResource.findFormatProperty("textio.greeting", "Ann"));
            // This key has only an English value, so the lookup falls back to it instead of
            // returning null.
            assertEquals("English", _L_HandlerResource.findProperty("textio.only.en"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    void failsOnUnknownOrBlankResource() {
        // The directory and file are created first, so the expected failure comes from the
        // resource lookup; its message speaks of a resource that could not be found, even though
        // the file exists in the dummy's own tree.
        final ClassPathFileSystem dummy = ClassPathFileSystem.newDummy();
        dummy.createDirectories(Path.of("x"));
        dummy.createFile(Path.of("x/not-on-class-path.txt"));
        // a dummy file system keeps no class path resource at all
        assertEquals("Resource 'x/not-on-class-path.txt' could not be found",
                assertThrows(NutResourceException.class, () -> dummy.readAllBytes(
                        FileOptions.ofBinary(Path.of("x/not-on-class-path.txt"), StandardOpenOption.READ))).getMessage());
        // Unlike the dummy case, the handler reports an unlisted path as a missing file, with a
        // NutNoSuchFileException and "File ... does not exist" wording.
        assertEquals("File 'nut/java/portable/lib/common/io/resource/unlisted.txt' does not exist",
                assertThrows(NutNoSuchFileException.class, () -> _HandlerResource.asString("nut/java/portable/lib/common/io/resource/unlisted.txt", Charset.UTF_8)).getMessage());
    }
}
