/*
 * Serializes a tree of _IYAMLObject values as YAML text onto a _L_IOutWriter. The constructor
 * fills a table that maps each object's type value to one write method. The overrides hand the
 * base class that table, the type-value key mapper, a null test and a "~" fallback for null
 * objects. Scalars are written directly. writeString chooses between a block scalar and a quoted
 * single line, while writeArray and writeObject choose between block layout and flow brackets and
 * recurse through write with Parameters derived for the child. Once flow style is chosen,
 * JSON_SYNTAX is added for all descendants, so nothing below it returns to block layout.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.yaml.BlockChomping;
import nut.java.portable.lib.common.serialize.yaml.BlockStyle;
import nut.java.portable.lib.common.serialize.yaml.YAMLWriteOption;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * YAMLWriter : An easy-to-use utility for writing YAML characters from a _IYAMLObject
 *
 * @see _IYAMLObject, _IYAMLObject._IWriter
 */
public class YAMLWriter extends CommonStringWriter<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters
        , Integer> implements _IYAMLObject._IWriter {

    /**
     * Keyed by the value getTypeValue returns; filled only in the constructor and exposed
     * read-only through writeTable.
     */
    private final _IMap<Integer, _IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>> writerTable =
            _HandlerMap.factory().newHashMap();

    /**
     * @param writer {@link _L_IOutWriter} : the stream want to write
     */
    public YAMLWriter(_L_IOutWriter writer) {
        super(writer);
        // Each key from 1 to 9 must equal the getTypeValue result of the objects its method
        // handles, because keyMapper is the function that produces the lookup key.
        writerTable.put(1, (_IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>) this::writeEmpty);
        writerTable.put(2, (_IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>) this::writeBoolean);
        writerTable.put(3, (_IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>) this::writeInteger);
        writerTable.put(4, (_IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>) this::writeDecimal);
        writerTable.put(5, (_IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>) this::writeString);
        writerTable.put(6, (_IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>) this::writeData);
        writerTable.put(7, (_IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>) this::writeArray);
        writerTable.put(8, (_IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>) this::writeObject);
        writerTable.put(9, (_IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>) this::writeRoot);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public _IPredicate<_IYAMLObject> isDefaultAction() {
        // Pairs with defaultWriteAction, so null objects are written as "~" rather than looked up
        // in the table.
        return _ISObject::isNull;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public _IFunction<_IYAMLObject, Integer> keyMapper() {
        return _L_ISObject::getTypeValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public _IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters> defaultWriteAction() {
        return this::writeEmpty;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public _IMap<Integer, _IStringWriter._IAction<_IYAMLObject, _L_IOutWriter, _IYAMLObject._IWriter.Parameters>> writeTable() {
        // Wraps the live field in an unmodifiable map, so callers of writeTable cannot change
        // dispatch.
        return _HandlerMap.factory().newUnmodifiableMap(this.writerTable);
    }

    /**
     * @param source     @AccessPoint {@link _IYAMLObject} :  the object want to write
     * @param target     {@link _L_IOutWriter}
     * @param parameters @AccessPoint {@link Parameters}
     */
    protected void writeEmpty(@AccessPoint _IYAMLObject source, _L_IOutWriter target, @AccessPoint _IYAMLObject._IWriter.Parameters parameters) {

        // "~" is YAML's null; the source and parameters are ignored.
        target.write("~");

    }

    /**
     * @param source     {@link _IYAMLObject}
     * @param target     {@link _L_IOutWriter}
     * @param parameters @AccessPoint {@link Parameters}
     */
    protected void writeBoolean(_IYAMLObject source, _L_IOutWriter target, @AccessPoint _IYAMLObject._IWriter.Parameters parameters) {

        // Booleans, integers and decimals are all written as their stored string form, with no
        // quoting or escaping.
        target.write(source.getString());

    }

    /**
     * @param source     {@link _IYAMLObject}
     * @param target     {@link _L_IOutWriter}
     * @param parameters @AccessPoint {@link Parameters}
     */
    protected void writeInteger(_IYAMLObject source, _L_IOutWriter target, @AccessPoint _IYAMLObject._IWriter.Parameters parameters) {

        target.write(source.getString());

    }

    /**
     * @param source     {@link _IYAMLObject}
     * @param target     {@link _L_IOutWriter}
     * @param parameters @AccessPoint {@link Parameters}
     */
    protected void writeDecimal(_IYAMLObject source, _L_IOutWriter target, @AccessPoint _IYAMLObject._IWriter.Parameters parameters) {

        target.write(source.getString());

    }

    /**
     * @param source     {@link _IYAMLObject}
     * @param target     {@link _L_IOutWriter}
     * @param parameters {@link Parameters}
     */
    protected void writeString(_IYAMLObject source, _L_IOutWriter target, _IYAMLObject._IWriter.Parameters parameters) {

        // An explicit chomping on the source wins; otherwise one is derived from the text itself.
        // The derived value is computed as an argument, so it is evaluated even when the explicit
        // one is present.
        BlockChomping chomping = Optional.ofNullable(source.getBlockChomping()).orElse(BlockChomping.from(source.getString()));
        _IStringManager manager = _HandlerString.factory().newCharArrayStringManager()
                .append(source.getString());
        _IStringIterator iterator = manager.iterator();
        int newlineCount = 0;
        boolean prefixevery = false;
        // Block form needs both isMultilineRequired and the absence of JSON_SYNTAX in the
        // inherited options, so a string nested inside flow brackets is always written quoted on
        // one line.
        boolean needsMultilineFormat = isMultilineRequired(source)
                && !parameters.optionSet().contains(YAMLWriteOption.JSON_SYNTAX);
        if (needsMultilineFormat) {
            // Block header: style indicator, then chomping indicator, then the first prefix before
            // the content.
            target.write(source.getBlockStyle());
            target.write(chomping);
            target.write(parameters.currentPrefix(true));
        } else {
            // Single-line form passes true to the simple-string helper; data values and keys pass
            // false.
            target.write(_IYAMLObject.toSimpleYamlString(source.getString(), true));
        }

        //multiline processing
        if (needsMultilineFormat) {
            // Newlines are counted, not written, and a run of them is flushed only when a
            // following character arrives. For "a\n\nb" this writes a, then the prefix twice, then
            // b. The flush branch consumes no character, so the next pass writes it. With SPACES
            // style one extra prefix precedes that character. Newlines still pending at the end
            // are dropped unless chomping is KEEP.
            while (iterator.hasNext()) {
                if (iterator.hasNextNewline()) {
                    iterator.nextNewline();
                    newlineCount += 1;
                } else if (newlineCount > 0) {
                    target.write(_HandlerString.repeat(parameters.currentPrefix(true), newlineCount));
                    prefixevery = source.getBlockStyle() == BlockStyle.SPACES;
                    newlineCount = 0;
                } else {
                    if (prefixevery) {
                        target.write(parameters.currentPrefix(true));
                    }
                    prefixevery = false;
                    target.write(iterator.next());
                }
            }

            // Only KEEP reproduces trailing newlines. For "a\n\n" the count is 2, so
            // computeTrailingNewlines receives the length 3 and 1, and the prefix is repeated that
            // many times.
            if (chomping == BlockChomping.KEEP && newlineCount > 0) {
                target.write(_HandlerString.repeat(parameters.currentPrefix(true), chomping.computeTrailingNewlines
                        (_HandlerString.length(source.getString()), newlineCount - 1)));
            }
        }

    }

    /**
     * @param source     {@link _IYAMLObject}
     * @param target     {@link _L_IOutWriter}
     * @param parameters {@link Parameters}
     */
    protected void writeData(_IYAMLObject source, _L_IOutWriter target, @AccessPoint _IYAMLObject._IWriter.Parameters parameters) {

        // Uses the same helper as single-line strings but with false, and never switches to block
        // form.
        target.write(_IYAMLObject.toSimpleYamlString(source.getString(), false));

    }

    /**
     * @param source     {@link _IYAMLObject}
     * @param target     {@link _L_IOutWriter}
     * @param parameters {@link Parameters}
     */
    protected void writeArray(_IYAMLObject source, _L_IOutWriter target, _IYAMLObject._IWriter.Parameters parameters) {

        // step starts at -1, so the first ++step gives 0 and only later elements are preceded by
        // ", ".
        int step = -1;
        String prefix;
        // Block layout needs three things: the source does not ask for JSON syntax, no inherited
        // option asks for it, and there is at least one element. An empty sequence therefore
        // always takes the flow branch and prints [].
        if (!source.getJsonSyntax() && !parameters.optionSet().contains(YAMLWriteOption.JSON_SYNTAX) && !source
                .hasNoElements()) {
            // Under a mapping the value follows "key:" with no space, so the first item also gets
            // the prefix. Elsewhere the first "- " follows whatever is already written, e.g. "- -
            // x" for a nested sequence.
            if (_ISObject.isObjectFrom(parameters.parent())) {
                prefix = parameters.currentPrefix(true);
            } else {
                prefix = "";
            }
            for (_IYAMLObject obj : source.<_IYAMLObject>sequenceObjects()) {
                target.write(prefix);
                target.write("- ");
                // The child sees this sequence as its parent and one level deeper, while the next
                // item's prefix is taken from the unchanged parameters.
                write(obj, parameters.withParent(source).withLevelDelta(1));
                prefix = parameters.currentPrefix(true);
            }
        } else {
            target.write("[");
            for (_IYAMLObject obj : source.<_IYAMLObject>sequenceObjects()) {
                target.write(++step > 0 ? ", " : "");
                // Children inherit JSON_SYNTAX with no level change, so everything below stays in
                // flow form.
                write(obj, parameters.withParent(source).withAddedOptions(YAMLWriteOption.JSON_SYNTAX));
            }
            target.write("]");
        }

    }

    /**
     * @param source     {@link _IYAMLObject}
     * @param target     {@link _L_IOutWriter}
     * @param parameters {@link Parameters}
     */
    protected void writeObject(_IYAMLObject source, _L_IOutWriter target, _IYAMLObject._IWriter.Parameters parameters) {


        int step = -1;
        String prefix;
        // Same choice as writeArray: an empty or JSON-syntax mapping prints braces.
        if (!source.getJsonSyntax() && !parameters.optionSet().contains(YAMLWriteOption.JSON_SYNTAX) && !source
                .hasNoElements()) {
            if (_ISObject.isObjectFrom(parameters.parent())) {
                prefix = parameters.currentPrefix(true);
            } else {
                prefix = "";
            }
            for (Entry<String, _IYAMLObject> entry : source.<_IYAMLObject>mappingObjects().entrySet()) {
                target.write(prefix);
                // Keys pass false to the simple-string helper, as in the flow branch below.
                target.write(_IYAMLObject.toSimpleYamlString(entry.key(), false));
                target.write(":");
                // A space follows the colon only when the value stays on this line: scalars, flow
                // values and empty containers. A non-empty block child writes its own prefix
                // first, because its parent is this mapping.
                if (entry.getValue().isSimpleObject() || entry.getValue().getJsonSyntax() || entry.getValue()
                        .hasNoElements()) {
                    target.write(" ");
                }
                write(entry.getValue(), parameters.withParent(source).withLevelDelta(1));
                prefix = parameters.currentPrefix(true);
            }
        } else {
            target.write("{");
            for (Entry<String, _IYAMLObject> entry : source.<_IYAMLObject>mappingObjects().entrySet()) {
                target.write(++step > 0 ? ", " : "");
                target.write(_IYAMLObject.toSimpleYamlString(entry.key(), false));
                target.write(": ");
                // Each value is written with JSON_SYNTAX added, so nested containers also use
                // braces or brackets.
                write(entry.getValue(), parameters.withParent(source).withAddedOptions(YAMLWriteOption.JSON_SYNTAX));
            }
            target.write("}");
        }

    }

    /**
     * @param source     {@link _IYAMLObject}
     * @param target     @AccessPoint {@link _L_IOutWriter}
     * @param parameters {@link Parameters}
     */
    protected void writeRoot(_IYAMLObject source, @AccessPoint _L_IOutWriter target, _IYAMLObject._IWriter.Parameters parameters) {

        // A root with no child writes nothing at all.
        if (((_L_ISObject) source).getChild() != null) {
            // The child gets the same parameters, with no level or parent change, so it is laid
            // out as top level. Only a JSON-syntax root or option forces flow style down the tree.
            if (!source.getJsonSyntax() && !parameters.optionSet().contains(YAMLWriteOption.JSON_SYNTAX)) {
                write((_IYAMLObject) ((_L_ISObject) source).getChild(), parameters);
            } else {
                write((_IYAMLObject) ((_L_ISObject) source).getChild(),
                        parameters.withAddedOptions(YAMLWriteOption.JSON_SYNTAX));
            }
        }

    }

    /**
     * Multiline mode is needed when a block style is set and the string has a newline (outside JSON syntax),
     * or when the block style is SPACES and the string has a space character
     *
     * @param source {@link _IYAMLObject}
     * @return boolean
     */
    protected boolean isMultilineRequired(_IYAMLObject source) {

        // && binds tighter than ||, so the SPACES case ignores getJsonSyntax. For example, "a b"
        // with SPACES style needs multiline even when the string is marked JSON syntax, while
        // "a\nb" with no block style does not.
        return !source.getJsonSyntax() && source.getBlockStyle() != null && _HandlerString.contains(source.getString(), _HandlerString
                .newline()) || source.getBlockStyle() == BlockStyle.SPACES && _HandlerString.contains(source
                .getString(), " ");

    }

}
