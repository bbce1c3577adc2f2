/*
 * Checks that environment variables and system properties declared through annotations on a root
 * library become visible once that library is registered, and are gone again once it is
 * unregistered. The nested root lists the common test library as its child and skips its own
 * resource loading. One shared instance is registered before all tests and unregistered after
 * them. Lookups go through JavaEnvironments, JavaProperties and the shell handler, and keys that
 * are not declared fall through to the real process environment and JVM properties.
 */
package nut.java.portable.lib.common.io.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.io.JavaEnvironment;
import nut.java.portable.lib.common.io.JavaProperty;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.outer.library.CommonLibrary;
import nut.java.portable.lib.common.shell.handler._HandlerShell;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.reflect.common.Library;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IOJavaEnvironmentTest {

    @Library
    @JavaEnvironment(key = "TEXTIO_ENV_A", value = "a")
    @JavaEnvironment(key = "TEXTIO_ENV_B", value = "b")
    @JavaProperty(key = "textio.property", value = "p")
    static class EnvironmentRoot extends CommonLibrary {
        @Override
        public void mainChildren(_IList<_ILibrary> list) {
            list.add(JavaPortableLibCommonTestLibrary.instance());
        }

        // the test library already loads this root's class-path resources
        @Override
        public void loadResources() { }
    }

    /**
     * Held statically so that the same instance is registered in start and unregistered in stop.
     */
    private static final EnvironmentRoot ROOT = new EnvironmentRoot();

    @BeforeAll
    static void start() {
        ROOT.register();
    }

    @AfterAll
    static void stop() {
        // Unregistering must come first, because the checks that follow only pass once the library
        // has removed its declared values.
        ROOT.unregister();
        // the annotated values are removed again when the library stops
        assertNull(JavaEnvironments.instance().find("TEXTIO_ENV_A"));
        assertNull(System.getProperty("textio.property"));
    }

    @Test
    void annotatedEnvironmentAndPropertiesAreVisible() {
        assertEquals("a", JavaEnvironments.instance().find("TEXTIO_ENV_A"));
        assertEquals("b", _HandlerShell.service().findEnvironment("TEXTIO_ENV_B"));
        // PATH is not declared on the root, so the lookup must return the real process value
        // unchanged.
        assertEquals(System.getenv("PATH"), JavaEnvironments.instance().find("PATH"));
        assertEquals("p", JavaProperties.instance().find("textio.property"));
        assertEquals("p", System.getProperty("textio.property"));
        assertEquals(System.getProperty("java.version"), JavaProperties.instance().find("java.version"));
    }
}
