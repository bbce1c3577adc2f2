/*
 * Parses a Windows cmd-style command line into the command list of an _IProcessBuilder, one entry
 * per word, quoted string, bracket group or operator character. The inherited reader is given
 * tokenTable and defaultAction, which map the next character to an action, with parseDefault used
 * when no entry matches. Each action reads through the shared iterator, builds text in manager(),
 * may add an entry with target.command().add and returns a signal from WindowsCmdCPBSignal. Quotes
 * and brackets met inside a word or group go through a recursive parse call whose Parameters carry
 * a State telling the nested action whether to add its own entry or leave its text in the buffer.
 */
package nut.java.portable.lib.common.shell.windows;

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

@API
public class WindowsCmdCPBReader
        extends CommonStringReader<_IProcessBuilder, WindowsCmdCPBReader.Parameters> {
    // ******************************************************************************

    public static class State extends _Enum {
        /**
         * DEFAULT marks a top-level token whose action adds its own entry. PRESERVE is used inside
         * a bracket group, where quote and bracket characters stay in the text. SUBSTITUTION is
         * used inside a bare word, where a quoted part drops its quotes and joins the word's text.
         */
        public static final State DEFAULT = new State();
        public static final State PRESERVE = new State();

        public static final State SUBSTITUTION = new State();

        // ******************************************************************************

        protected State() {
        }
    }

    /**
     * Reading options plus a State; the with methods return anonymous copies that override one
     * getter and leave this object unchanged.
     */
    public static class Parameters
            extends _IStringReader.Parameters<_IProcessBuilder, Parameters> {
        // ******************************************************************************

        private final State state;

        // ******************************************************************************

        public Parameters withState(State state) {
            // The copy constructor reads state() into the new field, so a later copy of this
            // anonymous object, for example through withClear, keeps the overridden state.
            return new Parameters(this) {
                @Override
                public State state() {
                    return state;
                }
            };
        }

        @Override
        public Parameters withClear(boolean clear) {
            // tryParseOpeningBracket and tryParseQuote use this to turn clearing off for the
            // nested parse call.
            return new Parameters(this) {
                @Override
                public boolean isClear() {
                    return clear;
                }
            };
        }

        // ******************************************************************************

        public Parameters(_IReadOption... optionArray) {
            // The read options are kept as an ordered set, and a new instance starts in
            // State.DEFAULT.
            super(0, null, _HandlerCollection.asOrderedSet(optionArray));

            this.state = State.DEFAULT;
        }

        public Parameters(Parameters parameters) {
            super(parameters);

            this.state = parameters.state();
        }

        public boolean isExpanded() {
            // Expanded mode is chosen by passing ShellReadOption.EXPANDED; without it the reader
            // picks the plain escape transformers and boundary checkers.
            return optionSet().contains(ShellReadOption.EXPANDED);
        }

        public boolean isPlain() {
            return !isExpanded();
        }

        // ******************************************************************************

        public State state() {
            return this.state;
        }
    }

    // ******************************************************************************

    private final TreeMap<_ITokenInstruction, _IAction<_IProcessBuilder, Parameters>> tokenTable =
            new TreeMap<>();

    // ******************************************************************************

    public WindowsCmdCPBReader(_IStringIterator iterator, boolean isPlain) {
        super(iterator);

        // Carriage return and line feed both end the current command line through parseNewline.
        tokenTable.put(TokenInstructions.ofCharacter('\n'),
                (_IAction<_IProcessBuilder, Parameters>) this::parseNewline);
        tokenTable.put(TokenInstructions.ofCharacter('\r'),
                (_IAction<_IProcessBuilder, Parameters>) this::parseNewline);

        tokenTable.put(TokenInstructions.ofCharacter('"'),
                (_IAction<_IProcessBuilder, Parameters>) this::parseDoubleQuote);

        // The operator characters get actions only when isPlain is true, and otherwise have no
        // table entry. This flag is separate from Parameters.isPlain, which comes from the read
        // options.
        if (isPlain) {
            tokenTable.put(TokenInstructions.ofCharacter('&'),
                    (_IAction<_IProcessBuilder, Parameters>) this::parseAmpersand);

            tokenTable.put(TokenInstructions.ofCharacter('('),
                    (_IAction<_IProcessBuilder, Parameters>) this::parseOpeningRoundBracket);

            tokenTable.put(TokenInstructions.ofCharacter('<'),
                    (_IAction<_IProcessBuilder, Parameters>) this::parseOpeningAngleBracket);
            tokenTable.put(TokenInstructions.ofCharacter('>'),
                    (_IAction<_IProcessBuilder, Parameters>) this::parseClosingAngleBracket);

            tokenTable.put(TokenInstructions.ofCharacter('|'),
                    (_IAction<_IProcessBuilder, Parameters>) this::parsePipe);
        }
    }

    // ******************************************************************************

    @Override
    public _IAction<_IProcessBuilder, WindowsCmdCPBReader.Parameters> defaultAction() {
        // Any character with no table entry starts a bare word.
        return this::parseDefault;
    }

    @Override
    public TreeMap<_ITokenInstruction, _IAction<_IProcessBuilder, WindowsCmdCPBReader.Parameters>> tokenTable() {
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

    // ******************************************************************************

    protected int parseNewline(@AccessPoint _IProcessBuilder target,
                               @AccessPoint Parameters parameters) {
        // Consumes the line break and returns EXIT_OBJECT rather than OBJECT_CREATED, since no
        // entry is added.
        nextNewline();

        return WindowsCmdCPBSignal.EXIT_OBJECT;
    }

    protected int parseDoubleQuote(_IProcessBuilder target,
                                   Parameters parameters) {
        // Plain mode keeps caret and doubled-quote escapes inside quotes as written; expanded mode
        // reduces them, so ^" becomes " and ^^ becomes ^.
        StringEscapeTransformer escapeTransformer = parameters.isPlain() ?
                WindowsCmdCPBSignal.DOUBLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER :
                WindowsCmdCPBSignal.DOUBLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER;

        // Steps over the opening quote, which stays in the text only in PRESERVE state, so a
        // quoted part inside a bracket group keeps its quotes.
        next();

        manager().append(parameters.state() == State.PRESERVE ? (Object) current() : "");

        while (hasNext()) {
            // Escapes are tried before the boundary check so that ^" or a doubled quote does not
            // end the string.
            if (escapeTransformer.tryUnescape(
                    manager(),
                    this,
                    parameters.state() == State.PRESERVE)
                    .isPresent()) {
                continue;
            }

            // The closing quote is stepped over. DEFAULT adds the buffer as its own entry,
            // PRESERVE appends the quote and returns 0, and SUBSTITUTION returns 0, leaving the
            // text in manager() for the enclosing word.
            if (WindowsCmdCPBSignal.DOUBLE_QUOTE_BOUNDARY_CHECKER.tryParse(this)
                    .isPresent()) {
                next();

                if (parameters.state() == State.DEFAULT) {
                    target.command().add(manager().toString());

                    return WindowsCmdCPBSignal.OBJECT_CREATED;
                } else if (parameters.state() == State.PRESERVE) {
                    manager().append(current());

                    return 0;
                }

                return 0;
            }

            manager().append(next());
        }

        // Input that ends before the closing quote is an error.
        throw newException(newExceptionParameters().setUnexpectedEndOption());
    }

    // ******************************************************************************

    protected int parseAmpersand(_IProcessBuilder target,
                                 @AccessPoint Parameters parameters) {
        // Each operator character becomes its own one-character entry.
        return parseSingleCharacter(target);
    }

    // ******************************************************************************

    protected int parseOpeningRoundBracket(_IProcessBuilder target,
                                           Parameters parameters) {
        // The opening bracket is kept, and the whole group, brackets included, becomes one entry
        // only in DEFAULT state. For example, (echo "x") gives the single entry (echo "x").
        manager().append(next());

        while (hasNext()) {
            // The plain default escapes apply inside a bracket group whatever the read mode.
            if (WindowsCmdCPBSignal.DEFAULT_PLAIN_ESCAPE_TRANSFORMER.tryUnescape(manager(), this, true)
                    .isPresent()) {
                continue;
            }

            if (WindowsCmdCPBSignal.OPENING_ROUND_BRACKET_BOUNDARY_CHECKER.tryParse(this)
                    .isPresent()) {
                // A nested group in PRESERVE or SUBSTITUTION state returns 0, so its text stays
                // part of the enclosing text.
                manager().append(next());

                if (parameters.state() == State.DEFAULT) {
                    target.command().add(manager().toString());

                    return WindowsCmdCPBSignal.OBJECT_CREATED;
                }

                return 0;
            }

            // Nested brackets and quotes are parsed in PRESERVE state, so their delimiters stay in
            // the group's text.
            if (tryParseOpeningBracket(target, parameters.withState(State.PRESERVE))
                    || tryParseQuote(target, parameters.withState(State.PRESERVE))) {
                continue;
            }

            manager().append(next());
        }

        // Input that ends before the closing bracket is an error.
        throw newException(newExceptionParameters().setUnexpectedEndOption());
    }

    protected int parseOpeningAngleBracket(_IProcessBuilder target,
                                           @AccessPoint Parameters parameters) {
        return parseSingleCharacter(target);
    }

    protected int parseClosingAngleBracket(_IProcessBuilder target,
                                           @AccessPoint Parameters parameters) {
        return parseSingleCharacter(target);
    }

    protected int parsePipe(_IProcessBuilder target,
                            @AccessPoint Parameters parameters) {
        return parseSingleCharacter(target);
    }

    // ******************************************************************************

    protected int parseDefault(_IProcessBuilder target,
                               Parameters parameters) {
        // signal is never changed, so a word always reports OBJECT_CREATED.
        int signal = WindowsCmdCPBSignal.OBJECT_CREATED;

        StringEscapeTransformer escapeTransformer = parameters.isPlain() ?
                WindowsCmdCPBSignal.DEFAULT_PLAIN_ESCAPE_TRANSFORMER :
                WindowsCmdCPBSignal.DEFAULT_EXPANDED_ESCAPE_TRANSFORMER;
        StringBoundaryChecker boundaryChecker = parameters.isPlain() ?
                WindowsCmdCPBSignal.DEFAULT_PLAIN_BOUNDARY_CHECKER :
                WindowsCmdCPBSignal.DEFAULT_EXPANDED_BOUNDARY_CHECKER;

        while (hasNext()) {
            // Escapes come first, so a caret before a space adds a space instead of ending the
            // word: a^ b gives the single entry a b.
            if (escapeTransformer.tryUnescape(manager(), this)
                    .isPresent()) {
                continue;
            }

            // Unlike parseDoubleQuote, no next() follows a matched boundary, so the boundary
            // character is left for the next dispatch. In plain mode dir>out gives dir, then >
            // from parseClosingAngleBracket, then out.
            if (boundaryChecker.tryParse(this)
                    .isPresent()) {
                break;
            }

            // A quote or bracket inside a word is parsed in SUBSTITUTION state, where the nested
            // action leaves its text in manager() and returns 0. For example, a"b c"d gives one
            // entry ab cd.
            if (tryParseOpeningBracket(target, parameters.withState(State.SUBSTITUTION))
                    || tryParseQuote(target, parameters.withState(State.SUBSTITUTION))) {
                continue;
            }

            manager().append(next());
        }

        // The whole buffer becomes one entry, including text left there by nested quote or bracket
        // parses.
        target.command().add(manager().toString());

        return signal;
    }

    // ******************************************************************************

    protected boolean tryParseOpeningBracket(_IProcessBuilder target, Parameters parameters) {
        // peekNext only looks ahead. The inherited parse then dispatches the bracket through
        // tokenTable, with clearing turned off for the nested call.
        if (_HandlerString.contains("(", peekNext())) {
            parse(target, parameters.withClear(false));

            return true;
        }

        return false;
    }

    protected boolean tryParseQuote(_IProcessBuilder target, Parameters parameters) {
        // Same as tryParseOpeningBracket, but for a double quote.
        if (_HandlerString.contains("\"", peekNext())) {
            parse(target, parameters.withClear(false));

            return true;
        }

        return false;
    }

    // ******************************************************************************

    protected int parseSingleCharacter(_IProcessBuilder target) {
        // Consumes exactly one character and adds it as its own entry.
        target.command()
                .add(_HandlerString.valueOf(next()));

        return WindowsCmdCPBSignal.OBJECT_CREATED;
    }
}
