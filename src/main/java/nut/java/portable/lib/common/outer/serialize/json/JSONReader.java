/*
 * Reads JSON text as a state machine over one string iterator. The constructor builds a token
 * table that maps the structural characters, and also "//" when comments are allowed, to handler
 * methods, and defaultAction supplies parseDefault for bare tokens. Each handler first checks that
 * the current State permits its token, then advances the state and returns flags: 2097152 when it
 * created a node, 1 when the current container closed, 1024 when it read an object key, and 0
 * otherwise. The key and state fields belong to the reader, so one reader passed down through
 * nested readFrom calls carries them across every level of nesting.
 */
package nut.java.portable.lib.common.outer.serialize.json;

import java.util.TreeMap;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectReader;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
public class JSONReader extends
        CommonSObjectReader<_IJSONObject, _IJSONObject, _IJSONRoot, _IJSONObject._IReader.Parameters> implements
        _IJSONObject._IReader {

    /**
     * Holds the object key that was read last, until popKey hands it out.
     */
    private String key;
    /**
     * One state serves the whole document. Every handler updates it to record which token is
     * allowed next in the innermost open container.
     */
    private JSONReader.State state;
    private final boolean allowComments;
    /**
     * Maps each token instruction to the handler that is bound to it.
     */
    private final TreeMap<_ITokenInstruction, _IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>> tokenTable;

    public JSONReader(boolean allowComments, _IJSONRoot root, _IStringIterator iterator) {
        super(root, iterator);
        this.allowComments = allowComments;
        state = JSONReader.State.INITIAL;
        tokenTable = new TreeMap<>();

        tokenTable.put(TokenInstructions.ofCharacter('\"'), (_IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>) this::parseString);
        tokenTable.put(TokenInstructions.ofCharacter(','), (_IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>) this::pareComma);
        tokenTable.put(TokenInstructions.ofCharacter(':'), (_IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>) this::paseColon);
        tokenTable.put(TokenInstructions.ofCharacter('['), (_IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>) this::parseOpeningSquareBracket);
        tokenTable.put(TokenInstructions.ofCharacter(']'), (_IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>) this::parseClosingSquareBracket);
        tokenTable.put(TokenInstructions.ofCharacter('{'), (_IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>) this::parseOpeningCurlyBracket);
        tokenTable.put(TokenInstructions.ofCharacter('}'), (_IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>) this::parseClosingCurlyBracket);

        // The comment token is registered only when comments are allowed, and higherMatch reports
        // that same flag.
        if (this.allowComments) {
            tokenTable.put(TokenInstructions.ofString("//"), (_IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>) this::parseComment);
        }
    }

    @Override
    public _IJSONObject box(_IJSONObject target) {
        return target;
    }

    @Override
    public String popKey() {
        // The key is cleared as it is handed out, so each key read is consumed once.
        String key = this.key;
        this.key = null;
        return key;
    }

    @Override
    public String ignoredTokens() {
        // Tab, newline, form feed, carriage return and space.
        return "\t\n\f\r ";
    }

    @Override
    public boolean higherMatch() {
        return allowComments;
    }

    @Override
    public _IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters> defaultAction() {
        return this::parseDefault;
    }

    @Override
    public TreeMap<_ITokenInstruction, _IStringReader._IAction<_IJSONObject, _IJSONObject._IReader.Parameters>> tokenTable() {
        return tokenTable;
    }

    /**
     * A string is rejected where a comma or a colon is expected. Characters are gathered after the
     * opening quote, while escape sequences are left to ESCAPE_TRANSFORMER and skip the plain
     * append. At the closing quote in the OBJECT_KEY state the text becomes the key and the state
     * moves to OBJECT_COLON. In any other state a string node is created. For example, in
     * {"a":"b"} the text "a" becomes the key and "b" becomes a value node, after which the state
     * is OBJECT_COMMA.
     */
    protected int parseString(_IJSONObject target, _IJSONObject._IReader.Parameters parameters) {
        if (state.in(JSONReader.State.ARRAY_COMMA, JSONReader.State.OBJECT_COMMA, JSONReader.State.OBJECT_COLON)) {
            throw newException(newExceptionParameters());
        }
        mark();
        next();
        while (hasNext()) {
            if (_IJSONObject.Signal.ESCAPE_TRANSFORMER.tryUnescape(manager(), this).isPresent()) {
                continue;
            }
            if (_IJSONObject.Signal.STRING_BOUNDARY_CHECKER.tryParse(this).isPresent()) {
                next();
                if (state == JSONReader.State.OBJECT_KEY) {
                    key = manager().toString();
                    state = JSONReader.State.OBJECT_COLON;
                    return 1024;
                }
                newSString(manager().toString(), parameters);
                state = computeCommaState(target);
                return 2097152;
            }
            manager().append(next());
        }
        throw newException(newExceptionParameters().setUnexpectedEndOption());
    }

    /**
     * A comma is valid only right after a value. It then expects another element in an array, or a
     * key in an object. In [1,] the comma moves the state to ARRAY_VALUE, and the closing bracket
     * is then refused because the array is not empty.
     */
    protected int pareComma(_IJSONObject target, @AccessPoint _IJSONObject._IReader.Parameters parameters) {
        if (state.notIn(JSONReader.State.ARRAY_COMMA, JSONReader.State.OBJECT_COMMA)) {
            throw newException(newExceptionParameters());
        }
        state = target.isArray() ? JSONReader.State.ARRAY_VALUE : JSONReader.State.OBJECT_KEY;
        next();
        return 0;
    }

    /**
     * A colon is accepted only straight after an object key, and it opens the value slot.
     */
    protected int paseColon(@AccessPoint _IJSONObject target, @AccessPoint _IJSONObject._IReader.Parameters parameters) {
        if (state != JSONReader.State.OBJECT_COLON) {
            throw newException(newExceptionParameters());
        }
        state = JSONReader.State.OBJECT_VALUE;
        next();
        return 0;
    }

    /**
     * An opening bracket is valid at the start or wherever a value is expected. It creates an
     * array node and returns the created flag, so that the caller stores the node and recurses
     * into it.
     */
    protected int parseOpeningSquareBracket(@AccessPoint _IJSONObject target, _IJSONObject._IReader.Parameters parameters) {
        if (state.notIn(JSONReader.State.INITIAL, State.ARRAY_VALUE, State.OBJECT_VALUE)) {
            throw newException(newExceptionParameters());
        }
        state = JSONReader.State.ARRAY_VALUE;
        newSArray(parameters);
        next();
        return 2097152;
    }

    /**
     * The closing bracket is handled in two passes that depend on the phase. The first pass, with
     * the array as target, checks that the bracket follows a value, or that it closes an empty
     * array as in [] where the state is ARRAY_VALUE with no elements. It then sets the phase to
     * IN_PROGRESS and returns 1 without consuming the bracket. The later pass, once the phase is
     * IN_PROGRESS, moves to the target's comma state and consumes the bracket.
     */
    protected int parseClosingSquareBracket(_IJSONObject target, @AccessPoint _IJSONObject._IReader.Parameters parameters) {
        if (getPhase() == _IStringReader.Phase.IN_PROGRESS) {
            state = computeCommaState(target);
            next();
            return 0;
        } else {
            if ((state != JSONReader.State.ARRAY_COMMA) && !((state == JSONReader.State.ARRAY_VALUE) && target.hasNoElements())) {
                throw newException(newExceptionParameters());
            }
            setPhase(_IStringReader.Phase.IN_PROGRESS);
            return 1;
        }
    }

    protected int parseOpeningCurlyBracket(@AccessPoint _IJSONObject target, _IJSONObject._IReader.Parameters parameters) {
        if (state.notIn(JSONReader.State.INITIAL, State.ARRAY_VALUE, State.OBJECT_VALUE)) {
            throw newException(newExceptionParameters());
        }
        state = JSONReader.State.OBJECT_KEY;
        newSObject(parameters);
        next();
        return 2097152;
    }

    /**
     * Mirrors parseClosingSquareBracket. An empty {} is accepted from OBJECT_KEY when the object
     * has no elements.
     */
    protected int parseClosingCurlyBracket(_IJSONObject target, @AccessPoint _IJSONObject._IReader.Parameters parameters) {
        if (getPhase() == _IStringReader.Phase.IN_PROGRESS) {
            state = computeCommaState(target);
            next();
            return 0;
        } else {
            if ((state != JSONReader.State.OBJECT_COMMA) && !((state == JSONReader.State.OBJECT_KEY) && target.hasNoElements())) {
                throw newException(newExceptionParameters());
            }
            setPhase(_IStringReader.Phase.IN_PROGRESS);
            return 1;
        }
    }

    /**
     * Handles an unquoted token. The token ends at a boundary that depends on where it stands: at
     * the root, in an array or in an object. The text read up to that boundary is then tested as
     * an integer, a decimal, a boolean and a null literal, in that order. Integer is tested first,
     * so any token that isInteger accepts becomes an integer node. A token that none of the tests
     * accepts throws, with the failure placed at the mark and the token given as the fragment.
     */
    protected int parseDefault(_IJSONObject target, _IJSONObject._IReader.Parameters parameters) {
        if (state.in(JSONReader.State.ARRAY_COMMA, JSONReader.State.OBJECT_COMMA, JSONReader.State.OBJECT_COLON)) {
            throw newException(newExceptionParameters());
        }
        StringBoundaryChecker boundaryChecker;
        if (target == null) {
            boundaryChecker = _IJSONObject.Signal.ROOT_BOUNDARY_CHECKER;
        } else {
            if (target.isArray()) {
                boundaryChecker = _IJSONObject.Signal.ARRAY_BOUNDARY_CHECKER;
            } else {
                boundaryChecker = _IJSONObject.Signal.OBJECT_BOUNDARY_CHECKER;
            }
        }
        mark();
        while (hasNext() && !boundaryChecker.tryParse(this).isPresent()) {
            manager().append(next());
        }
        String token = manager().toString();
        state = computeCommaState(target);
        if (isInteger(token)) {
            newSInteger(token, parameters);
            return 2097152;
        }
        if (isDecimal(token)) {
            newSDecimal(token, parameters);
            return 2097152;
        }
        if (isBoolean(token)) {
            newSBoolean(token, parameters);
            return 2097152;
        }
        if (_IJSONObject.isNullString(token)) {
            newSEmpty(token, parameters);
            return 2097152;
        }
        throw newExceptionAtMark(newExceptionParameters().setFragment(token));
    }

    /**
     * Skips up to the newline but leaves the newline in place, where it is then ignored as
     * whitespace.
     */
    protected int parseComment(@AccessPoint _IJSONObject target, @AccessPoint _IJSONObject._IReader.Parameters parameters) {
        while (hasNext() && !hasNextNewline()) {
            next();
        }
        return 0;
    }

    /**
     * Decides what is expected after a value: FINAL at the root, where there is no target, and
     * otherwise a comma in the container's own kind.
     */
    protected JSONReader.State computeCommaState(_IJSONObject target) {
        if (target == null) {
            return JSONReader.State.FINAL;
        }
        if (target.isArray()) {
            return JSONReader.State.ARRAY_COMMA;
        }
        return JSONReader.State.OBJECT_COMMA;
    }

    /**
     * Each constant is a distinct instance and is compared by identity, as in the handlers' ==
     * checks.
     */
    protected static class State extends _Enum implements _IStringReader._IState {

        public static final JSONReader.State INITIAL = new JSONReader.State();
        public static final JSONReader.State OBJECT_KEY = new JSONReader.State();
        public static final JSONReader.State OBJECT_COLON = new JSONReader.State();
        public static final JSONReader.State OBJECT_VALUE = new JSONReader.State();
        public static final JSONReader.State OBJECT_COMMA = new JSONReader.State();
        public static final JSONReader.State ARRAY_VALUE = new JSONReader.State();
        public static final JSONReader.State ARRAY_COMMA = new JSONReader.State();
        public static final JSONReader.State FINAL = new JSONReader.State();
    }

}
