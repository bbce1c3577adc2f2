/*
 * Parses YAML text into _IYAMLObject values, handling block style (indentation, dashes, key
 * colons, block scalars) and flow style ([...] and {...}) in one character-driven state machine.
 * The base reader looks up each next character in tokenTable and calls the matching parse method,
 * or parseDefault for any other character. The handlers share the current State, the pending key
 * and the YAMLTabManager, which tracks indentation and decides when the current container must be
 * left. Each handler returns an int to the caller: every handler that creates a value returns
 * 2097152, and every handler that sets phase IN_PROGRESS without consuming returns 1.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import java.util.TreeMap;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectReader;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.yaml.BlockChomping;
import nut.java.portable.lib.common.serialize.yaml.BlockStyle;
import nut.java.portable.lib.common.serialize.yaml.YAMLTabOption;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * The source iterator and root come from the constructor, and the reader keeps its parse state in
 * its fields, so a new instance is needed for each input.
 */
@API
public class YAMLReader extends CommonSObjectReader<_IYAMLObject, _IYAMLObject, _IYAMLRoot, _IYAMLObject._IReader.Parameters> implements _IYAMLObject._IReader{
    /**
     * Tracks the previous line while a block scalar is read, so separators are only inserted
     * between lines and never before the first one.
     */
    protected static class MultilineState extends _Enum{
        public static final MultilineState INITIAL = new MultilineState();
        public static final MultilineState BLANK = new MultilineState();
        public static final MultilineState CONTENT = new MultilineState();
        /**
         * A line is BLANK when nothing was consumed between its start and end offsets; for
         * example, start 7 and end 7 gives BLANK.
         */
        public static MultilineState ofIndices(int startIndex, int endIndex){
            return startIndex == endIndex ? BLANK : CONTENT;
        }
    }
    /**
     * JSON_* states apply inside flow collections and YAML_* states apply to block content;
     * isJsonSyntax reports which group the current state is in.
     */
    protected static class State extends _Enum implements _IStringReader._IState{
        public static final State JSON_OBJECT_KEY = new State();
        public static final State JSON_OBJECT_COLON = new State();
        public static final State JSON_OBJECT_VALUE = new State();
        public static final State JSON_OBJECT_COMMA = new State();
        public static final State JSON_ARRAY_VALUE = new State();
        public static final State JSON_ARRAY_COMMA = new State();
        public static final State YAML_INITIAL = new State();
        public static final State YAML_CONTENT = new State();
        public static final State YAML_OBJECT_COLON = new State();
        public static final State YAML_OBJECT_VALUE = new State();
        public static final State YAML_OBJECT_COMMA = new State();
        public static final State YAML_ARRAY_COMMA = new State();
        public static final State YAML_FINAL = new State();
        public boolean isJson(){
            return in(JSON_OBJECT_KEY, JSON_OBJECT_COLON, JSON_OBJECT_VALUE, JSON_OBJECT_COMMA, JSON_ARRAY_VALUE, JSON_ARRAY_COMMA);
        }
        public boolean isYaml(){
            return in(YAML_INITIAL, YAML_CONTENT, YAML_OBJECT_COLON, YAML_OBJECT_VALUE, YAML_OBJECT_COMMA, YAML_ARRAY_COMMA, YAML_FINAL);
        }
    }
    /**
     * Checked by each handler before it acts, so a character arriving in a state it does not allow
     * throws the reader's exception.
     */
    private State state;
    /**
     * Counts the dashes seen on the current line; parseNewline resets it to 0, and parseDash uses
     * it to decide when a dash opens a nested array.
     */
    private int dashIndex;
    /**
     * key holds the key set by pushKey until it is popped; lastKey keeps a popped key so that one
     * more popKey can return it again.
     */
    private String lastKey, key;
    private final TreeMap<_ITokenInstruction, _IStringReader._IAction<_IYAMLObject, _IYAMLObject._IReader.Parameters>> tokenTable;
    private final YAMLTabManager yamlTabManager;
    /**
     * Starts in YAML_INITIAL. The addTab call begins indentation counting for the first line, in
     * the same way parseNewline does for each later line.
     */
    public YAMLReader(YAMLTabOption tabOption, _IYAMLRoot root, _IStringIterator iterator){
        super(root, iterator);
        this.state = State.YAML_INITIAL;
        this.yamlTabManager = new YAMLTabManager(this, tabOption);
        this.yamlTabManager.addTab();
        // Whitespace, newlines and punctuation each have their own handler here; letters, digits
        // and other characters fall through to defaultAction.
        this.tokenTable = new TreeMap<>();
        this.tokenTable.put(TokenInstructions.ofCharacter('\t'), this::parseTab);
        this.tokenTable.put(TokenInstructions.ofCharacter('\n'), this::parseNewline);
        this.tokenTable.put(TokenInstructions.ofCharacter('\f'), this::parseTab);
        this.tokenTable.put(TokenInstructions.ofCharacter('\r'), this::parseNewline);
        this.tokenTable.put(TokenInstructions.ofCharacter(' '), this::parseTab);
        this.tokenTable.put(TokenInstructions.ofCharacter('\"'), this::parseString);
        this.tokenTable.put(TokenInstructions.ofCharacter('#'), this::parseComment);
        this.tokenTable.put(TokenInstructions.ofCharacter('\''), this::parseString);
        this.tokenTable.put(TokenInstructions.ofCharacter(','), this::parseComma);
        this.tokenTable.put(TokenInstructions.ofCharacter('-'), this::parseDash);
        this.tokenTable.put(TokenInstructions.ofCharacter(':'), this::parseColon);
        this.tokenTable.put(TokenInstructions.ofCharacter('>'), this::parseSpaceSplitMultilineString);
        this.tokenTable.put(TokenInstructions.ofCharacter('['), this::parseOpeningSquareBracket);
        this.tokenTable.put(TokenInstructions.ofCharacter(']'), this::parseClosingSquareBracket);
        this.tokenTable.put(TokenInstructions.ofCharacter('{'), this::parseOpeningCurlyBracket);
        this.tokenTable.put(TokenInstructions.ofCharacter('|'), this::parseReturnSplitMultilineString);
        this.tokenTable.put(TokenInstructions.ofCharacter('}'), this::parseClosingCurlyBracket);
    }
    @Override
    public _IStringReader._IAction<_IYAMLObject, _IYAMLObject._IReader.Parameters> defaultAction() {
        return this::parseDefault;
    }

    @Override
    public java.util.TreeMap<_ITokenInstruction, _IStringReader._IAction<_IYAMLObject, _IYAMLObject._IReader.Parameters>> tokenTable() {
        return this.tokenTable;
    }

    /**
     * YAML values need no wrapping, so the target is returned unchanged.
     */
    @Override
    public _IYAMLObject box(_IYAMLObject target) {
        return target;
    }

    /**
     * Discards any key still held in lastKey, then pops the pending key and keeps it. With key
     * "a", this returns "a", the next popKey also returns "a", and the popKey after that returns
     * null.
     */
    @Override
    public String popKeyRefreshLast() {
        if(this.lastKey != null){
            this.lastKey = null;
        }
        return this.lastKey = popKey();
    }

    /**
     * A key held in lastKey is returned first and then cleared; otherwise the pending key is
     * returned and cleared. Each key is therefore handed out once, or twice when it was taken
     * through popKeyRefreshLast.
     */
    @Override
    public String popKey() {
        String key = this.lastKey;
        if(key == null){
            key = this.key;
            this.key = null;
        }else{
            this.lastKey = null;
        }
        return key;
    }

    @Override
    public boolean isJsonSyntax() {
        return this.state.isJson();
    }

    /**
     * Inside flow syntax whitespace is only skipped. In block syntax each space, tab or form feed
     * is recorded in the tab manager as indentation.
     */
    protected int parseTab(@AccessPoint _IYAMLObject target, @AccessPoint _IYAMLObject._IReader.Parameters parameters){
        if(this.state.isJson()){
            next();
            return 0;
        }
        this.yamlTabManager.setTabCharacter(next());
        this.yamlTabManager.addTab();
        return 0;
    }

    /**
     * In block syntax a newline ends the line: the state returns to YAML_INITIAL so the next line
     * can begin with a key, dash or value. The line's bookkeeping is finished before addTab starts
     * counting indentation for the next line.
     */
    protected int parseNewline(@AccessPoint _IYAMLObject target, @AccessPoint _IYAMLObject._IReader.Parameters parameters){
        if(this.state.isJson()){
            nextNewline();
            return 0;
        }
        // YAML_FINAL, set after a top-level scalar, is kept so that a second top-level value on a
        // later line is rejected.
        if(this.state != State.YAML_FINAL){
            this.state = State.YAML_INITIAL;
        }
        this.dashIndex = 0;
        this.yamlTabManager.finishLine();
        this.yamlTabManager.addTab();
        nextNewline();
        return 0;
    }

    /**
     * Stops before the newline, so parseNewline still runs and resets the line state.
     */
    protected int parseComment(@AccessPoint _IYAMLObject target, @AccessPoint _IYAMLObject._IReader.Parameters parameters){
        while(hasNext() && !hasNextNewline()){
            next();
        }
        return 0;
    }

    /**
     * Reads a quoted scalar or key up to the matching quote. End of input before the closing quote
     * throws with the unexpected-end option.
     */
    protected int parseString(_IYAMLObject target, _IYAMLObject._IReader.Parameters parameters){
        if(this.state.notIn(State.YAML_INITIAL, State.JSON_ARRAY_VALUE, State.JSON_OBJECT_KEY, State.JSON_OBJECT_VALUE, State.YAML_CONTENT, State.YAML_OBJECT_VALUE)){
            throw newException(newExceptionParameters());
        }
        if(getPhase() == _IStringReader.Phase.READY){
            this.yamlTabManager.markAsContentLine();
        }
        // When the indentation says this container is finished, the quote is left unread so it can
        // be parsed again after exit, and 1 is returned.
        if(this.yamlTabManager.shouldExit()){
            setPhase(_IStringReader.Phase.IN_PROGRESS);
            this.yamlTabManager.exit();
            return 1;
        }
        mark();
        char terminatorCharacter = next();
        // Double quotes use STRING_ESCAPE_TRANSFORMER; single quotes use
        // LITERAL_ESCAPE_TRANSFORMER.
        StringEscapeTransformer escapeTransformer = computeEscapeTransformer(terminatorCharacter);
        while(hasNext()){
            // An escape sequence the transformer accepts is consumed by it, so it is never
            // compared with the terminator.
            if(escapeTransformer.tryUnescape(manager(), this).isPresent()){
                continue;
            }
            if(peekNext() == terminatorCharacter){
                next();
                if(isKey()){
                    return pushKey(manager().toString(), parameters);
                }
                newSString(manager().toString(), parameters);
                // After a value, block syntax moves to a *_COMMA state, which parseString and
                // parseDefault do not accept. For example, '"x" y' inside a block mapping throws
                // when the y is reached.
                this.state = computeCommaState(target);
                return 2097152;
            }
            manager().append(next());
        }
        throw newException(newExceptionParameters().setUnexpectedEndOption());
    }

    /**
     * Commas are accepted only inside flow collections, after a value; in block syntax they throw.
     */
    protected int parseComma(_IYAMLObject target, @AccessPoint _IYAMLObject._IReader.Parameters parameters){
        if(this.state.notIn(State.JSON_ARRAY_COMMA, State.JSON_OBJECT_COMMA)){
            throw newException(newExceptionParameters());
        }
        this.state = target.isArray() ? State.JSON_ARRAY_VALUE : State.JSON_OBJECT_KEY;
        this.yamlTabManager.markAsContentLine();
        next();
        return 0;
    }

    /**
     * Handles a block sequence dash. It is read as scalar text inside flow syntax, after content
     * on the same line, or when isDashSuffix accepts the next two characters.
     */
    protected int parseDash(_IYAMLObject target, _IYAMLObject._IReader.Parameters parameters){
        if(this.state.isJson() || this.yamlTabManager.isContentLine() || _IYAMLObject.isDashSuffix(peekString(2))){
            return parseDefault(target, parameters);
        }
        if(getPhase() == _IStringReader.Phase.READY){
            this.yamlTabManager.markAsNonBlankLine();
        }else{
            this.state = State.YAML_CONTENT;
        }
        if(this.yamlTabManager.shouldExit()){
            setPhase(_IStringReader.Phase.IN_PROGRESS);
            this.yamlTabManager.exit();
            return 1;
        }
        mark();
        this.yamlTabManager.addArray(_ISObject.isObjectFrom(target));
        // On a line such as "- - a", the second dash raises dashIndex to 2, so it opens a nested
        // array whatever compare() returns. A dash at deeper indentation, or under an object, also
        // opens a new array.
        if(++this.dashIndex > 1 || this.yamlTabManager.compare() > 0 || _ISObject.isObjectFrom(target)){
            next();
            newSArray(parameters);
            return 2097152;
        }
        // Otherwise the dash only starts another element of the current array; it is consumed and
        // 4194304 is returned without creating anything.
        next();
        return 4194304;
    }

    /**
     * A colon already in a value, as in "a: b:c", or one that isKeySuffix does not accept, is read
     * as scalar text by parseDefault.
     */
    protected int parseColon(_IYAMLObject target, _IYAMLObject._IReader.Parameters parameters){
        if(this.state.in(State.YAML_OBJECT_VALUE, State.JSON_OBJECT_VALUE) || !_IYAMLObject.isKeySuffix(peekString(2))){
            return parseDefault(target, parameters);
        }
        // A key colon is only valid right after pushKey has set a *_OBJECT_COLON state.
        if(this.state.notIn(State.YAML_OBJECT_COLON, State.JSON_OBJECT_COLON)){
            throw newException(newExceptionParameters());
        }
        this.state = this.state.isJson() ? State.JSON_OBJECT_VALUE : State.YAML_OBJECT_VALUE;
        next();
        return 0;
    }

    protected int parseSpaceSplitMultilineString(_IYAMLObject target, _IYAMLObject._IReader.Parameters parameters){
        return parseMultilineString(" ", target, parameters);
    }

    /**
     * Opens a flow array wherever a value may start. The array is flagged as JSON syntax, so later
     * scalars inside it use the JSON array boundary checker.
     */
    protected int parseOpeningSquareBracket(@AccessPoint _IYAMLObject target, _IYAMLObject._IReader.Parameters parameters){
        if(this.state.notIn(State.YAML_INITIAL, State.JSON_ARRAY_VALUE, State.JSON_OBJECT_VALUE, State.YAML_OBJECT_VALUE, State.YAML_CONTENT)){
            throw newException(newExceptionParameters());
        }
        this.state = State.JSON_ARRAY_VALUE;
        this.yamlTabManager.markAsContentLine();
        newSArray(parameters).setJsonSyntax(true);
        next();
        return 2097152;
    }

    /**
     * Called twice for one bracket. The first call checks the state, sets phase IN_PROGRESS and
     * returns 1 without consuming. The second call consumes the bracket and picks the comma state
     * for the enclosing target.
     */
    protected int parseClosingSquareBracket(_IYAMLObject target, @AccessPoint _IYAMLObject._IReader.Parameters parameters){
        if(getPhase() == _IStringReader.Phase.IN_PROGRESS){
            this.state = computeCommaState(target);
            next();
            return 0;
        }
        // "[]" passes because the empty array is still in JSON_ARRAY_VALUE. "[1,]" throws, since
        // its array is in JSON_ARRAY_VALUE but already has an element.
        if(this.state != State.JSON_ARRAY_COMMA && !(this.state == State.JSON_ARRAY_VALUE && target.hasNoElements())){
            throw newException(newExceptionParameters());
        }
        setPhase(_IStringReader.Phase.IN_PROGRESS);
        return 1;
    }

    protected int parseOpeningCurlyBracket(@AccessPoint _IYAMLObject target, _IYAMLObject._IReader.Parameters parameters){
        if(this.state.notIn(State.YAML_INITIAL, State.JSON_ARRAY_VALUE, State.JSON_OBJECT_VALUE, State.YAML_OBJECT_VALUE, State.YAML_CONTENT)){
            throw newException(newExceptionParameters());
        }
        this.state = State.JSON_OBJECT_KEY;
        this.yamlTabManager.markAsContentLine();
        newSObject(parameters).setJsonSyntax(true);
        next();
        return 2097152;
    }
    protected int parseReturnSplitMultilineString(_IYAMLObject target, _IYAMLObject._IReader.Parameters parameters){
        return parseMultilineString(_HandlerString.newline(), target, parameters);
    }

    /**
     * Works in the same two steps as parseClosingSquareBracket; "{}" passes through hasNoElements,
     * and a trailing comma before "}" throws.
     */
    protected int parseClosingCurlyBracket(_IYAMLObject target, @AccessPoint _IYAMLObject._IReader.Parameters parameters){
        if(getPhase() == _IStringReader.Phase.IN_PROGRESS){
            this.state = computeCommaState(target);
            next();
            return 0;
        }
        if(this.state != State.JSON_OBJECT_COMMA && !(this.state == State.JSON_OBJECT_KEY && target.hasNoElements())){
            throw newException(newExceptionParameters());
        }
        setPhase(_IStringReader.Phase.IN_PROGRESS);
        return 1;
    }

    /**
     * Reads a plain scalar or key up to a boundary, then classifies it.
     */
    protected int parseDefault(_IYAMLObject target, _IYAMLObject._IReader.Parameters parameters){
        if(this.state.notIn(State.YAML_INITIAL, State.JSON_ARRAY_VALUE, State.JSON_OBJECT_KEY, State.JSON_OBJECT_VALUE, State.YAML_CONTENT, State.YAML_OBJECT_VALUE)){
            throw newException(newExceptionParameters());
        }
        if(getPhase() == _IStringReader.Phase.READY){
            this.yamlTabManager.markAsContentLine();
        }
        if(this.yamlTabManager.shouldExit()){
            setPhase(_IStringReader.Phase.IN_PROGRESS);
            this.yamlTabManager.exit();
            return 1;
        }
        StringBoundaryChecker boundaryChecker;
        // A null target means a top-level scalar, which uses the block boundary checker; flow
        // collections use the JSON checkers so that "," and the closing bracket end the token.
        if(target == null){
            boundaryChecker = _IYAMLObject.Signal.BOUNDARY_CHECKER;
        }else{
            if(target.isArray()){
                boundaryChecker = target.getJsonSyntax() ? _IJSONObject.Signal.ARRAY_BOUNDARY_CHECKER : _IYAMLObject.Signal.BOUNDARY_CHECKER;
            }else{
                boundaryChecker = target.getJsonSyntax() ? _IJSONObject.Signal.OBJECT_BOUNDARY_CHECKER : _IYAMLObject.Signal.BOUNDARY_CHECKER;
            }
        }
        while(hasNext()){
            // A key suffix or an escape that DEFAULT_ESCAPE_TRANSFORMER accepts also ends the
            // token, so "a: b" stops collecting at the colon.
            if(boundaryChecker.tryParse(this).isPresent() || _IYAMLObject.isKeySuffix(peekString(2)) || _IYAMLObject.Signal.DEFAULT_ESCAPE_TRANSFORMER.tryUnescape(manager(), this).isPresent()){
                break;
            }
            manager().append(next());
        }
        String token = manager().toString();
        // Keys are pushed before trimming; only values are trimmed.
        if(isKey()){
            return pushKey(token, parameters);
        }
        token = _HandlerString.trim(token);
        this.state = computeCommaState(target);
        // Integer is tested before decimal, so a token such as "12" becomes an integer value. A
        // token that matches none of the tests is kept as a string.
        if(isInteger(token)){
            newSInteger(token, parameters);
        }else if(isDecimal(token)){
            newSDecimal(token, parameters);
        }else if(isBoolean(token)){
            newSBoolean(token, parameters);
        }else if(_IYAMLObject.isNullString(token)){
            newSEmpty(token, parameters);
        }else{
            newSString(token, parameters);
        }
        return 2097152;
    }

    /**
     * Reads a block scalar introduced by "|" or ">". connector is the text placed between two
     * adjacent content lines. A null target throws, and inside flow syntax the character is read
     * as plain text.
     */
    protected int parseMultilineString(String connector, _IYAMLObject target, _IYAMLObject._IReader.Parameters parameters){
        String key = null;
        if(target == null){
            throw newException(newExceptionParameters());
        }
        if(target.getJsonSyntax()){
            return parseDefault(target, parameters);
        }
        this.yamlTabManager.setMultiline(true);
        // Consumes the style character, then the chomping indicator when BlockChomping.from
        // returns one with a non-empty letter; at end of input a space is passed, so no indicator
        // is consumed.
        BlockStyle blockStyle = BlockStyle.from(next());
        BlockChomping blockChomping = BlockChomping.from(hasNext() ? peekNext() : ' ');
        if(_HandlerString.length(blockChomping.letter()) > 0){
            next();
        }
        // Only whitespace may follow the header on its line; anything else throws.
        while(hasNext() && !hasNextNewline()){
            if(!hasNextWhitespace()){
                throw newException(newExceptionParameters());
            }
            next();
        }
        if(!hasNext()){
            return createMultilineString("", blockStyle, blockChomping, parameters);
        }
        // The pending key is kept in a local and this.key is null while the body is read; it is
        // restored before the string is created.
        if(target.isObject()){
            key = this.key;
        }
        this.key = null;
        parseNewline(target, parameters);
        int initialIndent = -1;
        int number = 0;
        MultilineState previousState = MultilineState.INITIAL;
        while(hasNext()){
            // Consumes the line's indentation so the tab manager can compare it with the block's
            // indentation.
            while(hasNext() && this.yamlTabManager.isTabCharacter(peekNext())){
                parseTab(target, parameters);
            }
            if(!hasNext()){
                break;
            }
            // Blank lines never end the block. A content line whose computeExitCount is 0 or more
            // is outside the block and stops reading, and that line is left unconsumed.
            if(hasNextNewline()){
                this.yamlTabManager.resetLine();
            }else if(this.yamlTabManager.computeExitCount() >= 0){
                break;
            }
            // The first line read sets the base indentation, and only indentation beyond it is
            // kept as leading spaces. With a base of 2, a line indented 4 gains two spaces.
            if(initialIndent == -1){
                initialIndent = this.yamlTabManager.compare();
            }
            int length = manager().length();
            // a line is blank when no character was consumed before its end
            int startIndex = offset() + 1;
            int endIndex = -1;
            manager().append(_HandlerString.repeat(" ", _HandlerInteger.max(this.yamlTabManager.compare() - initialIndent, 0)));
            while(hasNext()){
                if(hasNextNewline()){
                    endIndex = offset() + 1;
                    this.yamlTabManager.resetLine();
                    nextNewline();
                    this.yamlTabManager.addTab();
                    break;
                }
                manager().append(next());
            }
            if(endIndex == -1){
                endIndex = offset() + 1;
            }
            // Blank lines are counted, and the separator is inserted at length, before this line's
            // text. With ">" the lines "a", "" and "b" give "a\nb" for any style other than
            // NEWLINES, and "a\n\nb" for NEWLINES. With no blank line between them, "a" and "b"
            // give "a b" for ">" and "a\nb" for "|".
            if(previousState != MultilineState.INITIAL){
                if(MultilineState.ofIndices(startIndex, endIndex) == MultilineState.BLANK){
                    number++;
                }else if(previousState == MultilineState.BLANK){
                    if(blockStyle == BlockStyle.NEWLINES){
                        number++;
                    }
                    manager().add(length, _HandlerString.repeat(_HandlerString.newline(), number));
                    number = 0;
                } else {
                    manager().add(length, connector);
                    number = 0;
                }
            }
            previousState = MultilineState.ofIndices(startIndex, endIndex);
        }
        if(target.isObject()){
            this.key = key;
        }
        // Reaching end of input counts as one more line ending for the trailing-newline
        // calculation.
        if(!hasNext()){
            number++;
        }
        // The chomping mode decides how many newlines to append from the text length and the
        // number of line endings counted after the last content.
        manager().append(_HandlerString.repeat(_HandlerString.newline(), blockChomping.computeTrailingNewlines(manager().length(), number + 1)));
        return createMultilineString(manager().toString(), blockStyle, blockChomping, parameters);
    }

    /**
     * A flow object always expects a key in JSON_OBJECT_KEY. In block syntax, a token at the start
     * of a line or after a dash is a key only when isKeySuffix accepts the next two characters.
     */
    protected boolean isKey(){
        if(this.state == State.JSON_OBJECT_KEY){
            return true;
        }
        return this.state.in(State.YAML_INITIAL, State.YAML_CONTENT) && _IYAMLObject.isKeySuffix(peekString(2));
    }

    /**
     * Stores the key and waits for the colon. In block syntax a key at deeper indentation first
     * opens a new nested object and returns 2097152; otherwise 1024 is returned. Flow keys always
     * return 1024.
     */
    protected int pushKey(String key, _IYAMLObject._IReader.Parameters parameters){
        this.key = key;
        this.state = this.state.isJson() ? State.JSON_OBJECT_COLON : State.YAML_OBJECT_COLON;
        if(this.state.isYaml()){
            this.yamlTabManager.addContent();
            if(this.yamlTabManager.compare() > 0){
                newSObject(parameters);
                return 2097152;
            }
        }
        return 1024;
    }

    /**
     * Clears the multiline mode and sets the exit count to 0 once the string exists, so the
     * indentation checks of the following lines start again from zero.
     */
    protected int createMultilineString(String string, BlockStyle blockStyle, BlockChomping blockChomping, _IYAMLObject._IReader.Parameters parameters){
        newSString(string, parameters).setBlockStyle(blockStyle).setBlockChomping(blockChomping);
        this.yamlTabManager.setMultiline(false);
        this.yamlTabManager.setExitCount(0);
        return 2097152;
    }

    /**
     * A null target gives YAML_FINAL, since a top-level scalar completes the document. Otherwise
     * the result depends on whether the target is an array and whether it uses flow syntax.
     */
    protected State computeCommaState(_IYAMLObject target){
        if(target == null){
            return State.YAML_FINAL;
        }
        if(target.getJsonSyntax()){
            return target.isArray() ? State.JSON_ARRAY_COMMA : State.JSON_OBJECT_COMMA;
        }
        return target.isArray() ? State.YAML_ARRAY_COMMA : State.YAML_OBJECT_COMMA;
    }

    /**
     * Any terminator other than a double quote, which in this reader can only be a single quote,
     * uses the literal transformer.
     */
    protected StringEscapeTransformer computeEscapeTransformer(char terminatorCharacter){
        if(terminatorCharacter == '\"'){
            return _IYAMLObject.Signal.STRING_ESCAPE_TRANSFORMER;
        }
        return _IYAMLObject.Signal.LITERAL_ESCAPE_TRANSFORMER;
    }
}
