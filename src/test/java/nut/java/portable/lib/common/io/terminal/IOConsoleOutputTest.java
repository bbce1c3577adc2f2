/*
 * Checks level-filtered console output and file redirection under a custom root library. The
 * nested root declares log level 200, an in-memory file system with a logs folder, and properties
 * that point standard out and standard error at files in it. It lists the shared test library as
 * its child. Console text is read back from the test terminal's out and err buffers. After each
 * test the out level and both buffers are reset, so each assertion sees only that test's text. The
 * file terminal test reads the redirect files back through the IO handler.
 */
package nut.java.portable.lib.common.io.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.global.core.StringGlobalProperties;
import nut.java.portable.lib.common.io.LogLevel;
import nut.java.portable.lib.common.io.core.FileOptions;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StandardOpenOption;
import nut.java.portable.lib.common.io.filesystem.StringFileSystem;
import nut.java.portable.lib.common.io.handler._HandlerErr;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.io.handler._HandlerOut;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.outer.library.CommonLibrary;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.reflect.common.Library;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IOConsoleOutputTest {

    /** Root library: warnings and errors only, logs redirected to an in-memory folder. */
    @Library
    @LogLevel(200)
    @StringFileSystem("subdirectories:\n- name: logs")
    @StringGlobalProperties("nut.java.portable.lib.common.stdout.file: /logs/out.log\nnut.java.portable.lib.common.stderr.file: /logs/err.log\n")
    static class ConsoleRoot extends CommonLibrary {
        /**
         * Lists the shared test library as this root's only child.
         */
        @Override
        public void mainChildren(_IList<_ILibrary> list) {
            list.add(JavaPortableLibCommonTestLibrary.instance());
        }

        // the test library already loads this root's class-path resources
        @Override
        public void loadResources() { }
    }

    /**
     * One instance shared by every test; it is registered once before all tests and unregistered
     * after them.
     */
    private static final ConsoleRoot ROOT = new ConsoleRoot();

    @BeforeAll
    static void start() {
        ROOT.register();
    }

    @AfterAll
    static void stop() {
        ROOT.unregister();
    }

    @AfterEach
    void reset() {
        // Puts back the level from the root's @LogLevel and clears both capture buffers; otherwise
        // a test that lowers or raises the level, or leaves text behind, would change what the
        // next test sees.
        _HandlerOut.setLevel(200);
        TestTerminal.instance().out().reset();
        TestTerminal.instance().err().reset();
    }

    /**
     * Reads a whole text file through the IO handler; the tests use it for the /logs paths that
     * the root's properties name as redirect files.
     */
    static String read(String path) {
        return _HandlerIO.repo().readString(FileOptions.ofText(Path.of(path), StandardOpenOption.READ));
    }

    @Test
    void writesByLevelToCapturedConsole() {
        // The starting level comes from @LogLevel(200) on the root.
        assertEquals(200, _HandlerOut.getLevel());
        _HandlerOut.write(_HandlerOut.WARNING_LEVEL, "warn ");
        _HandlerOut.write("info ");
        _HandlerOut.writeln(_HandlerOut.DEBUG_LEVEL, "debug");
        _HandlerOut.writelnFormat(_HandlerOut.ERROR_LEVEL, "%s=%d", "x", 1);
        _HandlerErr.writeln("boom");
        _HandlerOut.args(new String[]{"a"});
        // At level 200 only the warning text reaches out: the plain write, the debug writeln and
        // the single-argument args call all print nothing.
        assertEquals("warn ", TestTerminal.instance().out().toString());
        // The error-level formatted line lands in err, not out, alongside the _HandlerErr line,
        // giving "x=1\nboom\n".
        assertEquals("x=1\nboom\n", TestTerminal.instance().err().toString());

        _HandlerOut.setLevel(_HandlerOut.DEBUG_LEVEL);
        // At debug level args prints one numbered line per argument, 1-based: "Argument 1: a" and
        // "Argument 2: b".
        _HandlerOut.args(new String[]{"a", "b"});
        _HandlerOut.setLevel(_HandlerOut.OFF_LEVEL);
        _HandlerErr.writeln("hidden");
        assertEquals("warn Argument 1: a\nArgument 2: b\n", TestTerminal.instance().out().toString());
        // err is unchanged, so with the level off even _HandlerErr output is suppressed.
        assertEquals("x=1\nboom\n", TestTerminal.instance().err().toString());
    }

    @Test
    void writelnWithOffsetEndsTheLine() {
        _HandlerOut.setLevel(_HandlerOut.INFO_LEVEL);
        // Only the slice "abc" of "abcdef" is written, and writeln still appends the newline after
        // it.
        _HandlerOut.writeln("abcdef", 0, 3);
        assertEquals("abc\n", TestTerminal.instance().out().toString());
    }

    @Test
    void fileTerminalAppendsToRedirectFiles() {
        final FileTerminal terminal = FileTerminal.instance();
        terminal.setLevel(200);
        // Dropped at level 200; the two level-200 lines after it are both kept in order, and
        // err.log receives only the level-100 line.
        terminal.writeln("info is dropped");
        terminal.writeln(200, "first");
        terminal.writeln(200, "second");
        terminal.writelnFormat(100, "error %d", 7);
        assertEquals("first\nsecond\n", read("/logs/out.log"));
        assertEquals("error 7\n", read("/logs/err.log"));
        // Under the current setting a level of 0 does not trigger output.
        assertFalse(Terminal.instance().isTriggeringLevel(0));
    }
}
