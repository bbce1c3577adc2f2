package nut.java.portable.lib.common.shell.windows;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.EscapeInstructions;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text._IBoundaryInstruction;
import nut.java.portable.lib.common.text._IEscapeInstruction;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.util.regex.Pattern;

/**
 * Signal codes, boundary checkers and escape transformers for PowerShell composite process builders.
 */
public class WindowsPowerShellCPBSignal extends _Object implements _IStringReader._ISignal {

    /**
     * Matches a backtick followed by at most one character, so a lone trailing backtick also
     * matches. The plain, expanded and double-quoted expanded transformers list it last, after
     * their explicit pairs. Any backtick sequence not named earlier therefore goes to the
     * invalid-symbol rule. In plain mode, known pairs such as `$ pass through unchanged and a bare
     * double quote is invalid. In expanded mode, bare symbols get a backtick added, so a$b becomes
     * a`$b.
     */
    public static final Pattern ESCAPE_SEQUENCE = Pattern.compile("`.?");
    /**
     * A space or double quote anywhere in a part makes the writer wrap the part in double quotes
     * and use a double-quote transformer. For example, a b is written as "a b".
     */
    public static final Pattern IS_QUOTING_NEEDED = Pattern.compile("[ \"]");

    /// Codes

    public static final int EXIT_OBJECT = 1;

    /**
     * Each code is a distinct single bit (bit 0 and bit 21), so both can share one int flags value
     * without overlapping. Keep any new code on an unused bit.
     */
    public static final int OBJECT_CREATED = 1 << 21;

    /// Boundary Checker

    public static final StringBoundaryChecker DEFAULT_PLAIN_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('\n'),
            BoundaryInstructions.character('\r'),
            BoundaryInstructions.character(' '),
            BoundaryInstructions.character('&'),
            BoundaryInstructions.character(';'),
            BoundaryInstructions.character('<'),
            BoundaryInstructions.character('>'),
            BoundaryInstructions.character('|')
    );

    /**
     * Unlike the plain checker, & < > | do not end a token here, because the expanded transformer
     * escapes them with a backtick instead. # and ; still end a token.
     */
    public static final StringBoundaryChecker DEFAULT_EXPANDED_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('\n'),
            BoundaryInstructions.character('\r'),
            BoundaryInstructions.character(' '),
            BoundaryInstructions.character('#'),
            BoundaryInstructions.character(';')
    );

    /**
     * Ends a double-quoted section at the next double quote character.
     */
    public static final StringBoundaryChecker DOUBLE_QUOTE_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('"')
    );

    /**
     * Ends a single-quoted section at the next apostrophe. The single-quote transformers write an
     * apostrophe inside the text as ''.
     */
    public static final StringBoundaryChecker SINGLE_QUOTE_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('\'')
    );

    /// Opening Bracket Boundary Checker

    public static final StringBoundaryChecker OPENING_ROUND_BRACKET_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character(')')
    );

    /**
     * Named after the opening bracket whose content it reads. The boundary is the closing ].
     */
    public static final StringBoundaryChecker OPENING_SQUARE_BRACKET_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character(']')
    );

    /**
     * Named after the opening bracket whose content it reads. The boundary is the closing }.
     */
    public static final StringBoundaryChecker OPENING_CURLY_BRACKET_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('}')
    );

    /// Escape Transformer

    /**
     * The escape transformer for <code>plain</code> text outside of quotes
     */
    public static final StringEscapeTransformer DEFAULT_PLAIN_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            // empty --> backtick, newline
            EscapeInstructions.string("", "`\n"),
            // empty --> backtick, carriage return
            EscapeInstructions.string("", "`\r"),
            // space --> backtick, space
            EscapeInstructions.string(" ", "` "),
            // backtick, quote --> backtick, quote
            EscapeInstructions.string("`\"", "`\""),
            // backtick, hash --> backtick, hash
            EscapeInstructions.string("`#", "`#"),
            // backtick, dollar --> backtick, dollar
            EscapeInstructions.string("`$", "`$"),
            // backtick, amp --> backtick, amp
            EscapeInstructions.string("`&", "`&"),
            // backtick, apostrophe --> backtick, apostrophe
            EscapeInstructions.string("`'", "`'"),
            // backtick, parenthesis opening --> backtick, parenthesis opening
            EscapeInstructions.string("`(", "`("),
            // backtick, parenthesis closing --> backtick, parenthesis closing
            EscapeInstructions.string("`)", "`)"),
            // backtick, semicolon --> backtick, semicolon
            EscapeInstructions.string("`;", "`;"),
            // backtick, smaller --> backtick, smaller
            EscapeInstructions.string("`<", "`<"),
            // backtick, bigger --> backtick, bigger
            EscapeInstructions.string("`>", "`>"),
            // backtick, at --> backtick, at
            EscapeInstructions.string("`@", "`@"),
            // backtick, bracket opening --> backtick, bracket opening
            EscapeInstructions.string("`[", "`["),
            // backtick, bracket closing --> backtick, bracket closing
            EscapeInstructions.string("`]", "`]"),
            // backtick, curly bracket opening --> backtick, curly bracket opening
            EscapeInstructions.string("`{", "`{"),
            // backtick, pipe --> backtick, pipe
            EscapeInstructions.string("`|", "`|"),
            // backtick, curly bracket closing --> backtick, curly bracket closing
            EscapeInstructions.string("`}", "`}"),
            // backtick, backtick --> backtick, backtick
            EscapeInstructions.string("``", "``"),
            EscapeInstructions.invalidCharacterPatternWithMatch(
                    Pattern.compile("\"")
            ),
            EscapeInstructions.invalidSymbolPatternWithMatch(ESCAPE_SEQUENCE)
    );

    /**
     * The escape transformer for <code>expanded</code> text outside of quotes
     */
    public static final StringEscapeTransformer DEFAULT_EXPANDED_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            // empty --> backtick, newline
            EscapeInstructions.string("", "`\n"),
            // empty --> backtick, carriage return
            EscapeInstructions.string("", "`\r"),
            // space --> backtick, space
            EscapeInstructions.string(" ", "` "),
            // quote --> backtick, quote
            EscapeInstructions.string("\"", "`\""),
            // hash --> backtick, hash
            EscapeInstructions.string("#", "`#"),
            // dollar --> backtick, dollar
            EscapeInstructions.string("$", "`$"),
            // amp --> backtick, amp
            EscapeInstructions.string("&", "`&"),
            // apostrophe --> backtick, apostrophe
            EscapeInstructions.string("'", "`'"),
            // parenthesis opening --> backtick, parenthesis opening
            EscapeInstructions.string("(", "`("),
            // parenthesis closing --> backtick, parenthesis closing
            EscapeInstructions.string(")", "`)"),
            // semicolon --> backtick, semicolon
            EscapeInstructions.string(";", "`;"),
            // smaller --> backtick, smaller
            EscapeInstructions.string("<", "`<"),
            // bigger --> backtick, bigger
            EscapeInstructions.string(">", "`>"),
            // at --> backtick, at
            EscapeInstructions.string("@", "`@"),
            // bracket opening --> backtick, bracket opening
            EscapeInstructions.string("[", "`["),
            // bracket closing --> backtick, bracket closing
            EscapeInstructions.string("]", "`]"),
            // curly bracket opening --> backtick, curly bracket opening
            EscapeInstructions.string("{", "`{"),
            // pipe --> backtick, pipe
            EscapeInstructions.string("|", "`|"),
            // curly bracket closing --> backtick, curly bracket closing
            EscapeInstructions.string("}", "`}"),
            // backtick --> backtick, backtick
            EscapeInstructions.string("`", "``"),
            EscapeInstructions.invalidSymbolPatternWithMatch(
                    Pattern.compile("[$&'()<>@\\[\\]{|}`]")
            ),
            EscapeInstructions.invalidSymbolPatternWithMatch(ESCAPE_SEQUENCE)
    );

    /**
     * The escape transformer for <code>plain</code> text within a <code>double quoted</code> string
     */
    public static final StringEscapeTransformer DOUBLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            // quote, quote --> quote, quote
            EscapeInstructions.string("\"\"", "\"\""),
            // backtick, quote --> backtick, quote
            EscapeInstructions.string("`\"", "`\""),
            // backtick, backtick --> backtick, backtick
            EscapeInstructions.string("``", "``"),
            EscapeInstructions.invalidCharacterPatternWithMatch(
                    Pattern.compile("\"")
            ),
            // backtick, newline --> newline
            EscapeInstructions.symbolPattern(Pattern.compile("`(?:\r\n|\n|\r)\\s*(.{0})"))
    );

    /**
     * The escape transformer for <code>expanded</code> text within a <code>double quoted</code> string
     */
    public static final StringEscapeTransformer DOUBLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            // quote --> quote, quote
            EscapeInstructions.string("\"", "\"\""),
            // quote --> backtick, quote
            EscapeInstructions.string("\"", "`\""),
            // dollar --> backtick, dollar
            EscapeInstructions.string("$", "`$"),
            // backtick --> backtick, backtick
            EscapeInstructions.string("`", "``"),
            // backtick, newline --> newline
            EscapeInstructions.symbolPattern(Pattern.compile("`(?:\r\n|\n|\r)\\s*(.{0})")),
            EscapeInstructions.invalidSymbolPatternWithMatch(
                    Pattern.compile("[$]")
            ),
            EscapeInstructions.invalidSymbolPatternWithMatch(ESCAPE_SEQUENCE)
    );

    /**
     * The escape transformer for <code>plain</code> text within a <code>single quoted</code> string
     */
    public static final StringEscapeTransformer SINGLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            // apostrophe --> apostrophe, apostrophe
            EscapeInstructions.string("'", "''"),
            // backtick, backtick --> backtick, backtick
            EscapeInstructions.string("``", "``")
    );

    /**
     * The escape transformer for <code>expanded</code> text within a <code>single quoted</code> string
     */
    public static final StringEscapeTransformer SINGLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            // apostrophe --> apostrophe, apostrophe
            EscapeInstructions.string("'", "''"),
            // backtick, backtick --> backtick, backtick
            EscapeInstructions.string("``", "``")
    );

}
