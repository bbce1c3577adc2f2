/*
 * Tests starting and stopping the common test library: repeated register and unregister cycles,
 * starting when no shell service is found, the pool state and service locator after registration,
 * the shared standard input, and which loaders a registration phase runs for each mode. Each test
 * that registers unregisters in a finally block, so the next test starts with the library
 * unregistered.
 */
package nut.java.portable.lib.common.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._IIntegerService;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.io.handler._HandlerIn;
import nut.java.portable.lib.common.library.LibraryPool;
import nut.java.portable.lib.common.library.Registration;
import nut.java.portable.lib.common.library.Step;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerInteger;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.shell.handler._HandlerShell;
import nut.java.portable.lib.common.util.collection.core.EmptyList;
import nut.java.portable.lib.common.util.collection.core._IList;
import org.junit.jupiter.api.Test;

class LibraryStartTest {

    @Test
    void startsAnswersStopsAndStartsAgain() {
        // Two cycles show that unregistering leaves the library able to register and answer again.
        for (int cycle = 0; cycle < 2; cycle++) {
            JavaPortableLibCommonTestLibrary.instance().register();
            try {
                assertEquals(42, _HandlerInteger.parseInteger("42"));
            } finally {
                JavaPortableLibCommonTestLibrary.instance().unregister();
            }
        }
    }

    @Test
    void startsWithoutAShellService() {
        final String osName = System.getProperty("os.name");
        // The shell service is chosen by this property; with this value the test expects no
        // service, and the outer finally restores the real value only after unregistering.
        System.setProperty("os.name", "Mac OS X");
        try {
            JavaPortableLibCommonTestLibrary.instance().register();
            try {
                assertNull(_HandlerShell.service());
                assertEquals(42, _HandlerInteger.parseInteger("42"));
            } finally {
                JavaPortableLibCommonTestLibrary.instance().unregister();
            }
        } finally {
            System.setProperty("os.name", osName);
        }
    }

    @Test
    void registersStepsAndServicesThenLocksThePool() {
        JavaPortableLibCommonTestLibrary.instance().register();
        try {
            // Both the library and its test library reach the last step, SIX, once registration
            // completes.
            assertSame(Step.SIX, LibraryPool.instance().find(JavaPortableLibCommonLibrary.instance()));
            assertSame(Step.SIX, LibraryPool.instance().find(JavaPortableLibCommonTestLibrary.instance()));
            assertEquals("nut.java.portable.lib.common", LibraryPool.instance().appName());
            assertEquals("1.0.0", LibraryPool.instance().appVersion());
            assertSame(Registration.Mode.INHERITED, LibraryPool.instance().computeRegistrationMode());
            // The class pool is locked after registration, which is why registering the keyed
            // instance "late" below throws.
            assertSame(State.IMMUTABLE, Clazz.pool().getState());

            // service locator: one shared instance under the lite and the full interface, keyed instances apart
            _IIntegerService integers = Clazz.of(_IIntegerService.class).sharedInstance();
            // The full handler and the lite handler return the same shared instance.
            assertSame(integers, _HandlerInteger.service());
            assertSame(integers, _L_HandlerInteger.lService());
            // A keyed lookup returns a separate instance, here the empty list registered under
            // "empty".
            assertTrue(Clazz.of(_IList.class).sharedInstance("empty") instanceof EmptyList);
            assertThrows(NutUnsupportedOperationException.class, () -> Clazz.ofInstance("late", String.class, "x"));
        } finally {
            JavaPortableLibCommonTestLibrary.instance().unregister();
        }
    }

    @Test
    void sharedInputReadsStandardInput() {
        final InputStream stdin = System.in;
        // Standard input is replaced before registering and restored only after unregistering, so
        // the library's shared input reads these bytes.
        System.setIn(new ByteArrayInputStream("hello\nworld\n".getBytes(StandardCharsets.UTF_8)));
        JavaPortableLibCommonTestLibrary.instance().register();
        try {
            assertEquals('h', _HandlerIn.read());
            // The first character was consumed by read, so readString returns the rest, both lines
            // included.
            assertEquals("ello\nworld\n", _HandlerIn.readString());
        } finally {
            JavaPortableLibCommonTestLibrary.instance().unregister();
            System.setIn(stdin);
        }
    }

    @Test
    void phasesRunLoadersByMode() {
        List<String> calls = new ArrayList<>();
        // From UNREGISTERED in INHERITED mode only the load action runs, adding "load".
        Registration.Phase.UNREGISTERED.register(Registration.Mode.INHERITED, () -> calls.add("unload"), () -> calls.add("load"));
        // From REGISTERED in CACHE mode only the unload action runs, adding "unload".
        Registration.Phase.REGISTERED.register(Registration.Mode.CACHE, () -> calls.add("unload"), () -> calls.add("load"));
        // From REGISTERED in UNREGISTER mode only the second action runs, adding "reload".
        Registration.Phase.REGISTERED.register(Registration.Mode.UNREGISTER, () -> calls.add("unload"), () -> calls.add("reload"));
        // Unregistering from CACHED runs nothing, so "cached-unload" never appears.
        Registration.Phase.CACHED.unregister(() -> calls.add("cached-unload"));
        Registration.Phase.REGISTERED.unregister(() -> calls.add("registered-unload"));
        // Only REGISTERED runs its unload when unregistered, which gives the fourth entry.
        assertEquals(List.of("load", "unload", "reload", "registered-unload"), calls);
    }
}
