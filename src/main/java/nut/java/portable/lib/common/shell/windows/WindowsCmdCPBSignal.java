/*
 * Holds the constants WindowsCmdCPBReader works from: the signal codes its actions return, and the
 * boundary checkers and escape transformers that decide where a word, quoted string or bracket
 * group ends and how caret and quote escapes are rewritten. The reader picks each plain or
 * expanded pair according to Parameters.isPlain.
 */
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

public class WindowsCmdCPBSignal extends _Object
        implements _IStringReader._ISignal {
    // ******************************************************************************

    public static final Pattern ESCAPE_SEQUENCE = Pattern.compile("\\^.?");
    /**
     * IS_QUOTING_NEEDED matches any space or double quote. ESCAPE_SEQUENCE matches a caret plus at
     * most one following character and is the last entry of three transformers.
     */
    public static final Pattern IS_QUOTING_NEEDED = Pattern.compile("[ \"]");

    // ******************************************************************************

    public static final int EXIT_OBJECT = 1;
    /**
     * OBJECT_CREATED is bit 21 (2097152), distinct from EXIT_OBJECT, which parseNewline returns.
     * Actions return 0 when they leave nested text in the buffer.
     */
    public static final int OBJECT_CREATED = 1 << 21;

    // ******************************************************************************

    public static final StringBoundaryChecker DEFAULT_PLAIN_BOUNDARY_CHECKER =
            StringBoundaryChecker.of(new _IBoundaryInstruction[]{
                    BoundaryInstructions.character('\n'),
                    BoundaryInstructions.character('\r'),
                    BoundaryInstructions.character(' '),
                    BoundaryInstructions.character('&'),
                    BoundaryInstructions.character('<'),
                    BoundaryInstructions.character('>'),
                    BoundaryInstructions.character('|')});

    /**
     * Expanded mode ends a word only at spaces and line breaks, so operator characters stay in the
     * word. Plain mode also ends it at &, <, > and |, which have their own token actions. '(' is
     * in neither list, since parseDefault hands it to tryParseOpeningBracket.
     */
    public static final StringBoundaryChecker DEFAULT_EXPANDED_BOUNDARY_CHECKER =
            StringBoundaryChecker.of(new _IBoundaryInstruction[]{
                    BoundaryInstructions.character('\n'),
                    BoundaryInstructions.character('\r'),
                    BoundaryInstructions.character(' ')});

    // ******************************************************************************

    public static final StringBoundaryChecker DOUBLE_QUOTE_BOUNDARY_CHECKER =
            StringBoundaryChecker.of(new _IBoundaryInstruction[]{
                    BoundaryInstructions.character('"')});

    /**
     * Only ')' ends a group. In (a(b)c) the inner ) is consumed by the nested call that read (b),
     * before this check sees it.
     */
    public static final StringBoundaryChecker OPENING_ROUND_BRACKET_BOUNDARY_CHECKER =
            StringBoundaryChecker.of(new _IBoundaryInstruction[]{
                    BoundaryInstructions.character(')')});

    // ******************************************************************************

    public static final StringEscapeTransformer DEFAULT_PLAIN_ESCAPE_TRANSFORMER =
            StringEscapeTransformer.of(new _IEscapeInstruction[]{
                    EscapeInstructions.string("", "^\n"),
                    EscapeInstructions.string("", "^\r"),
                    EscapeInstructions.string(" ", "^ "),
                    EscapeInstructions.string("^!", "^!"),
                    EscapeInstructions.string("^\"", "^\""),
                    EscapeInstructions.string("^%", "^%"),
                    EscapeInstructions.string("^&", "^&"),
                    EscapeInstructions.string("^(", "^("),
                    EscapeInstructions.string("^)", "^)"),
                    EscapeInstructions.string("^<", "^<"),
                    EscapeInstructions.string("^>", "^>"),
                    EscapeInstructions.string("^|", "^|"),
                    EscapeInstructions.string("^^", "^^"),
                    EscapeInstructions.invalidCharacterPatternWithMatch(Pattern.compile("\"")),
                    EscapeInstructions.invalidSymbolPatternWithMatch(ESCAPE_SEQUENCE)});

    /**
     * In each entry the first string is what is written and the second is the input sequence. The
     * plain set above drops a caret before a line break, turns a caret and space into a space, and
     * keeps other caret escapes as written. This expanded set removes the caret, so ^& becomes &.
     */
    public static final StringEscapeTransformer DEFAULT_EXPANDED_ESCAPE_TRANSFORMER =
            StringEscapeTransformer.of(new _IEscapeInstruction[]{
                    EscapeInstructions.string("", "^\n"),
                    EscapeInstructions.string("", "^\r"),
                    EscapeInstructions.string(" ", "^ "),
                    EscapeInstructions.string("!", "^!"),
                    EscapeInstructions.string("\"", "^\""),
                    EscapeInstructions.string("%", "^%"),
                    EscapeInstructions.string("&", "^&"),
                    EscapeInstructions.string("(", "^("),
                    EscapeInstructions.string(")", "^)"),
                    EscapeInstructions.string("<", "^<"),
                    EscapeInstructions.string(">", "^>"),
                    EscapeInstructions.string("|", "^|"),
                    EscapeInstructions.string("^", "^^"),
                    EscapeInstructions.invalidSymbolPatternWithMatch(Pattern.compile("[!%&()<>|]")),
                    EscapeInstructions.invalidSymbolPatternWithMatch(ESCAPE_SEQUENCE)});

    // ******************************************************************************

    public static final StringEscapeTransformer DOUBLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER =
            StringEscapeTransformer.of(new _IEscapeInstruction[]{
                    EscapeInstructions.string("\"\"", "\"\""),
                    EscapeInstructions.string("^\"", "^\""),
                    EscapeInstructions.string("^^", "^^"),
                    EscapeInstructions.invalidCharacterPatternWithMatch(Pattern.compile("\"")),
                    EscapeInstructions.symbolPattern(Pattern.compile("\\\\(?:\r\n|\n|\r)\\s*(.{0})"))});

    /**
     * Inside quotes, expanded mode turns a doubled quote or ^" into one quote, and ^% and ^^ into
     * % and ^. Both quote sets have a symbol pattern that matches a backslash, a line break of
     * CRLF, LF or CR, and any whitespace after it; its only group always captures the empty
     * string.
     */
    public static final StringEscapeTransformer DOUBLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER =
            StringEscapeTransformer.of(new _IEscapeInstruction[]{
                    EscapeInstructions.string("\"", "\"\""),
                    EscapeInstructions.string("\"", "^\""),
                    EscapeInstructions.string("%", "^%"),
                    EscapeInstructions.string("^", "^^"),
                    EscapeInstructions.symbolPattern(Pattern.compile("\\\\(?:\r\n|\n|\r)\\s*(.{0})")),
                    EscapeInstructions.invalidSymbolPatternWithMatch(Pattern.compile("%")),
                    EscapeInstructions.invalidSymbolPatternWithMatch(ESCAPE_SEQUENCE)});
}
