/*
 * Tests global properties declared on a root library. Root's @StringGlobalProperties text gives
 * one "key: value" pair per line. The global service reads each pair typed by its
 * GlobalPropertyMetadata, so the text "7" comes back as the Integer 7. Values put through the
 * service can be read back, and putting null removes them. Root declares no application name, so
 * LibraryPool reports that property as unset.
 */
package nut.java.portable.lib.common.global;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.core.Locale;
import nut.java.portable.lib.common.global.core.StringGlobalProperties;
import nut.java.portable.lib.common.global.core._IGlobalService;
import nut.java.portable.lib.common.library.LibraryPool;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.outer.library.CommonLibrary;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.reflect.common.Library;
import nut.java.portable.reflect.common.Singleton;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreGlobalPropertiesTest {

    /**
     * Each metadata pairs a property key with the type its text is read as.
     */
    static final GlobalPropertyMetadata<String> NAME = GlobalPropertyMetadata.of(String.class, "probe.name");
    static final GlobalPropertyMetadata<Integer> COUNT = GlobalPropertyMetadata.of(Integer.class, "probe.count");

    /**
     * Root whose global properties come from its annotation; its resources are loaded by the test library.
     */
    @Library
    @Singleton
    @StringGlobalProperties("probe.name: hello\nprobe.count: 7\n")
    public static class Root extends CommonLibrary {
        /**
         * Created when the class loads, so register and unregister act on the same instance.
         */
        private static final Root INSTANCE = new Root();

        public static Root instance() {
            return INSTANCE;
        }

        /**
         * Adds the common test library as Root's child, since this class registers only Root.
         */
        @Override
        public void mainChildren(_IList<_ILibrary> list) {
            list.add(JavaPortableLibCommonTestLibrary.instance());
        }

        @Override
        public void loadResources() {
        }
    }

    @BeforeAll
    static void start() {
        Root.instance().register();
    }

    @AfterAll
    static void stop() {
        Root.instance().unregister();
    }

    @Test
    void readsAnnotatedPropertiesAndPutsNewOnes() {
        _IGlobalService service = _HandlerGlobal.service();
        // Both values come from the annotation text, and COUNT's text is converted to an Integer.
        assertEquals("hello", service.findProperty(NAME).orElseThrow());
        assertEquals(7, service.findProperty(COUNT).orElseThrow());
        GlobalPropertyMetadata<String> extra = GlobalPropertyMetadata.of(String.class, "probe.extra");
        service.putProperty(extra, "set");
        assertEquals("set", service.findProperty(extra).orElseThrow());
        // Putting null clears the property, so findProperty comes back empty.
        service.putProperty(extra, null);
        assertTrue(service.findProperty(extra).isEmpty());
        // Only the language part is pinned, as the first two characters of the text.
        assertEquals("en", Locale.of("en", "GB").toString().substring(0, 2));
        assertEquals(Locale.ROOT, Locale.ofDefault());
    }

    @Test
    void rootWithoutAppNameHasNoAppProperty() {
        // The annotation sets no application name, so asking the pool for it throws.
        NutNoSuchElementException e = assertThrows(NutNoSuchElementException.class, () -> LibraryPool.instance().appName());
        assertEquals("Global property 'nut.java.portable.lib.common.app.name' is not set", e.getMessage());
    }
}
