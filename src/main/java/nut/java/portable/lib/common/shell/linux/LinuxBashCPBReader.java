/*
 * Splits bash-like command text into words and adds each word to the command list of an
 * _IProcessBuilder. The constructor fills tokenTable with handlers keyed by single characters, and
 * defaultAction sends any other character to parseDefault. All handlers share the manager() buffer
 * and the iterator position. Each returns 0, EXIT_OBJECT after a newline or ';', or OBJECT_CREATED
 * once it has added a word. Brackets and quotes found inside a word are parsed recursively with a
 * narrower State, so nested text lands in the same buffer and only the outermost caller adds the
 * word.
 */
package nut.java.portable.lib.common.shell.linux;

import java.util.TreeMap;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.shell.core.ShellReadOption;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.text.CommonStringReader;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * 命令行字符序列到命令进程缓存的读取
 * <p>
 *
 */
@API
public class LinuxBashCPBReader extends CommonStringReader<_IProcessBuilder, LinuxBashCPBReader.Parameters> {
    /**
     * 操作令牌表
     */
    private final TreeMap<_ITokenInstruction, _IStringReader._IAction<_IProcessBuilder, Parameters>> tokenTable = new TreeMap<>();

    /**
     * 参数
     */
    public static class Parameters extends _IStringReader.Parameters<_IProcessBuilder, Parameters> {
        /**
         * 区域
         */
        private final State state;

        /**
         * Returns a copy whose isClear reports the given option. The anonymous subclass overrides
         * only isClear, so the State and options come through the copy constructor.
         */
        @Override
        public Parameters withClear(boolean option) {
            final boolean clear = option;
            return new Parameters(this) {
                @Override
                public boolean isClear() {
                    return clear;
                }
            };
        }

        /**
         * Returns a copy whose state() reports the given State. The copy's own field still holds
         * the old value, but the copy constructor reads other.state(), so later copies made from
         * this one, such as withClear(false), keep the new State.
         */
        public Parameters withState(State state) {
            return new Parameters(this) {
                @Override
                public State state() {
                    return state;
                }
            };
        }

        /**
         * A fresh Parameters always starts in State.DEFAULT, with the read options gathered into
         * an ordered set.
         */
        public Parameters(_IReadOption... readOptions) {
            super(0, null, _HandlerCollection.asOrderedSet(readOptions));
            this.state = State.DEFAULT;
        }

        public Parameters(Parameters other) {
            super(other);
            // Reads the State through the overridable accessor rather than the field, which is
            // what carries a withState value into further copies.
            this.state = other.state();
        }

        /**
         * 扩充模式
         *
         * @return 检查结果
         */
        public boolean isExpanded() {
            // Expanded only when ShellReadOption.EXPANDED was among the read options; with no
            // options the reader is plain.
            return optionSet().contains(ShellReadOption.EXPANDED);
        }

        /**
         * 未扩充模式
         *
         * @return 检查结果
         */
        public boolean isPlain() {
            return !isExpanded();
        }

        /**
         * 区域
         *
         * @return 区域
         */
        public State state() {
            return state;
        }
    }

    /**
     * 状态枚举
     */
    public static class State extends _Enum {
        /**
         * DEFAULT means a top-level bracket, quote or backquote adds its own word. PRESERVE means
         * the reader is inside a bracket, so nested quotes keep their delimiters. SUBSTITUTION
         * means the reader is inside a plain word, so nested text joins that word and the handler
         * returns 0.
         */
        public final static State DEFAULT = new State();
        public final static State PRESERVE = new State();
        public final static State SUBSTITUTION = new State();

        protected State() {
            super();
        }
    }

    /**
     * 创建Unix命令行字符序列到命令执行器缓存的读取
     *
     * @param stringIterator 字符序列迭代器
     * @param isPlain        未扩充模式
     */
    public LinuxBashCPBReader(_IStringIterator stringIterator, boolean isPlain) {
        super(stringIterator);
        {
            // The newline, quote, comment and ';' handlers are registered in both modes.
            this.tokenTable.put(TokenInstructions.ofCharacter('\n'), this::parseNewline);
            this.tokenTable.put(TokenInstructions.ofCharacter('\r'), this::parseNewline);
            this.tokenTable.put(TokenInstructions.ofCharacter('"'), this::parseDoubleQuote);
            this.tokenTable.put(TokenInstructions.ofCharacter('#'), this::parseComment);
            this.tokenTable.put(TokenInstructions.ofCharacter('\''), this::parseSingleQuote);
            this.tokenTable.put(TokenInstructions.ofCharacter(';'), this::parseSemicolon);
            // The operator and bracket handlers are registered only when isPlain is true. The
            // escape tables are chosen separately, from Parameters.isPlain() at parse time.
            if (isPlain) {
                // 未扩充模式
                this.tokenTable.put(TokenInstructions.ofCharacter('&'), this::parseAmpersand);
                this.tokenTable.put(TokenInstructions.ofCharacter('('), this::parseOpeningRoundBracket);
                this.tokenTable.put(TokenInstructions.ofCharacter('<'), this::parseOpeningAngleBracket);
                this.tokenTable.put(TokenInstructions.ofCharacter('>'), this::parseClosingAngleBracket);
                this.tokenTable.put(TokenInstructions.ofCharacter('['), this::parseOpeningSquareBracket);
                this.tokenTable.put(TokenInstructions.ofCharacter('`'), this::parseBackquote);
                this.tokenTable.put(TokenInstructions.ofCharacter('{'), this::parseOpeningCurlyBracket);
                this.tokenTable.put(TokenInstructions.ofCharacter('|'), this::parsePipe);
            }
        }
    }


    @Override
    public _IStringReader._IAction<_IProcessBuilder, Parameters> defaultAction() {
        return this::parseDefault;
    }

    @Override
    public TreeMap<_ITokenInstruction, _IStringReader._IAction<_IProcessBuilder, Parameters>> tokenTable() {
        return this.tokenTable;
    }

    @Override
    public boolean exactMatch() {
        return true;
    }

    @Override
    public String ignoredTokens() {
        return " ";
    }

    /**
     * 读取新行指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseNewline(@AccessPoint _IProcessBuilder object, @AccessPoint Parameters parameters) {
        // Consumes the line break and signals EXIT_OBJECT without adding a word.
        nextNewline();
        return LinuxBashCPBSignal.EXIT_OBJECT;
    }

    /**
     * 读取双引号内的内容指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseDoubleQuote(_IProcessBuilder object, Parameters parameters) {
        final StringEscapeTransformer escapeTransformer;
        // The plain double-quote table keeps backslash escapes as written, while the expanded one
        // unescapes \", \$, \` and \\ and marks a bare $ or ` as invalid.
        if (parameters.isPlain()) {
            escapeTransformer = LinuxBashCPBSignal.DOUBLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER;
        } else {
            escapeTransformer = LinuxBashCPBSignal.DOUBLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER;
        }
        return parseQuote(object, parameters, escapeTransformer, LinuxBashCPBSignal.DOUBLE_QUOTE_BOUNDARY_CHECKER);
    }

    /**
     * 读取注释指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseComment(@AccessPoint _IProcessBuilder object, @AccessPoint Parameters parameters) {
        // Stops before the newline without consuming it, so the newline is still there for
        // parseNewline. It returns 0 because a comment produces no word.
        while (hasNext() && !hasNextNewline()) {
            next();
        }
        return 0;
    }

    /**
     * 读取单引号内的内容指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseSingleQuote(_IProcessBuilder object, Parameters parameters) {
        final StringEscapeTransformer escapeTransformer;
        // Both single-quote tables map '\'' to a single quote and keep \\, so the mode choice here
        // has no effect on the result.
        if (parameters.isPlain()) {
            escapeTransformer = LinuxBashCPBSignal.SINGLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER;
        } else {
            escapeTransformer = LinuxBashCPBSignal.SINGLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER;
        }
        return parseQuote(object, parameters, escapeTransformer, LinuxBashCPBSignal.SINGLE_QUOTE_BOUNDARY_CHECKER);
    }

    /**
     * 读取分号指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseSemicolon(@AccessPoint _IProcessBuilder object, @AccessPoint Parameters parameters) {
        // Consumes the ';' and signals EXIT_OBJECT without adding a word.
        next();
        return LinuxBashCPBSignal.EXIT_OBJECT;
    }

    /**
     * 读取后台进程指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseAmpersand(_IProcessBuilder object, @AccessPoint Parameters parameters) {
        // Each call consumes exactly one character, so &, <, > and | each become a separate
        // one-character word.
        return parseSingleCharacter(object);
    }

    /**
     * 读取子 shell 指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseOpeningRoundBracket(_IProcessBuilder object, Parameters parameters) {
        // Reads up to and including the matching ')', brackets kept, as a single word.
        return parseOpeningBracket(object, parameters, LinuxBashCPBSignal.OPENING_ROUND_BRACKET_BOUNDARY_CHECKER);
    }

    /**
     * 读取重定向输入指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseOpeningAngleBracket(_IProcessBuilder object, @AccessPoint Parameters parameters) {
        return parseSingleCharacter(object);
    }

    /**
     * 读取重定向输出指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseClosingAngleBracket(_IProcessBuilder object, @AccessPoint Parameters parameters) {
        return parseSingleCharacter(object);
    }

    /**
     * 读取模式匹配指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseOpeningSquareBracket(_IProcessBuilder object, Parameters parameters) {
        return parseOpeningBracket(object, parameters, LinuxBashCPBSignal.OPENING_SQUARE_BRACKET_BOUNDARY_CHECKER);
    }

    /**
     * 读取命令替换指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseBackquote(_IProcessBuilder object, Parameters parameters) {
        // The opening backquote is kept in the buffer. The third argument to tryUnescape is true
        // only in PRESERVE state.
        this.manager().append(next());
        while (hasNext()) {
            if (LinuxBashCPBSignal.BACK_QUOTE_PLAIN_ESCAPE_TRANSFORMER
                    .tryUnescape(this.manager(), this, parameters.state() == State.PRESERVE)
                    .isPresent()) {
                continue;
            } else if (LinuxBashCPBSignal.BACK_QUOTE_BOUNDARY_CHECKER.tryParse(this).isPresent()) {
                // The closing backquote is appended too, so a top-level result keeps both
                // delimiters.
                this.manager().append(next());
                if (parameters.state() == State.DEFAULT) {
                    object.command().add(this.manager().toString());
                    return LinuxBashCPBSignal.OBJECT_CREATED;
                } else {
                    // When nested, the text stays in the buffer for the enclosing handler to add.
                    return 0;
                }
            } else {
                this.manager().append(next());
            }
        }
        // Input that ends without a closing backquote is an unexpected-end error.
        throw newException(this
                .newExceptionParameters()
                .setUnexpectedEndOption());
    }

    /**
     * 读取命令组指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseOpeningCurlyBracket(_IProcessBuilder object, Parameters parameters) {
        return parseOpeningBracket(object, parameters, LinuxBashCPBSignal.OPENING_CURLY_BRACKET_BOUNDARY_CHECKER);
    }

    /**
     * 读取管道指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parsePipe(_IProcessBuilder object, @AccessPoint Parameters parameters) {
        return parseSingleCharacter(object);
    }

    /**
     * 读取默认指令
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 解析结果
     */
    protected int parseDefault(
            _IProcessBuilder object,
            Parameters parameters) {
        // Nothing reassigns result, so every exit path reports OBJECT_CREATED and adds the buffer
        // as a word.
        int result = LinuxBashCPBSignal.OBJECT_CREATED;
        final StringEscapeTransformer escapeTransformer;
        final StringBoundaryChecker boundaryChecker;
        if (parameters.isPlain()) {
            escapeTransformer = LinuxBashCPBSignal.DEFAULT_PLAIN_ESCAPE_TRANSFORMER;
            boundaryChecker = LinuxBashCPBSignal.DEFAULT_PLAIN_BOUNDARY_CHECKER;
        } else {
            escapeTransformer = LinuxBashCPBSignal.DEFAULT_EXPANDED_ESCAPE_TRANSFORMER;
            boundaryChecker = LinuxBashCPBSignal.DEFAULT_EXPANDED_BOUNDARY_CHECKER;
        }
        // The order matters. Escapes are tried first so that an escaped boundary such as "\ "
        // stays in the word, then a boundary stops the word, then nested brackets and quotes are
        // handled, and last a plain character is appended.
        while (this.hasNext()) {
            if (escapeTransformer.tryUnescape(this.manager(), this).isPresent()) {
                continue;
            } else if (boundaryChecker.tryParse(this).isPresent()) {
                break;
            } else if (tryParseOpeningBracket(object, parameters.withState(State.SUBSTITUTION))
                    || tryParseQuote(object, parameters.withState(State.SUBSTITUTION))) {
                continue;
            } else {
                this.manager().append(next());
            }
        }
        // The word is added when a boundary is reached or the input ends.
        object.command().add(this.manager().toString());
        return result;
    }

    /**
     * 读取括号
     *
     * @param object          操作对象
     * @param parameters      参数
     * @param boundaryChecker 边界检查器
     * @return 解析结果
     */
    protected int parseOpeningBracket(_IProcessBuilder object,
                                      @AccessPoint Parameters parameters,
                                      StringBoundaryChecker boundaryChecker) {
        // The opening bracket is appended. Inside brackets the plain default table is always used,
        // with true as the third argument, so most backslash pairs stay as written in either mode.
        this.manager().append(next());
        while (this.hasNext()) {
            if (LinuxBashCPBSignal.DEFAULT_PLAIN_ESCAPE_TRANSFORMER.tryUnescape(this.manager(), this, true)
                    .isPresent()) {
                continue;
            } else if (boundaryChecker.tryParse(this).isPresent()) {
                this.manager().append(next());
                if (parameters.state() == State.DEFAULT) {
                    object.command().add(this.manager().toString());
                    return LinuxBashCPBSignal.OBJECT_CREATED;
                } else {
                    return 0;
                }
            } else if (tryParseOpeningBracket(object, parameters.withState(State.PRESERVE))
                    || tryParseQuote(object, parameters.withState(State.PRESERVE))) {
                continue;
            } else {
                this.manager().append(next());
            }
        }
        // A bracket that is never closed before the input ends is an unexpected-end error.
        throw newException(this
                .newExceptionParameters()
                .setUnexpectedEndOption());
    }

    /**
     * 读取引号
     *
     * @param object             操作对象
     * @param parameters         参数
     * @param quoteEscapeChecker 引号转义检查
     * @param boundaryChecker    边界检查器
     * @return 解析结果
     */
    protected int parseQuote(_IProcessBuilder object,
                             Parameters parameters,
                             StringEscapeTransformer quoteEscapeChecker,
                             StringBoundaryChecker boundaryChecker) {
        // Consumes the opening quote. It is written back only in PRESERVE state, so DEFAULT and
        // SUBSTITUTION drop both quote delimiters.
        this.next();
        this.manager().append(parameters.state() == State.PRESERVE ? this.current() : "");
        while (this.hasNext()) {
            if (quoteEscapeChecker.tryUnescape(this.manager(), this, parameters.state() == State.PRESERVE)
                    .isPresent()) {
                continue;
            } else if (boundaryChecker.tryParse(this).isPresent()) {
                // Consumes the closing quote. DEFAULT adds the quoted text alone as a word,
                // PRESERVE appends the quote back, and SUBSTITUTION leaves the text in the buffer
                // for the caller.
                this.next();
                if (parameters.state() == State.DEFAULT) {
                    object.command().add(this.manager().toString());
                    return LinuxBashCPBSignal.OBJECT_CREATED;
                } else if (parameters.state() == State.PRESERVE) {
                    this.manager().append(this.current());
                }
                return 0;
            } else {
                this.manager().append(this.next());
            }
        }
        // An unterminated quote is an unexpected-end error.
        throw newException(this
                .newExceptionParameters()
                .setUnexpectedEndOption());
    }

    /**
     * 尝试读取开始括号
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 检查结果
     */
    protected boolean tryParseOpeningBracket(_IProcessBuilder object, Parameters parameters) {
        // Peeks without consuming, then re-enters parse so that the character's own handler runs,
        // with withClear(false) so the nested handler continues the current buffer.
        if (_HandlerString.contains("([{", this.peekNext())) {
            this.parse(object, parameters.withClear(false));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 尝试读取引号
     *
     * @param object     操作对象
     * @param parameters 参数
     * @return 检查结果
     */
    protected boolean tryParseQuote(_IProcessBuilder object, Parameters parameters) {
        // Checks for the same kind of re-entry for single quotes, double quotes and backquotes.
        if (_HandlerString.contains("'\"`", this.peekNext())) {
            this.parse(object, parameters.withClear(false));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取单个字符
     *
     * @param object 操作对象
     * @return 解析结果
     */
    protected int parseSingleCharacter(_IProcessBuilder object) {
        // Consumes exactly one character and adds it as a word by itself.
        object.command().add(_HandlerString.valueOf(next()));
        return LinuxBashCPBSignal.OBJECT_CREATED;
    }
}
