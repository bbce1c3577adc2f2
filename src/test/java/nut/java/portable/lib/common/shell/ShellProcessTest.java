/*
 * Runs real bash commands through the registered shell service and checks what comes back: exit
 * values, output and error streams, input redirects, environment and working directory. It also
 * covers killing and destroying processes, and scripts kept in or removed from the user's home.
 * Each test gets the service from _HandlerShell after the library is registered. Tests that change
 * global properties put the old values back in finally blocks. One test builds the PowerShell
 * service directly to see that a failed Python deployment is not treated as done.
 */
package nut.java.portable.lib.common.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.global._HandlerGlobal;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StringInReader;
import nut.java.portable.lib.common.io.core.StringOutWriter;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.io.handler._HandlerIO;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.shell.core.StandardKillOption;
import nut.java.portable.lib.common.shell.core._IProcess;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.shell.core._IRedirect;
import nut.java.portable.lib.common.shell.core._IShellService;
import nut.java.portable.lib.common.shell.exception.NutShellException;
import nut.java.portable.lib.common.shell.handler._HandlerShell;
import nut.java.portable.lib.common.shell.linux.LinuxBashShellService;
import nut.java.portable.lib.common.shell.windows.WindowsPowerShellShellService;
import nut.java.portable.lib.common.shell.windows._IWindowsShellService;
import nut.java.portable.lib.common.util.collection.core.LinkedList;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Every test must finish within 60 seconds, which also limits the sleeps started below.
 */
@Timeout(60)
class ShellProcessTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void runsBashWithEnvironmentDirectoryAndRedirects(@TempDir java.nio.file.Path dir) {
        final _IShellService shell = _HandlerShell.service();
        // The rest of the test relies on bash, so it expects the Linux bash service to be chosen.
        assertInstanceOf(LinuxBashShellService.class, shell);
        final StringOutWriter out = new StringOutWriter();
        final _IProcessBuilder builder = shell.newProcessBuilder("bash", "-c", "cat; echo \"$SHELL_TEST_VALUE\"; pwd")
                .directory(Path.of(dir.toString()))
                .redirectIn(_IRedirect.from(new StringInReader("from reader\n"), true))
                .redirectOut(_IRedirect.to(out, false));
        // The variable is added through the builder's environment map before start, so the child
        // sees it.
        builder.environment().put("SHELL_TEST_VALUE", "from environment");
        assertEquals(0, builder.start().waitFor().exitValue());
        // cat echoes the redirected reader text first, then the variable, then pwd prints the
        // directory set on the builder.
        assertEquals("from reader\nfrom environment\n" + dir + "\n", out.toString());
    }

    @Test
    void reportsExitValuesAndStreams() {
        final _IShellService shell = _HandlerShell.service();
        final _IProcess.Outcome outcome = shell.newProcessBuilder("bash", "-c", "echo out; echo oops >&2; exit 3").start().waitFor();
        assertEquals(3, outcome.exitValue());
        assertEquals("out\n", outcome.outReader().readString());
        // The non-zero exit value 3 makes the first check throw NutIOException. The text bash
        // wrote to stderr makes the second throw NutShellException.
        assertEquals("The process ended with exit value 3", assertThrows(NutIOException.class, outcome::throwIfNonZeroExitCode).getMessage());
        assertEquals("The process wrote to its error stream oops\n", assertThrows(NutShellException.class, outcome::throwIfErrReaderNotEmpty).getMessage());

        final _IProcess.Outcome merged = shell.newProcessBuilder("bash", "-c", "echo out; echo err >&2").redirectErrStream(true).start().waitFor();
        // With the error stream merged, both lines come through the out reader in order, and the
        // err reader stays empty.
        assertEquals("out\nerr\n", merged.outReader().readString());
        assertEquals("", merged.errReader().readString());

        // the piped standard input is fed through the process' writer
        final _IProcess cat = shell.newProcessBuilder("cat").start();
        // Closing the writer ends cat's input. Without it, cat would not reach end of input and
        // waitFor would not return.
        try (_IOutWriter writer = cat.inWriter()) {
            writer.write("typed");
        }
        assertEquals("typed", cat.waitFor().throwIfNonZeroExitCode().outReader().readString());
    }

    @Test
    void killsProcessesByName() {
        final _IShellService shell = _HandlerShell.service();
        // A fraction made from the clock makes the command line distinct, for example "sleep
        // 29.123", so killing by that name should hit only this process. 29 seconds stays under
        // the 60-second limit.
        final String seconds = "29." + System.nanoTime() % 1000;
        final _IProcess sleeping = shell.newProcessBuilder("sleep", seconds).start();
        assertTrue(sleeping.isAlive());
        shell.killProcess("sleep " + seconds, StandardKillOption.FORCE);
        // The shell reports death by signal as 128 plus the signal number. Here that is signal 9,
        // SIGKILL, from the FORCE option.
        assertEquals(128 + 9, sleeping.waitFor().exitValue());
        assertFalse(sleeping.isAlive());
    }

    @Test
    void destroyReturnsTheOutcomeOfTheEndedProcess() {
        final _IShellService shell = _HandlerShell.service();
        // Repeated ten times so the exit value is checked across runs, not just once.
        for (int run = 0; run < 10; run++) {
            final _IProcess sleeping = shell.newProcessBuilder("sleep", "5").start();
            // destroy must wait for the process to end, then return its outcome: 128 plus signal
            // 15, SIGTERM.
            assertEquals(128 + 15, sleeping.destroy().exitValue());
            assertFalse(sleeping.isAlive());
        }
    }

    @Test
    void createsAndRunsScripts(@TempDir java.nio.file.Path home) {
        final _IShellService shell = _HandlerShell.service();
        // putProperty returns the previous value, which the finally block writes back.
        final String oldHome = shell.putProperty("user.home", home.toString());
        try {
            assertTrue(shell.createScript("greet.sh", "echo hello $1", false));
            // A second create with the same name returns false. The "hello there" output below
            // shows the first script's text was kept.
            assertFalse(shell.createScript("greet.sh", "echo replaced", false));
            assertTrue(shell.existsScript("greet.sh"));
            assertEquals("hello there\n", shell.executeScript("bash", "greet.sh", LinkedList.of("there")).waitFor().outReader().readString());

            // The name pattern holds %s, and the script is gone once the process ends, which the
            // directory listing below checks.
            final _IProcess disposable = shell.executeDisposableScript("bash", "once-%s.sh", "echo once; exit 4");
            final _IProcess.Outcome outcome = disposable.waitFor();
            assertEquals(4, outcome.exitValue());
            assertEquals("once\n", outcome.outReader().readString());
            // only the kept script is left in ~/.nut/<app>
            final String[] left = home.resolve(".nut").toFile().listFiles()[0].list();
            assertEquals("[greet.sh]", java.util.Arrays.toString(left));
        } finally {
            shell.putProperty("user.home", oldHome);
        }
    }

    @Test
    void failedPythonDeploymentIsTriedAgain() {
        // the test resources hold an empty zip for this version; extracting it needs PowerShell, which fails here
        _HandlerGlobal.service().putProperty(_IWindowsShellService.EMBEDDABLE_PYTHON_VERSION, "0.0.1");
        try {
            final WindowsPowerShellShellService windows = new WindowsPowerShellShellService();
            // The second call must throw again, showing the first failure did not mark Python as
            // deployed.
            assertThrows(RuntimeException.class, windows::deployPython);
            assertThrows(RuntimeException.class, windows::deployPython);
        } finally {
            // Clears the version property so later tests see the default again.
            _HandlerGlobal.service().putProperty(_IWindowsShellService.EMBEDDABLE_PYTHON_VERSION, null);
            // Removes the zip left behind by the failed attempts.
            _HandlerIO.repo().deleteIfExists(Path.ofNutApp("python-0.0.1-embed-amd64.zip"));
        }
    }
}
