/*
 * Turns a character stream of XML into the library's serialized-object tree. The base reader skips
 * whitespace, sends each special character through the token table to its parse method, and sends
 * every other character to parseDefault. The parse methods share a small state machine (state,
 * elementKey, attributeKey, equalDetected, processor) that tracks the reader's position inside a
 * tag. Tag names become the element key, attribute names and quoted values collect in
 * attributesTable, and text between tags is typed as integer, decimal, boolean or string.
 * Processing instructions named QName.NUT carry a numeric type and are queued, then turned into
 * typed placeholder values when newObject builds the next element. Each parse method returns an
 * int flag set for the base reader.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import java.util.TreeMap;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.function.ComparablePredicateBuilder;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerInteger;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObjectReader;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLObject._IReader;
import nut.java.portable.lib.common.serialize.xml._IXMLObject._IReader.Parameters;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IBoundaryInstruction;
import nut.java.portable.lib.common.text._IStringReader._IAction;
import nut.java.portable.lib.common.text._IStringReader._IState;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.lib.common.util.collection.core._IQueue;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
public class XMLReader
    extends CommonSObjectReader<_IXMLObject, _IXMLObject, _IXMLRoot, Parameters>
    implements _IReader {
    /**
     * Holds the key last taken by popElementKey; newObject compares it with elementKey to detect a
     * repeated element name.
     */
    private QName lastElementKey;
    /**
     * Holds the name read from the current tag. A non-null value decides whether '/' means a
     * closing or a self-closing tag, and whether '<' must first build the pending element.
     */
    private QName elementKey;
    /**
     * Holds an attribute name awaiting its value. parseString accepts a quoted value only when
     * this is set and equalDetected is true, and both are reset once the value is stored.
     */
    private QName attributeKey;
    private boolean equalDetected;

    /**
     * Holds the level before the latest addLevel call, so lastLevel > level means the last change
     * lowered the level.
     */
    private int lastLevel;
    private int level = 0;

    /**
     * DEFAULT means text between tags, and CDATA is entered and left inside parseString; the other
     * states are positions within a tag.
     */
    private State state;

    /**
     * True between '<?' and its closing '?'. While set, the first word of the tag goes to
     * processorKey instead of elementKey.
     */
    private boolean processor;
    private QName processorKey;

    /**
     * Holds NUT processors read before an element until newObject pushes them back as targets
     * ahead of that element's value.
     */
    private final _IQueue<_IXMLObject> processors;
    /**
     * Holds the attributes of the tag being read, in insertion order; the table is emptied each
     * time its contents are copied to a target.
     */
    private final _IMap<QName, String> attributesTable;
    private final TreeMap<_ITokenInstruction, _IAction<_IXMLObject, _IXMLObject._IReader.Parameters>> tokenTable;

    /**
     * The constants carry no data and are compared by identity with ==.
     */
    protected static class State
        extends _Enum
        implements _IState {
        public static final State OPENING_ELEMENT;
        public static final State CLOSING_ELEMENT;
        public static final State OPENING_CLOSING_ELEMENT;
        public static final State DEFAULT;
        public static final State CDATA;

        static {
            OPENING_ELEMENT = new State();
            CLOSING_ELEMENT = new State();
            OPENING_CLOSING_ELEMENT = new State();

            DEFAULT = new State();
            CDATA = new State();
        }
    }

    public XMLReader(_IXMLRoot root, _IStringIterator iterator) {
        super(root, iterator);

        lastLevel = 0;
        state = State.DEFAULT;
        attributesTable = _HandlerMap.<QName, String>factory().newLinkedHashMap();
        processors = _HandlerCollection.<_IXMLObject>factory().newLinkedListDequeue();
        tokenTable = new TreeMap<>();

        // Both quote characters share one handler.
        tokenTable.put(TokenInstructions.ofCharacter('\"'), (_IAction<_IXMLObject, _IXMLObject._IReader.Parameters>) this::parseString);
        tokenTable.put(TokenInstructions.ofCharacter('\''), (_IAction<_IXMLObject, _IXMLObject._IReader.Parameters>) this::parseString);
        tokenTable.put(TokenInstructions.ofCharacter('/'), (_IAction<_IXMLObject, _IXMLObject._IReader.Parameters>) this::parseSlash);
        tokenTable.put(TokenInstructions.ofCharacter('<'), (_IAction<_IXMLObject, _IXMLObject._IReader.Parameters>) this::parseOpeningAngleBracket);
        tokenTable.put(TokenInstructions.ofCharacter('='), (_IAction<_IXMLObject, _IXMLObject._IReader.Parameters>) this::parseEqual);
        tokenTable.put(TokenInstructions.ofCharacter('>'), (_IAction<_IXMLObject, _IXMLObject._IReader.Parameters>) this::parseClosingAngleBracket);
        tokenTable.put(TokenInstructions.ofCharacter('?'), (_IAction<_IXMLObject, _IXMLObject._IReader.Parameters>) this::parseQuestionMark);
    }

    @Override
    public _IXMLObject newSProcessor(_IXMLObject._IReader.Parameters parameters) {
        return addTarget(root().newSProcessor(false));
    }

    @Override
    public String ignoredTokens() {
        // The base reader skips these characters between tokens; parseDefault also trims them from
        // each text token.
        return "\t\n\f\r ";
    }

    @Override
    public _IAction<_IXMLObject, _IXMLObject._IReader.Parameters> defaultAction() {
        return this::parseDefault;
    }

    @Override
    public TreeMap<_ITokenInstruction, _IAction<_IXMLObject, _IXMLObject._IReader.Parameters>> tokenTable() {
        return tokenTable;
    }

    @Override
    public _IXMLObject box(_IXMLObject target) {
        return target;
    }

    @Override
    public boolean hasExitState() {
        // popElementKey clears elementKey as a side effect, so a pending element name is consumed,
        // and moved to lastElementKey, even when this returns false.
        return (level() == 0) && (popElementKey(false) == null) && (state == State.DEFAULT);
    }

    @Override
    public int addLevel() {
        return addLevel(1);
    }

    @Override
    public int subLevel() {
        return addLevel(-1);
    }

    /**
     * Saves the previous level before applying value; addLevel() and subLevel() call this with +1
     * and -1.
     */
    @Override
    public int addLevel(int value) {
        lastLevel = level;
        level += value;
        return level;
    }

    @Override
    public int level() {
        return level;
    }

    /**
     * Takes and clears the pending element key. lastElementKey keeps its old value when nothing is
     * pending, unless forceLastUpdate is set, in which case it becomes null.
     */
    @Override
    public QName popElementKey(boolean forceLastUpdate) {
        QName elementKey = this.elementKey;
        this.elementKey = null;

        if (forceLastUpdate || (elementKey != null)) {
            lastElementKey = elementKey;
        }

        return elementKey;
    }

    @Override
    public void throwIfIllegalClosingTag(QName elementKey) {
        // The pending key is popped either way. When no key is pending, orElse substitutes the
        // expected key and the check passes. A differing key, such as pending b against expected
        // a, throws at the mark.
        QName closingElementKey = popElementKey(false);
        if (!_HandlerObject.equals(Optional.ofNullable(closingElementKey).orElse(elementKey), elementKey)) {
            throw newExceptionAtMark(newNonMatchingClosingTagExceptionParameters(closingElementKey, elementKey));
        }
    }

    /**
     * Inside an opening tag, a quote starts an attribute value, so <a x="1"> stores 1 under x.
     * Between tags the quote is plain text for parseDefault, and inside closing or self-closing
     * tags it throws.
     */
    protected int parseString(_IXMLObject target, _IXMLObject._IReader.Parameters parameters) {
        if (state == State.DEFAULT) {
            return parseDefault(target, parameters);
        }

        if (state == State.OPENING_ELEMENT) {
            // Rejects a value with no attribute name or no preceding '=', as in <a "1"> or <a x
            // "1">.
            if ((attributeKey == null) || !equalDetected) {
                throw newException(newExceptionParameters());
            }

            // the opening quote character is also the closing boundary of the value
            attributesTable.put(attributeKey,
                parseString(StringBoundaryChecker.of(new _IBoundaryInstruction[]{BoundaryInstructions.character(next())})));

            attributeKey = null;
            equalDetected = false;
            // Advances one more character past the end of the value.
            next();

            return 33554432;
        }

        throw newException(newExceptionParameters());
    }

    /**
     * A '/' right after '<', before any name, marks a closing tag </a>; after a name it marks a
     * self-closing tag <a/>. A second '/' in the same tag throws.
     */
    protected int parseSlash(_IXMLObject target, _IXMLObject._IReader.Parameters parameters) {
        if (state == State.DEFAULT) {
            return parseDefault(target, parameters);
        }

        if ((state == State.CLOSING_ELEMENT) || (state == State.OPENING_CLOSING_ELEMENT)) {
            throw newException(newExceptionParameters());
        }

        next();

        if (elementKey == null) {
            state = State.CLOSING_ELEMENT;
        } else {
            state = State.OPENING_CLOSING_ELEMENT;
        }

        return 0;
    }

    /**
     * CDATA openings go to parseDefault, which reads them as text, and comments are skipped whole;
     * both are allowed only between tags.
     */
    protected int parseOpeningAngleBracket(_IXMLObject target, _IXMLObject._IReader.Parameters parameters) {
        if (_HandlerObject.equals(peekString(9), "<![CDATA[")) {
            if (state != State.DEFAULT) {
                throw newException(newExceptionParameters().setFragment("<![CDATA["));
            }

            return parseDefault(target, parameters);
        }
        if (_HandlerObject.equals(peekString(4), "<!--")) {
            if (state != State.DEFAULT) {
                throw newException(newExceptionParameters().setFragment("<!--"));
            }

            return parseComment();
        }

        // A new '<' while an element name is still pending means the earlier tag's element must be
        // built first. This call does not advance past the bracket.
        if (elementKey != null) {
            return newObject(false, parameters);
        }

        state = State.OPENING_ELEMENT;
        next();

        return 0;
    }

    /**
     * '=' is accepted only inside an opening tag, where it arms equalDetected for the next quoted
     * value; in closing tags it throws.
     */
    protected int parseEqual(_IXMLObject target, _IXMLObject._IReader.Parameters parameters) {
        if (state == State.DEFAULT) {
            return parseDefault(target, parameters);
        }

        if (state == State.OPENING_ELEMENT) {
            equalDetected = true;

            next();

            return 0;
        }

        throw newException(newExceptionParameters());
    }

    /**
     * The '>' of <a/> is handled twice. The first pass, in OPENING_CLOSING_ELEMENT, switches to
     * CLOSING_ELEMENT and builds the element without consuming '>'. The second pass, in
     * CLOSING_ELEMENT, consumes '>' and returns 1.
     */
    protected int parseClosingAngleBracket(_IXMLObject target, _IXMLObject._IReader.Parameters parameters) {
        if (state == State.DEFAULT) {
            return parseDefault(target, parameters);
        }

        // An attribute name left without a value, as in <a b>, is an error.
        if (attributeKey != null) {
            throw newException(newExceptionParameters());
        }

        // '>' may end a processing instruction only after its closing '?', as in <?x?>; <?x>
        // throws.
        if (processor) {
            if (state != State.OPENING_CLOSING_ELEMENT) {
                throw newException(newExceptionParameters());
            }

            return parseProcessor(parameters);
        }

        if (state == State.OPENING_CLOSING_ELEMENT) {
            state = State.CLOSING_ELEMENT;

            return newObject(false, parameters);
        }

        int flags;
        // An opening tag returns 0 and a closing tag returns 1; in both cases the reader goes back
        // to text.
        if (state == State.OPENING_ELEMENT) {
            flags = 0;
        } else {
            flags = 1;
        }

        next();
        state = State.DEFAULT;

        return flags;
    }

    /**
     * '?' is accepted only directly after '<' and before any element name. The first one sets
     * processor and the second switches to the self-closing state.
     */
    protected int parseQuestionMark(_IXMLObject target, _IXMLObject._IReader.Parameters parameters) {
        if (state == State.DEFAULT) {
            return parseDefault(target, parameters);
        }

        if (state != State.OPENING_ELEMENT) {
            throw newException(newExceptionParameters());
        }

        if (elementKey != null) {
            throw newException(newExceptionParameters());
        }

        next();

        // the first '?' opens a processing instruction, the second one closes it
        if (processor) {
            state = State.OPENING_CLOSING_ELEMENT;

            return 0;
        }

        processor = true;

        return 0;
    }

    /**
     * Reads one token, picking the text boundary checker between tags and the element boundary
     * checker inside them.
     */
    protected int parseDefault(@AccessPoint _IXMLObject target, _IXMLObject._IReader.Parameters parameters) {
        StringBoundaryChecker boundaryChecker;
        if (state == State.DEFAULT) {
            boundaryChecker = _IXMLObject.Signal.DEFAULT_BOUNDARY_CHECKER;
        } else {
            boundaryChecker = _IXMLObject.Signal.ELEMENT_BOUNDARY_CHECKER;
        }

        // Once a processing instruction's name is known the mark is not moved, so later errors in
        // that instruction are reported at its name.
        if (processorKey == null) {
            mark();
        }

        String token = _HandlerString.trim(this.parseString(boundaryChecker));

        // Inside a tag, words are assigned in order: the first is the element or processor name
        // and the next is an attribute name. Any further word before that attribute receives its
        // value throws.
        if (state != State.DEFAULT) {
            if (processor) {
                if (processorKey == null) {
                    processorKey = QName.of(token);

                    return 8192;
                }
            } else if (elementKey == null) {
                elementKey = QName.of(token);

                return 2048;
            }

            if (attributeKey == null) {
                // A closing tag cannot carry attributes, as in </a b>.
                if (state == State.CLOSING_ELEMENT) {
                    throw newExceptionAtMark(newExceptionParameters()
                        .setOption("xml.closing.tag.attribute")
                        .setFragment(elementKey.toString())
                    );
                }

                attributeKey = QName.of(token);

                return 4096;
            }

            throw newExceptionAtMark(newExceptionParameters().setFragment(token));
        } else if (isInteger(token)) {
            newSInteger(token, parameters);
        } else if (isDecimal(token)) {
            newSDecimal(token, parameters);
        } else if (isBoolean(token)) {
            newSBoolean(token, parameters);
        } else {
            newSString(token, parameters);
        }

        // prevent is true because one of the calls above has just created the value target.
        return newObject(true, parameters);
    }

    /**
     * Skips a comment up to and including -->; reaching the end of input first throws an
     * unexpected-end error.
     */
    protected int parseComment() {
        while (hasNext()) {
            // The single-character check avoids a three-character peek at every position.
            if ((peekNext() == '-') && _HandlerObject.equals(peekString(3), "-->")) {
                seek(offset() + 3);

                return 0;
            }

            if (hasNextNewline()) {
                nextNewline();
            } else {
                next();
            }
        }

        throw newException(newExceptionParameters().setUnexpectedEndOption());
    }

    /**
     * Collects characters in manager() until the boundary checker matches, trying to unescape at
     * each position first. A CDATA section met at a text boundary is copied literally and the loop
     * goes on, so text before, inside and after the section returns as one string. Inside CDATA,
     * boundary positions that are not ]]> are copied as plain characters. In tag states any
     * boundary ends the string.
     */
    protected String parseString(StringBoundaryChecker boundaryChecker) {
        StringEscapeTransformer escapeTransformer = _IXMLObject.Signal.DEFAULT_ESCAPE_TRANSFORMER;

        while (hasNext()) {
            if (escapeTransformer.tryUnescape(manager(), this).isPresent()) {
                continue;
            }

            if (!boundaryChecker.tryParse(this).isPresent()) {
                // A newline sequence reported by hasNextNewline is appended as one unit; otherwise
                // a single character is appended.
                manager().append(hasNextNewline() ? (Object) nextNewline() : (Object) Character.valueOf(next()));

                continue;
            }

            if (state == State.DEFAULT) {
                if (_HandlerObject.equals(peekString(9), "<![CDATA[")) {
                    seek(offset() + 9);
                    state = State.CDATA;

                    // CDATA content is taken literally, without unescaping
                    boundaryChecker = _IXMLObject.Signal.CDATA_BOUNDARY_CHECKER;
                    escapeTransformer = StringEscapeTransformer.empty();

                    continue;
                }
            } else if (state == State.CDATA) {
                if (_HandlerObject.equals(peekString(3), "]]>")) {
                    seek(offset() + 3);
                    state = State.DEFAULT;

                    boundaryChecker = _IXMLObject.Signal.DEFAULT_BOUNDARY_CHECKER;
                    escapeTransformer = _IXMLObject.Signal.DEFAULT_ESCAPE_TRANSFORMER;

                    continue;
                }

                manager().append(next());

                continue;
            }

            break;
        }

        return manager().toString();
    }

    /**
     * Copies the collected attributes onto target in insertion order, then clears the table so
     * they do not carry over to the next object.
     */
    protected void putAllAttributes(_IXMLObject target) {
        attributesTable.forEachNut(target::putAttribute);
        attributesTable.clear();
    }

    protected QName popProcessorKey() {
        QName processorKey = this.processorKey;
        this.processorKey = null;

        return processorKey;
    }

    /**
     * Runs at the '>' of <?name ...?>. It resets the processor flag and state first, builds a
     * processor target with the collected attributes, and consumes '>'. pollTarget is called on
     * every path, and only NUT processors with a nonzero count are kept, in the processors queue.
     */
    protected int parseProcessor(_IXMLObject._IReader.Parameters parameters) {
        QName processorKey = popProcessorKey();

        processor = false;
        state = State.DEFAULT;

        _IXMLObject target = newSProcessor(parameters).setIdentifier(processorKey);

        putAllAttributes(target);

        next();

        if (_HandlerObject.equals(processorKey, QName.NUT)) {
            throwIfIllegalProcessorType();

            // an empty array is described by the processor alone
            if (_HandlerInteger.parseInteger(target.findAttribute("count")) == 0) {
                // The array takes its element key from the name attribute, because no element
                // follows to supply it.
                elementKey = QName.of(target.findAttribute("name"));

                pollTarget();
                newSArray(parameters);

                return 2097153;
            }

            processors.add(target);
        }

        pollTarget();

        return 0;
    }

    /**
     * Validates the type attribute of the most recent target: it must parse as an integer between
     * 0 and 8 inclusive. A missing value, an unparsable one, or one such as 9 throws the same
     * error at the mark, with the raw type as fragment.
     */
    protected void throwIfIllegalProcessorType() {
        String type = peekLastTarget().findAttribute("type");
        boolean valid = false;

        try {
            if (Optional.ofNullable(type)
                .map(_L_HandlerInteger::valueOf)
                .filter(ComparablePredicateBuilder.betweenClosed(0, 8))
                .isPresent()) {
                valid = true;
            }
        } catch (Exception e) {
            // A parse failure falls through with valid still false.
            _Handler.idle();
        }
        if (!valid) {
            throw newExceptionAtMark(newExceptionParameters()
                .setOption("xml.unexpected.nut.processor.type")
                .setFragment(type)
            );
        }
    }

    /**
     * Turns the processor targets at the head into values by type. Types 0 and 8 build objects,
     * and types 1 to 6 build an empty value, false, 0, 0, an empty string and empty data. Type 7
     * only adds flags, and unknown types build nothing. Type 0 adds 0x1000000 and type 7 adds
     * 0xc00000 to the result.
     */
    protected int newObjectFromProcessors(_IXMLObject._IReader.Parameters parameters) {
        int flags = 0;

        do {
            int processorType = _HandlerInteger.parseInteger(peekTarget().findAttribute("type"));

            switch (processorType) {
                case 0:
                    newSObject(parameters);
                    flags |= 0x1000000;

                    break;
                case 1:
                    newSEmpty("", parameters);

                    break;
                case 2:
                    newSBoolean("false", parameters);

                    break;
                case 3:
                    newSInteger("0", parameters);

                    break;
                case 4:
                    newSDecimal("0", parameters);

                    break;
                case 5:
                    newSString("", parameters);

                    break;
                case 6:
                    newSData("", parameters);

                    break;
                case 7:
                    flags |= 0xc00000;

                    break;
                case 8:
                    newSObject(parameters);

                    break;
                default:
                    break;
            }

            // A non-array type ends the walk: the value just built is popped and placed at index
            // 0, in place of the processor.
            if (!_ISObject.isArrayType(processorType)) {
                replaceTarget(0, (_IXMLObject) popTarget());

                return flags;
            }

            // An array type drops the processor and continues while the next head is also a
            // processor. When no targets remain, a plain object is built and takes the pending
            // attributes.
            pollTarget();

            if (hasNoTargets()) {
                newSObject(parameters);

                putAllAttributes(peekLastTarget());

                return flags;
            }
        } while (peekTarget().isProcessor());

        return flags;
    }

    /**
     * Builds the object for the element just finished, where prevent says a text value target
     * already exists. Queued NUT processors are re-added as targets; that value is lifted off and
     * put back so it stays last. 0x200000 is always set.
     */
    protected int newObject(boolean prevent, _IXMLObject._IReader.Parameters parameters) {
        int flags = 0;

        _IXMLObject target = null;

        if (processors.nonEmpty()) {
            if (prevent) {
                target = popTarget();
            }

            processors.forEachNut(this::addTarget);
            processors.clear();

            if (prevent) {
                addTarget(target);
            }
        }

        if (_IXMLObject.isProcessorFrom(peekTarget())) {
            flags |= newObjectFromProcessors(parameters);
        } else {
            if (!prevent) {
                newSObject(parameters);
            }

            putAllAttributes(peekLastTarget());
        }

        // Adds 0x800000 when the element key equals the previous one and the last level change
        // lowered the level.
        if (_HandlerObject.equals(lastElementKey, elementKey) && (lastLevel > level)) {
            flags |= 0x800000;
        }

        flags |= 0x200000;

        return flags;
    }
}
