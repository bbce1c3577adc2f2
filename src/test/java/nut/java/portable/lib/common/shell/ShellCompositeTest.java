/*
 * Parses composite command lines into process builders for bash, Windows cmd and PowerShell and
 * prints them back. It also checks the expanded read and write modes, the kill command that
 * PowerShell builds and the parse errors on broken input. parseAndPrint shows each command's
 * argument list next to its re-quoted text, so one string shows both how a line was split and how
 * it is written back.
 */
package nut.java.portable.lib.common.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.shell.core.ShellReadOption;
import nut.java.portable.lib.common.shell.core.ShellWriteOption;
import nut.java.portable.lib.common.shell.core.StandardKillOption;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.shell.core._IShellService;
import nut.java.portable.lib.common.shell.handler._HandlerShell;
import nut.java.portable.lib.common.shell.windows.WindowsCmdShellService;
import nut.java.portable.lib.common.shell.windows.WindowsPowerShellShellService;
import nut.java.portable.lib.common.text.NutParseException;
import nut.java.portable.lib.common.util.collection.core._IList;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShellCompositeTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    /** Each command line as its argument list, then printed back, separated by " / ". */
    private static String parseAndPrint(_IShellService shell, String line, ShellReadOption... options) {
        final _IList<_IProcessBuilder> builders = shell.newCompositeProcessBuilder(line, options);
        final StringBuilder result = new StringBuilder();
        for (_IProcessBuilder builder : builders) {
            // The separator goes only between entries, since the result is empty only before the
            // first one; command() prints in list form, for example [ls, -l, |, wc].
            result.append(result.isEmpty() ? "" : " / ").append(builder.command()).append(' ').append(shell.toCompositeProcessBuilderString(builder));
        }
        return result.toString();
    }

    @Test
    void parsesAndPrintsBashLines() {
        final _IShellService bash = _HandlerShell.service();
        // Double quotes, single quotes and a backslash-escaped space each give one argument, and
        // all are printed back in double quotes. ";" splits commands, while "|" stays a plain
        // argument in the default mode.
        assertEquals("[echo, a b, c d, x y] echo \"a b\" \"c d\" \"x y\" / [ls, -l, |, wc] ls -l | wc",
                parseAndPrint(bash, "echo \"a b\" 'c d' x\\ y; ls -l | wc"));
        // $(...) and backtick groups stay one argument with their delimiters and are printed
        // quoted; the newline splits commands and the # comment is dropped.
        assertEquals("[a, $(b c), `d e`, [h]] a \"$(b c)\" \"`d e`\" [h] / [k] k",
                parseAndPrint(bash, "a $(b c) `d e` [h]\nk # comment"));
        // expanded mode resolves escapes and escapes again on expanded writing
        final _IProcessBuilder expanded = bash.newCompositeProcessBuilder("a\\$b 's'\\''t'", ShellReadOption.EXPANDED).first();
        assertEquals("[a$b, s't]", expanded.command().toString());
        assertEquals("a\\$b s\\'t", bash.toCompositeProcessBuilderString(expanded, ShellWriteOption.EXPANDED));
        // toShellProcessBuilder passes the whole written line as the single argument after bash
        // -c.
        assertEquals("[bash, -c, a\\$b s\\'t]", bash.toShellProcessBuilder(expanded, ShellWriteOption.EXPANDED).command().toString());
    }

    @Test
    void parsesAndPrintsWindowsLines() {
        final _IShellService cmd = ShellManager.instance().findService("windows 11");
        assertInstanceOf(WindowsCmdShellService.class, cmd);
        assertNull(ShellManager.instance().findService("mac os x"));
        // For cmd, a caret escapes the space, "&", "|" and ">" stay as arguments, CRLF splits the
        // commands, and the parenthesized group is one argument printed in quotes.
        assertEquals("[echo, a b, c d, &, dir, |, find, x] echo \"a b\" \"c d\" & dir | find x / [(echo a), >, f.txt] \"(echo a)\" > f.txt",
                parseAndPrint(cmd, "echo \"a b\" c^ d & dir | find \"x\"\r\n(echo a) > f.txt"));
        // The expanded write escapes & with a caret again before it goes after cmd /c.
        assertEquals("[cmd, /c, a^&b]", cmd.toShellProcessBuilder(cmd.newCompositeProcessBuilder("a^&b", ShellReadOption.EXPANDED).first(), ShellWriteOption.EXPANDED).command().toString());

        final _IShellService powerShell = new WindowsPowerShellShellService();
        assertEquals("[echo, a b, c d, x y] echo \"a b\" \"c d\" \"x y\" / [Get-Item, |, Out-Null] Get-Item | Out-Null",
                parseAndPrint(powerShell, "echo \"a b\" 'c d' x` y; Get-Item | Out-Null"));
        // The backtick pair comes back unchanged, and the backtick-escaped quote inside "c`"d" is
        // written as a doubled quote, giving "c""d".
        assertEquals("[powershell, -Command, a``b \"c\"\"d\"]",
                powerShell.toShellProcessBuilder(powerShell.newCompositeProcessBuilder("a``b \"c`\"d\"", ShellReadOption.EXPANDED).first(), ShellWriteOption.EXPANDED).command().toString());
    }

    @Test
    void killsThroughPowerShell() {
        final StringBuilder handed = new StringBuilder();
        // Records the command handed to newProcessBuilder and starts true instead, so the
        // Stop-Process line is checked without running it.
        final _IShellService powerShell = new WindowsPowerShellShellService() {
            @Override
            public _IProcessBuilder newProcessBuilder(String... command) {
                handed.append(java.util.Arrays.toString(command));
                return super.newProcessBuilder("true");
            }
        };
        powerShell.killProcess("my app", StandardKillOption.FORCE);
        // The name is quoted because of its space, and FORCE becomes -Force.
        assertEquals("[powershell, -Command, Stop-Process -Name \"my app\" -Force]", handed.toString());
    }

    @Test
    void rejectsBrokenLines() {
        final _IShellService bash = _HandlerShell.service();
        // The input is 18 characters long, so column 19 is just past the end, where the closing
        // quote is missing.
        assertEquals("Unexpected end of input at line 1, column 19",
                assertThrows(NutParseException.class, () -> bash.newCompositeProcessBuilder("echo \"unterminated")).getMessage());
        // Expanded mode rejects the pipe that default mode keeps as an argument; the characters l,
        // s, space, -, l, space put it at column 7.
        assertEquals("Unexpected token '|' at line 1, column 7",
                assertThrows(NutParseException.class, () -> bash.newCompositeProcessBuilder("ls -l | wc", ShellReadOption.EXPANDED)).getMessage());
        final _IShellService cmd = new WindowsCmdShellService();
        assertEquals("Unexpected token '&' at line 1, column 2",
                assertThrows(NutParseException.class, () -> cmd.newCompositeProcessBuilder("a&b", ShellReadOption.EXPANDED)).getMessage());
        final _IShellService powerShell = new WindowsPowerShellShellService();
        assertEquals("Unexpected end of input at line 1, column 19",
                assertThrows(NutParseException.class, () -> powerShell.newCompositeProcessBuilder("echo 'unterminated")).getMessage());
        // a plain line cannot hold an unescaped double quote
        final _IProcessBuilder quoted = bash.newCompositeProcessBuilder("\"q\\\"r\"", ShellReadOption.EXPANDED).first();
        assertThrows(NutParseException.class, () -> bash.toCompositeProcessBuilderString(quoted));
    }
}
