/*
 * Runs the shell service against a seeded in-memory command collection instead of real processes.
 * ShellRoot is registered once around all tests; it carries the file-system and command-collection
 * annotations and adds the test library as its child, after which the default service is the
 * in-memory bash service. Commands are matched on their arguments, argument count and directory,
 * and answered with the seeded output, error and exit value. The input each command receives is
 * recorded in the shared collection.
 */
package nut.java.portable.lib.common.shell.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core.StringInReader;
import nut.java.portable.lib.common.io.filesystem.StringFileSystem;
import nut.java.portable.lib.common.io.terminal.TestTerminal;
import nut.java.portable.lib.common.library._ILibrary;
import nut.java.portable.lib.common.outer.library.CommonLibrary;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.shell.core.StandardKillOption;
import nut.java.portable.lib.common.shell.core._IProcess;
import nut.java.portable.lib.common.shell.core._IRedirect;
import nut.java.portable.lib.common.shell.core._IShellService;
import nut.java.portable.lib.common.shell.exception.NutShellException;
import nut.java.portable.lib.common.shell.handler._HandlerShell;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.reflect.common.Library;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShellInMemoryTest {

    /** Root library seeding the in-memory shell from a class-path YAML and an empty in-memory file system. */
    @Library
    @StringFileSystem("name: ''")
    @PathCommandCollection("nut/java/portable/lib/common/shell/memory/commands.yaml")
    static class ShellRoot extends CommonLibrary {
        /**
         * Adding the test library as a child brings it in with this root's registration.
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
     * With both a null and a string collection present, fromAnnotation returns null, as tested
     * below.
     */
    @NullCommandCollection
    @StringCommandCollection("- command: [x]")
    static class NullAndString { }

    /**
     * A single entry with output hi and exit value 1, read back by readsTheCollectionAnnotations.
     */
    @StringCommandCollection("- command: [echo, hi]\n  out: hi\n  exitValue: 1")
    static class OnlyString { }

    /**
     * One instance, so register and unregister act on the same library.
     */
    private static final ShellRoot ROOT = new ShellRoot();

    @BeforeAll
    static void start() {
        ROOT.register();
    }

    @AfterAll
    static void stop() {
        ROOT.unregister();
    }

    @Test
    void runsSeededCommandsWithoutProcesses() {
        final _IShellService shell = _HandlerShell.service();
        assertInstanceOf(InMemoryBashShellService.class, shell);
        // No process starts; the seeded entry for git status answers with clean and exit value 0.
        final _IProcess.Outcome outcome = shell.newProcessBuilder("git", "status").start().waitFor();
        assertEquals(0, outcome.exitValue());
        assertEquals("clean", outcome.outReader().readString());
    }

    @Test
    void matchesByRegexAndDirectoryAndMergesErrors() {
        final _IShellService shell = _HandlerShell.service();
        final _IProcess process = shell.newProcessBuilder("ls", "-la").start();
        final _IProcess.Outcome outcome = process.waitFor();
        assertEquals(2, outcome.exitValue());
        // The pid is the seeded value, not one taken from the system.
        assertEquals(42, process.pid());
        assertEquals("files", outcome.outReader().readString());
        assertEquals("warn", outcome.errReader().readString());
        final _IProcess.Outcome merged = shell.newProcessBuilder("ls", "-l").redirectErrStream(true).start().waitFor();
        // Merged output joins standard output and error output with a newline.
        assertEquals("files\nwarn", merged.outReader().readString());
        assertEquals("", merged.errReader().readString());
        // the regex must match the whole argument, and the argument count must agree
        final NutShellException unknown = assertThrows(NutShellException.class, () -> shell.newProcessBuilder("ls", "--").start());
        // With no directory set, the command is looked up in /usr/bin/shelltest, which the message
        // names.
        assertEquals("Command [\"ls\",\"--\"] is not available in directory '/usr/bin/shelltest'", unknown.getMessage());
        assertThrows(NutShellException.class, () -> shell.newProcessBuilder("ls", "-a", "-b").start());
        // a command bound to a directory only runs there
        assertThrows(NutShellException.class, () -> shell.newProcessBuilder("make").start());
        // Setting the bound directory makes the same command match.
        assertEquals("built", shell.newProcessBuilder("make").directory(Path.of("/home/user/src")).start().waitFor().outReader().readString());
    }

    @Test
    void runsCommandsBoundToTheWorkingDirectoryWithoutADirectory() {
        final _IShellService shell = _HandlerShell.service();
        // No directory is set, yet the entry bound to the working directory matches.
        assertEquals("here", shell.newProcessBuilder("pwd").start().waitFor().outReader().readString());
    }

    @Test
    void recordsInputAndDelegatesCompositeLines() {
        final _IShellService shell = _HandlerShell.service();
        shell.newProcessBuilder("cat").redirectIn(_IRedirect.from(new StringInReader("typed"), true)).start().waitFor();
        // sharedInstance is the collection the shell reads, so it holds the typed input recorded
        // for cat.
        final InMemoryCommandCollection commands = Clazz.of(InMemoryCommandCollection.class).sharedInstance();
        assertEquals("typed", commands.find(command -> command.command().contains("cat")).getIn());

        final _IList<nut.java.portable.lib.common.shell.core._IProcessBuilder> builders = shell.newCompositeProcessBuilder("git status; ls -x");
        // The two commands split on ";", and the last, ls -x, returns files just as ls -la does.
        assertEquals(2, builders.size());
        assertEquals("files", builders.last().start().waitFor().outReader().readString());
        // toShellProcessBuilder places the first command's text after bash -c.
        assertEquals("[bash, -c, git status]", shell.toShellProcessBuilder(builders.first()).command().toString());

        shell.killProcess("server", StandardKillOption.FORCE);
        // In memory, the kill is checked through the line it prints to the test terminal.
        assertTrue(TestTerminal.instance().out().toString().contains("killProcess(name='server',options='FORCE')"));
    }

    @Test
    void readsTheCollectionAnnotations() {
        assertNull(InMemoryCommandCollection.fromAnnotation(new NullAndString()));
        // The test class itself carries no collection annotation, so this call also gives null.
        assertNull(InMemoryCommandCollection.fromAnnotation(this));
        final InMemoryCommandCollection commands = InMemoryCommandCollection.fromAnnotation(new OnlyString());
        assertEquals(1, commands.size());
        assertEquals("hi", commands.first().getOut());
        assertEquals(1, commands.first().getExitValue());
    }
}
