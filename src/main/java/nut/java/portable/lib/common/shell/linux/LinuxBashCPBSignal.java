/*
 * Holds the constants that LinuxBashCPBReader reads: result codes, boundary checkers and escape
 * tables, all kept in static final fields. EXIT_OBJECT is 1 and OBJECT_CREATED is 1 << 21, which
 * is 2097152, so the two codes occupy separate bits. The boundary checkers list the characters
 * that end a word or a quoted or bracketed span. The plain default set adds &, <, > and | to
 * newline, space and ';', while the expanded set adds '#' instead. In each escape pair the
 * produced text comes first and the matched input second, so plain tables keep backslash pairs as
 * written and expanded tables drop the backslash.
 */
package nut.java.portable.lib.common.shell.linux;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.EscapeInstructions;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.util.regex.Pattern;

/**
 * Shell命令行字符串序列读取信号
 * <p>
 *
 */
@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
public class LinuxBashCPBSignal extends _Object implements _IStringReader._ISignal {
    // Matches a backslash followed by at most one character, so a lone trailing backslash also
    // matches. It is the last entry, marked invalid, in both default tables and in the expanded
    // double-quote table, where it catches any backslash pair not listed before it. Earlier
    // entries mark other cases invalid first: the plain default table does this for a bare double
    // quote, and the expanded default table for bare metacharacters such as $, * or `.
    public static final Pattern ESCAPE_SEQUENCE = Pattern.compile("\\\\.?");
    // Matches a single space or double-quote character, so a find on any string containing either
    // of them succeeds.
    public static final Pattern IS_QUOTING_NEEDED = Pattern.compile("[ \"]");

    /*解析信号*/
    /**
     * 退出处理对象操作
     */
    public static final int EXIT_OBJECT = 1;
    /**
     * 对象已经创建
     */
    public static final int OBJECT_CREATED = EXIT_OBJECT << 21;

    /*字符串边界校验器*/
    /**
     * 未扩充模式默认边界检查
     */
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
     * 扩充模式默认边界检查
     */
    public static final StringBoundaryChecker DEFAULT_EXPANDED_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('\n'),
            BoundaryInstructions.character('\r'),
            BoundaryInstructions.character(' '),
            BoundaryInstructions.character('#'),
            BoundaryInstructions.character(';')
    );
    /**
     * 双引号边界检查
     */
    public static final StringBoundaryChecker DOUBLE_QUOTE_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('"')
    );
    /**
     * 单引号边界检查
     */
    public static final StringBoundaryChecker SINGLE_QUOTE_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('\'')
    );
    /**
     * 子 shell 边界检查
     */
    public static final StringBoundaryChecker OPENING_ROUND_BRACKET_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character(')')
    );
    /**
     * 模式匹配边界检查
     */
    public static final StringBoundaryChecker OPENING_SQUARE_BRACKET_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character(']')
    );
    /**
     * 命令替换边界检查
     */
    public static final StringBoundaryChecker BACK_QUOTE_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('`')
    );
    /**
     * 命令组边界检查
     */
    public static final StringBoundaryChecker OPENING_CURLY_BRACKET_BOUNDARY_CHECKER = StringBoundaryChecker.of(
            BoundaryInstructions.character('}')
    );

    /*字符串转义转换器*/
    /**
     * 未扩充模式默认转义替换
     */
    public static final StringEscapeTransformer DEFAULT_PLAIN_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            EscapeInstructions.string("", "\\\n"),
            EscapeInstructions.string("", "\\\r"),
            EscapeInstructions.string(" ", "\\ "),
            EscapeInstructions.string("\\!", "\\!"),
            EscapeInstructions.string("\\\"", "\\\""),
            EscapeInstructions.string("\\#", "\\#"),
            EscapeInstructions.string("\\$", "\\$"),
            EscapeInstructions.string("\\&", "\\&"),
            EscapeInstructions.string("\\'", "\\'"),
            EscapeInstructions.string("\\(", "\\("),
            EscapeInstructions.string("\\)", "\\)"),
            EscapeInstructions.string("\\*", "\\*"),
            EscapeInstructions.string("\\;", "\\;"),
            EscapeInstructions.string("\\<", "\\<"),
            EscapeInstructions.string("\\>", "\\>"),
            EscapeInstructions.string("\\?", "\\?"),
            EscapeInstructions.string("\\[", "\\["),
            EscapeInstructions.string("\\]", "\\]"),
            EscapeInstructions.string("\\`", "\\`"),
            EscapeInstructions.string("\\{", "\\{"),
            EscapeInstructions.string("\\|", "\\|"),
            EscapeInstructions.string("\\}", "\\}"),
            EscapeInstructions.string("\\~", "\\~"),
            EscapeInstructions.string("\\\\", "\\\\"),
            EscapeInstructions.invalidCharacterPatternWithMatch(Pattern.compile("\"")),
            EscapeInstructions.invalidSymbolPatternWithMatch(ESCAPE_SEQUENCE)
    );
    /**
     * 扩充模式默认转义替换
     */
    public static final StringEscapeTransformer DEFAULT_EXPANDED_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            EscapeInstructions.string("", "\\\n"),
            EscapeInstructions.string("", "\\\r"),
            EscapeInstructions.string(" ", "\\ "),
            EscapeInstructions.string("!", "\\!"),
            EscapeInstructions.string("\"", "\\\""),
            EscapeInstructions.string("#", "\\#"),
            EscapeInstructions.string("$", "\\$"),
            EscapeInstructions.string("&", "\\&"),
            EscapeInstructions.string("'", "\\'"),
            EscapeInstructions.string("(", "\\("),
            EscapeInstructions.string(")", "\\)"),
            EscapeInstructions.string("*", "\\*"),
            EscapeInstructions.string(";", "\\;"),
            EscapeInstructions.string("<", "\\<"),
            EscapeInstructions.string(">", "\\>"),
            EscapeInstructions.string("?", "\\?"),
            EscapeInstructions.string("[", "\\["),
            EscapeInstructions.string("]", "\\]"),
            EscapeInstructions.string("`", "\\`"),
            EscapeInstructions.string("{", "\\{"),
            EscapeInstructions.string("|", "\\|"),
            EscapeInstructions.string("}", "\\}"),
            EscapeInstructions.string("~", "\\~"),
            EscapeInstructions.string("\\", "\\\\"),
            EscapeInstructions.invalidSymbolPatternWithMatch(Pattern.compile("[!$&'()*<>?\\[\\]`{|}~]")),
            EscapeInstructions.invalidSymbolPatternWithMatch(ESCAPE_SEQUENCE)
    );
    /**
     * 双引号内未扩充模式默认转义替换
     */
    public static final StringEscapeTransformer DOUBLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            EscapeInstructions.string("\\\"", "\\\""),
            EscapeInstructions.string("\"\\\"\"", "\"\\\"\""),
            EscapeInstructions.string("\\\\", "\\\\"),
            EscapeInstructions.invalidCharacterPatternWithMatch(Pattern.compile("\"")),
            EscapeInstructions.symbolPattern(Pattern.compile("\\\\(?:\r\n|\n|\r)\\s*(.{0})"))
    );
    /**
     * 双引号内扩充模式默认转义替换
     */
    public static final StringEscapeTransformer DOUBLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            EscapeInstructions.string("\"", "\\\""),
            EscapeInstructions.string("\"", "\"\\\"\""),
            EscapeInstructions.string("$", "\\$"),
            EscapeInstructions.string("`", "\\`"),
            EscapeInstructions.string("\\", "\\\\"),
            EscapeInstructions.symbolPattern(Pattern.compile("\\\\(?:\r\n|\n|\r)\\s*(.{0})")),
            EscapeInstructions.invalidSymbolPatternWithMatch(Pattern.compile("[$`]")),
            EscapeInstructions.invalidSymbolPatternWithMatch(ESCAPE_SEQUENCE)
    );
    /**
     * 单引号内未扩充模式默认转义替换
     */
    public static final StringEscapeTransformer SINGLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            EscapeInstructions.string("'", "'\\''"),
            EscapeInstructions.string("\\\\", "\\\\")
    );
    /**
     * 单引号内扩充模式默认转义替换
     */
    public static final StringEscapeTransformer SINGLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            EscapeInstructions.string("'", "'\\''"),
            EscapeInstructions.string("\\\\", "\\\\")
    );
    /**
     * 命令替换内未扩充模式默认转义替换
     */
    public static final StringEscapeTransformer BACK_QUOTE_PLAIN_ESCAPE_TRANSFORMER = StringEscapeTransformer.of(
            EscapeInstructions.string("\\`", "\\`"),
            EscapeInstructions.string("\\\\", "\\\\")
    );
}
