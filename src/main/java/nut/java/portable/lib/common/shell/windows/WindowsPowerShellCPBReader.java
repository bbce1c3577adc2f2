/*
 * Splits PowerShell-style command text into tokens in a process builder's command list. A token
 * table maps leading characters to handlers, and any other character goes to parseDefault. Each
 * handler returns a signal to the base reader: 1 ends the current command, and 0 adds no token of
 * its own. Parameters are never changed in place; withState and withClear make copies that
 * override one getter. State decides what happens when a quote or bracket closes: DEFAULT adds it
 * as its own token, PRESERVE keeps its delimiters and escapes in the buffer, and SUBSTITUTION
 * leaves only its content for the enclosing token.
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
public class WindowsPowerShellCPBReader extends CommonStringReader<_IProcessBuilder, WindowsPowerShellCPBReader.Parameters> {
    
    public static class Parameters extends _IStringReader.Parameters<_IProcessBuilder, WindowsPowerShellCPBReader.Parameters> {
        
        /**
         * Derived instances override state() instead of this field. The copy constructor reads
         * state(), so a withState value survives a later withClear.
         */
        private final State state;
        
        // region Inner Constructor Override
        
        public Parameters withState(State state) {
            // The anonymous copy also sets its field from this.state(). Overriding the getter is
            // what gives it the new state.
            return new Parameters(this) {
                @Override
                public State state() {
                    return state;
                }
            };
        }
        
        @Override
        public Parameters withClear(boolean clear){
            return new Parameters(this) {
                @Override
                public boolean isClear(){
                    return clear;
                }
            };
        }
        
        // endregion
        
        // region Inner Constructor Method
        
        public Parameters(_IReadOption... $options) {
            // A freshly built Parameters always starts in DEFAULT.
            super(0, null, _HandlerCollection.asOrderedSet($options));
            this.state = State.DEFAULT;
        }
        
        public Parameters(Parameters $parameters) {
            super($parameters);
            this.state = $parameters.state();
        }
        
        // endregion
        
        public boolean isExpanded() {
            return optionSet().contains(ShellReadOption.EXPANDED);
        }
        
        public boolean isPlain() {
            return !isExpanded();
        }
        
        public State state() {
            return state;
        }
    }
    
    /**
     * States are fixed instances and are compared by identity with == in the handlers.
     */
    public static class State extends _Enum {
        public final static State DEFAULT = new State();
        public final static State PRESERVE = new State();
        public final static State SUBSTITUTION = new State();
        
        protected State() {
        }
    }
    
    /**
     * Each reader has its own table. The instance initializer fills the shared entries before the
     * constructor body adds the plain-only ones.
     */
    private final TreeMap<_ITokenInstruction, _IStringReader._IAction<_IProcessBuilder, Parameters>> tokenTable;
    
    {
        tokenTable = new TreeMap<>();
        tokenTable.put(TokenInstructions.ofCharacter('\n'), this::parseNewline);
        tokenTable.put(TokenInstructions.ofCharacter('\r'), this::parseNewline);
        tokenTable.put(TokenInstructions.ofCharacter('"'), this::parseDoubleQuote);
        tokenTable.put(TokenInstructions.ofCharacter('#'), this::parseComment);
        tokenTable.put(TokenInstructions.ofCharacter('\''), this::parseSingleQuote);
        tokenTable.put(TokenInstructions.ofCharacter(';'), this::parseSemicolon);
    }
    
    public WindowsPowerShellCPBReader(_IStringIterator $iterator, boolean $isPlain) {
        super($iterator);
        // In plain mode the operator and bracket characters get their own handlers. In expanded
        // mode they have no entry in this table.
        if ($isPlain) {
            tokenTable.put(TokenInstructions.ofCharacter('&'), this::parseAmpersand);
            tokenTable.put(TokenInstructions.ofCharacter('('), this::parseOpeningRoundBracket);
            tokenTable.put(TokenInstructions.ofCharacter('<'), this::parseOpeningAngleBracket);
            tokenTable.put(TokenInstructions.ofCharacter('>'), this::parseClosingAngleBracket);
            tokenTable.put(TokenInstructions.ofCharacter('['), this::parseOpeningSquareBracket);
            tokenTable.put(TokenInstructions.ofCharacter('{'), this::parseOpeningCurlyBracket);
            tokenTable.put(TokenInstructions.ofCharacter('|'), this::parsePipe);
        }
    }
    
    @Override
    public _IStringReader._IAction<_IProcessBuilder, Parameters> defaultAction() {
        return this::parseDefault;
    }
    
    @Override
    public TreeMap<_ITokenInstruction, _IStringReader._IAction<_IProcessBuilder, Parameters>> tokenTable() {
        return tokenTable;
    }
    
    @Override
    public boolean exactMatch() {
        return true;
    }
    
    @Override
    public String ignoredTokens() {
        return " ";
    }
    
    // region Token Parse Method
    
    protected int parseNewline(@AccessPoint _IProcessBuilder $reading, @AccessPoint Parameters $parameters) {
        // The line break is consumed here, so the next parse starts on the following line.
        nextNewline();
        // signal 1 ends the current command
        return 1;
    }
    
    protected int parseDoubleQuote(_IProcessBuilder $reading, Parameters $parameters) {
        StringEscapeTransformer $escapeTransformer = $parameters.isPlain() ? WindowsPowerShellCPBSignal.DOUBLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER : WindowsPowerShellCPBSignal.DOUBLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER;
        return parseQuote($reading, $parameters, $escapeTransformer, WindowsPowerShellCPBSignal.DOUBLE_QUOTE_BOUNDARY_CHECKER);
    }
    
    protected int parseComment(@AccessPoint _IProcessBuilder $reading, @AccessPoint Parameters $parameters) {
        // Stops before the newline without consuming it, so the newline handler can still end the
        // command. Returning 0 means a comment never adds a token.
        while (hasNext() && !hasNextNewline()) {
            next();
        }
        return 0;
    }
    
    protected int parseSingleQuote(_IProcessBuilder $reading, Parameters $parameters) {
        StringEscapeTransformer $escapeTransformer = $parameters.isPlain() ? WindowsPowerShellCPBSignal.SINGLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER : WindowsPowerShellCPBSignal.SINGLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER;
        return parseQuote($reading, $parameters, $escapeTransformer, WindowsPowerShellCPBSignal.SINGLE_QUOTE_BOUNDARY_CHECKER);
    }
    
    protected int parseSemicolon(@AccessPoint _IProcessBuilder $reading, @AccessPoint Parameters $parameters) {
        // The semicolon is consumed and dropped; it never becomes a token.
        next();
        return 1;
    }
    
    protected int parseAmpersand(_IProcessBuilder $reading, @AccessPoint Parameters $parameters) {
        // &, <, > and | each become a one-character token of their own through
        // parseSingleCharacter.
        return parseSingleCharacter($reading);
    }
    
    protected int parseOpeningRoundBracket(_IProcessBuilder $reading, Parameters $parameters) {
        return parseOpeningBracket($reading, $parameters, WindowsPowerShellCPBSignal.OPENING_ROUND_BRACKET_BOUNDARY_CHECKER);
    }
    
    protected int parseOpeningAngleBracket(_IProcessBuilder $reading, @AccessPoint Parameters $parameters) {
        return parseSingleCharacter($reading);
    }
    
    protected int parseClosingAngleBracket(_IProcessBuilder $reading, @AccessPoint Parameters $parameters) {
        return parseSingleCharacter($reading);
    }
    
    protected int parseOpeningSquareBracket(_IProcessBuilder $reading, Parameters $parameters) {
        return parseOpeningBracket($reading, $parameters, WindowsPowerShellCPBSignal.OPENING_SQUARE_BRACKET_BOUNDARY_CHECKER);
    }
    
    protected int parseOpeningCurlyBracket(_IProcessBuilder $reading, Parameters $parameters) {
        return parseOpeningBracket($reading, $parameters, WindowsPowerShellCPBSignal.OPENING_CURLY_BRACKET_BOUNDARY_CHECKER);
    }
    
    protected int parsePipe(_IProcessBuilder $reading, @AccessPoint Parameters $parameters) {
        return parseSingleCharacter($reading);
    }
    
    protected int parseDefault(_IProcessBuilder $reading, Parameters $parameters) {
        // signal 2097152 marks a completed token
        int $signal = 2097152;
        StringEscapeTransformer $escapeTransformer = $parameters.isPlain() ? WindowsPowerShellCPBSignal.DEFAULT_PLAIN_ESCAPE_TRANSFORMER : WindowsPowerShellCPBSignal.DEFAULT_EXPANDED_ESCAPE_TRANSFORMER;
        StringBoundaryChecker $boundaryChecker = $parameters.isPlain() ? WindowsPowerShellCPBSignal.DEFAULT_PLAIN_BOUNDARY_CHECKER : WindowsPowerShellCPBSignal.DEFAULT_EXPANDED_BOUNDARY_CHECKER;
        // The order of checks matters. Escapes come first, so an escaped boundary character stays
        // as text, and only then does the boundary stop the token. Brackets and quotes that follow
        // are merged into the token, and anything else is copied as one character.
        while (hasNext()) {
            //------ check escape before boundary ----------
            if ($escapeTransformer.tryUnescape(manager(), this).isPresent()) {
                continue;
            }
            
            //------ check boundary ----------
            if ($boundaryChecker.tryParse(this).isPresent()) {
                break;
            }
            
            //------ check bracket ----------
            if (tryParseOpeningBracket($reading, $parameters.withState(State.SUBSTITUTION))) {
                continue;
            }
            
            //------ check quote ----------
            if (tryParseQuote($reading, $parameters.withState(State.SUBSTITUTION))) {
                continue;
            }
            
            manager().append(next());
        }
        // Whatever is in the buffer becomes a token, whether the loop stopped at a boundary or at
        // the end of input.
        $reading.command().add(manager().toString());
        return $signal;
    }
    
    // endregion
    
    // region Helper Method
    
    protected int parseOpeningBracket(_IProcessBuilder $reading, @AccessPoint Parameters $parameters, StringBoundaryChecker $boundaryChecker) {
        //------ consume opening bracket -------
        manager().append(next());
        // The opening bracket has just been added to the buffer. The loop copies text until the
        // boundary checker finds the closing bracket.
        while (hasNext()) {
            
            // --- should preserve escape sequence ---
            if (WindowsPowerShellCPBSignal.DEFAULT_PLAIN_ESCAPE_TRANSFORMER.tryUnescape(manager(), this, true).isPresent()) {
                continue;
            }
            
            if ($boundaryChecker.tryParse(this).isPresent()) {
                manager().append(next());
                // The closing bracket is already in the buffer at this point. Only DEFAULT turns
                // the bracketed text into a token; other states return 0 and leave it in the
                // buffer for the enclosing token.
                if ($parameters.state() == State.DEFAULT) {
                    $reading.command().add(manager().toString());
                    return 2097152;
                }
                return 0;
            }
            
            //------ check bracket ----------
            if (tryParseOpeningBracket($reading, $parameters.withState(State.PRESERVE))) {
                continue;
            }
            
            //------ check quote ----------
            if (tryParseQuote($reading, $parameters.withState(State.PRESERVE))) {
                continue;
            }
            
            manager().append(next());
        }
        
        // Input that ends before the closing bracket raises an unexpected-end error.
        throw newException(newExceptionParameters().setUnexpectedEndOption());
    }
    
    //------ can parse escaped quoting ------
    protected int parseQuote(_IProcessBuilder $reading, Parameters $parameters, StringEscapeTransformer $escapeTransformer, StringBoundaryChecker $boundaryChecker) {
        int $signal;
        
        //------ consume opening quote ------
        next();
        // The opening quote is consumed either way, but it stays in the buffer only in PRESERVE.
        manager().append($parameters.state() == State.PRESERVE ? current() : "");
        while (hasNext()) {
            // preserve escape sequences if the state is PRESERVE
            if ($escapeTransformer.tryUnescape(manager(), this, $parameters.state() == State.PRESERVE).isPresent()) {
                continue;
            }
            // When the closing quote is found, DEFAULT adds the buffer as a token and PRESERVE
            // appends the quote. SUBSTITUTION drops the quote and keeps only the content in the
            // buffer.
            if ($boundaryChecker.tryParse(this).isPresent()) {
                next();
                if ($parameters.state() == State.DEFAULT) {
                    $reading.command().add(manager().toString());
                    $signal = 2097152;
                } else if ($parameters.state() == State.PRESERVE) {
                    manager().append(current());
                    $signal = 0;
                } else {
                    $signal = 0;
                }
                return $signal;
            }
            manager().append(next());
        }
        // A quote left open at the end of input raises an unexpected-end error.
        throw newException(newExceptionParameters().setUnexpectedEndOption());
    }
    
    //------ can preserve bracket ------
    protected boolean tryParseOpeningBracket(_IProcessBuilder $reading, Parameters $parameters) {
        // peekNext only looks ahead without consuming. Any of ( [ or { hands control to parse with
        // isClear false and the state the caller chose.
        if (_HandlerString.contains("([{", peekNext())) {
            parse($reading, $parameters.withClear(false));
            return true;
        }
        return false;
    }
    
    protected boolean tryParseQuote(_IProcessBuilder $reading, Parameters $parameters) {
        // Either a single or a double quote hands control to parse in the same way as the bracket
        // check.
        if (_HandlerString.contains("'\"", peekNext())) {
            parse($reading, $parameters.withClear(false));
            return true;
        }
        return false;
    }
    
    protected int parseSingleCharacter(_IProcessBuilder $reading) {
        // Consumes exactly one character and adds it as a token on its own.
        $reading.command().add(_HandlerString.valueOf(next()));
        return 2097152;
    }
    
    // endregion
}
