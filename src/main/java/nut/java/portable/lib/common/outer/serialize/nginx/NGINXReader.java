/*
 * Parses NGINX-style configuration text into _INGINXObject trees, using a state machine driven one
 * character at a time. The constructor fills tokenTable so that whitespace, newlines, quotes, '#',
 * ';', '{' and '}' each go to their own handler. Any other character starts a bare word in
 * parseDefault. Each handler consumes input through the inherited iterator, creates nodes through
 * the inherited newS* methods and returns an int signal to the base reader. All handlers share
 * state, level, key and separatorPresent: the first word of a directive becomes its key and later
 * words become values.
 */
package nut.java.portable.lib.common.outer.serialize.nginx;

import java.util.TreeMap;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectReader;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXRoot;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
public class NGINXReader
        extends CommonSObjectReader<_INGINXObject
        , _INGINXObject, _INGINXRoot
        , _INGINXObject._IReader.Parameters>
        implements _INGINXObject._IReader {

    /**
     * Set by the space, newline, ';', '{' and '}' handlers and cleared whenever a word or quoted
     * string starts, so two tokens must be divided by one of those characters. It starts true, so
     * the first token needs nothing before it.
     */
    private boolean separatorPresent = true;
    /**
     * Depth of open '{' blocks: parseOpeningCurlyBracket increments it and
     * parseClosingCurlyBracket decrements it; hasExitState requires it to be 0.
     */
    private int level = 0;
    /**
     * key holds the directive name set by addKey until popKey moves it into lastKey; popLastKey
     * hands lastKey out once and then clears it.
     */
    private String key, lastKey;
    /**
     * Directive progress runs BEFORE_DIRECTIVE_KEY, then AFTER_DIRECTIVE_KEY once a name is read,
     * SIMPLE_DIRECTIVE_BODY after the first value and ARRAY_DIRECTIVE_BODY after the second; ';'
     * and '{' return it to BEFORE_DIRECTIVE_KEY.
     */
    private State state = State.BEFORE_DIRECTIVE_KEY;

    private final TreeMap<_ITokenInstruction, _IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>> tokenTable = new TreeMap<>();

    /**
     * Each constant is a distinct instance, and the handlers compare them with ==.
     */
    protected static class State extends _Enum implements _IStringReader._IState{
        public static final State BEFORE_DIRECTIVE_KEY = new State();
        public static final State AFTER_DIRECTIVE_KEY = new State();
        public static final State SIMPLE_DIRECTIVE_BODY = new State();
        public static final State ARRAY_DIRECTIVE_BODY = new State();
    }

    @Override
    public _IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters> defaultAction()
    {
        // Characters with no entry in tokenTable are read as bare words.
        return this::parseDefault;
    }

    @Override
    public TreeMap<_ITokenInstruction, _IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>> tokenTable() {
        return tokenTable;
    }

    public NGINXReader(_INGINXRoot root
            , _IStringIterator iterator) {
        super(root, iterator);
        // Tab, form feed and space only separate tokens, while '\n' and '\r' advance through
        // nextNewline. Both quote characters share parseString, which ends a string only at the
        // same quote that opened it.
        tokenTable.put(TokenInstructions.ofCharacter('\t'), (_IStringReader._IAction<_INGINXObject, _INGINXObject._IReader.Parameters>)this::parseSpace);
        tokenTable.put(TokenInstructions.ofCharacter('\n'), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseNewline);
        tokenTable.put(TokenInstructions.ofCharacter('\f'), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseSpace);
        tokenTable.put(TokenInstructions.ofCharacter('\r'), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseNewline);
        tokenTable.put(TokenInstructions.ofCharacter(' '), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseSpace);
        tokenTable.put(TokenInstructions.ofCharacter('"'), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseString);
        tokenTable.put(TokenInstructions.ofCharacter('#'), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseComment);
        tokenTable.put(TokenInstructions.ofCharacter('\''), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseString);
        tokenTable.put(TokenInstructions.ofCharacter(';'), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseSemicolon);
        tokenTable.put(TokenInstructions.ofCharacter('{'), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseOpeningCurlyBracket);
        tokenTable.put(TokenInstructions.ofCharacter('}'), (_IStringReader._IAction<_INGINXObject,_INGINXObject._IReader.Parameters>)this::parseClosingCurlyBracket);
    }

    @Override
    public _INGINXObject box(_INGINXObject target) {
        // The read target is already an _INGINXObject, so it is returned unchanged.
        return target;
    }

    @Override
    public String popKey() {
        lastKey = key;
        key = null;
        return lastKey;
    }

    @Override
    public String popLastKey() {
        String lastKey = this.lastKey;
        this.lastKey = null;
        return lastKey;
    }

    @Override
    public int addKey(String key) {
        this.key = key;
        // Any name moves the state on, so the next word is read as a value rather than a second
        // key.
        state = State.AFTER_DIRECTIVE_KEY; return 1024;
    }

    @Override
    public boolean hasExitState() {
        // True only between directives at the outermost level, for example after 'a 1;' or after
        // the '}' that brings level back to 0.
        return state == State.BEFORE_DIRECTIVE_KEY && level==0;
    }

    protected int parseSpace(@AccessPoint _INGINXObject target, @AccessPoint _INGINXObject._IReader.Parameters parameters){
        markSeparatorAsDetected();
        next();
        return 0;
    }

    protected int parseNewline(@AccessPoint _INGINXObject target, @AccessPoint _INGINXObject._IReader.Parameters parameters){
        markSeparatorAsDetected();
        nextNewline();
        return 0;
    }

    protected int parseComment(@AccessPoint _INGINXObject target, @AccessPoint _INGINXObject._IReader.Parameters parameters)
    {
        // Stops before the newline and leaves it unconsumed, so parseNewline still runs next and
        // marks the separator; at end of input the loop just ends.
        while (hasNext() && !hasNextNewline()){
            next();
        }
        return 0;
    }

    protected int parseString(@AccessPoint _INGINXObject target, _INGINXObject._IReader.Parameters parameters)  {
        // A quoted string, like a bare word, must follow a separator.
        throwIfSeparatorIsNotPresent();
        // Consumes the opening quote and remembers it, so inside "it's" the apostrophe is kept as
        // text.
        char terminatorCharacter = next();
        while (hasNext()){
            // Escapes are tried before the terminator check, so an escaped quote goes into the
            // buffer instead of ending the string.
            if(_INGINXObject.Signal.ESCAPE_TRANSFORMER.tryUnescape(manager(), this).isPresent()){
                continue;
            }
            if(peekNext() == terminatorCharacter){
                next();
                if(isKey()){return addKey(manager().toString());}
                // Passes 5, the type value NGINXString reports, so computeTarget's isStringType
                // check can keep quoted text such as "80" a string rather than testing it as a
                // number.
                return computeTarget(manager().toString(),5,parameters);
            }
            manager().append(next());
        }
        // The input ended before the closing quote.
        throw newException(newExceptionParameters().setUnexpectedEndOption());
    }

    protected int parseSemicolon(@AccessPoint _INGINXObject target, @AccessPoint _INGINXObject._IReader.Parameters parameters){
        markSeparatorAsDetected();
        // A ';' with no directive name before it, such as a lone ';' or one right after '}', is
        // rejected.
        if(state == State.BEFORE_DIRECTIVE_KEY){
            throw newException(newExceptionParameters());
        }
        // A name followed directly by ';', as in 'gzip;', is an empty directive, and the error
        // carries that name.
        if(state == State.AFTER_DIRECTIVE_KEY){
            throw newException(newExceptionParameters().setOption("nginx.empty.directive").setFragment(key));
        }
        state = State.BEFORE_DIRECTIVE_KEY;
        next();
        return 0;
    }

    protected int parseOpeningCurlyBracket(@AccessPoint _INGINXObject target, _INGINXObject._IReader.Parameters parameters){
        // Starts from the same base signal as computeTarget; the extra bits are added only when
        // the block follows values.
        int signal = 2097152;
        markSeparatorAsDetected();
        newSObject(parameters);
        // A '{' needs a directive name before it, as in 'http {'.
        if(state == State.BEFORE_DIRECTIVE_KEY){
            throw newException(newExceptionParameters());
        }
        // For 'location /x {' the state is SIMPLE_DIRECTIVE_BODY and both bits are set; after two
        // or more values only 0x800000 is set. This matches what computeTarget adds for the same
        // states.
        if(state != State.AFTER_DIRECTIVE_KEY){
            if(state==State.SIMPLE_DIRECTIVE_BODY){
                signal|=0x400000;
            }
            signal|=0x800000;
        }
        // Inside the block a new directive name is expected, one level deeper.
        state = State.BEFORE_DIRECTIVE_KEY;
        level++;
        next();
        return signal;
    }

    protected int parseClosingCurlyBracket(@AccessPoint _INGINXObject target,
                                           @AccessPoint _INGINXObject._IReader.Parameters parameters){
        markSeparatorAsDetected();
        // '}' is accepted only between directives, so 'a 1 }' without a ';' fails.
        if(state != State.BEFORE_DIRECTIVE_KEY){
            throw newException(newExceptionParameters());
        }
        level--;
        next();
        return 1;
    }

    protected int parseDefault(@AccessPoint _INGINXObject target, _INGINXObject._IReader.Parameters parameters)  {
        throwIfSeparatorIsNotPresent();
        // Collects characters until BOUNDARY_CHECKER reports a boundary or the input ends.
        while (hasNext() && !_INGINXObject.Signal.BOUNDARY_CHECKER.tryParse(this).isPresent()){manager().append(next());}
        // The first word of a directive is its name, unless it is the last thing in the input.
        if(isKey()){return addKey(manager().toString());}
        return computeTarget(manager().toString(),0,parameters);
    }

    protected boolean isKey(){
        // A word that ends the input is never a key and goes to computeTarget as a value instead.
        if(state == State.BEFORE_DIRECTIVE_KEY){return hasNext();}
        return false;
    }

    protected int computeTarget(String s, int typeValue, _INGINXObject._IReader.Parameters parameters){
        // Literal checks run in this order: integer, decimal, boolean, null string, then string as
        // the fallback. With typeValue 0 from parseDefault, '80' becomes an integer if isInteger
        // accepts it.
        int signal = 2097152;
        if(_ISObject.isStringType(typeValue)){
            newSString(s,parameters);
        }
        else if(isInteger(s)){
            newSInteger(s,parameters);
        }
        else if(isDecimal(s)){
            newSDecimal(s,parameters);
        }
        else if(isBoolean(s)){
            newSBoolean(s,parameters);
        }
        else if(_INGINXObject.isNullString(s)){
            newSEmpty(s,parameters);
        }
        else{
            newSString(s,parameters);
        }
        // Trace for 'listen 80 default;': '80' moves AFTER_DIRECTIVE_KEY to SIMPLE_DIRECTIVE_BODY
        // and returns the base signal alone. 'default' then moves to ARRAY_DIRECTIVE_BODY and adds
        // 0x400000 and 0x800000. A third value stays in ARRAY_DIRECTIVE_BODY and adds only
        // 0x800000.
        if(state==State.AFTER_DIRECTIVE_KEY)
        {state = State.SIMPLE_DIRECTIVE_BODY;}
        else{
            if(state==State.SIMPLE_DIRECTIVE_BODY)
            {state = State.ARRAY_DIRECTIVE_BODY;signal|=0x400000;}

            signal|=0x800000;
        }
        return signal;
    }

    protected void throwIfSeparatorIsNotPresent(){
        // Two tokens that touch fail here, for example the second string in "a""b". Otherwise the
        // flag is cleared for the token now starting.
        if(!separatorPresent){
            throw newException(newExceptionParameters());
        }
        separatorPresent=false;
    }

    protected void markSeparatorAsDetected(){
        separatorPresent = true;
    }
}
