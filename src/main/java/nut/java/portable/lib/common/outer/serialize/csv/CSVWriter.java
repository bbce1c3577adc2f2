/*
 * Writes a CSV object tree to an output writer by looking up each node's type value in a table of
 * write actions, while null nodes go to the empty action. Boolean, number, string and data nodes
 * are written as their string form through toCsvString. An object becomes a header row of keys
 * followed by a row of values. An array whose elements are all non-empty objects with equal key
 * sets becomes one header plus one row per element. Any other container is written as one JSON
 * text cell. The root node only forwards to its child.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.csv.CSVLineOption;
import nut.java.portable.lib.common.serialize.csv.CSVWriteOption;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text.StandardWriteOption;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.util.collection.core._IDistinctList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.reflect.common.AccessPoint;

public class CSVWriter extends CommonStringWriter<_ICSVObject, _L_IOutWriter, _ICSVObject._IWriter.Parameters, Integer>
    implements _ICSVObject._IWriter
{
    /**
     * Empty values are written as the text null behind the same JSON annotated key that the
     * JSON-syntax branch of writeObject puts in front of its output.
     */
    public static final String EMPTY_STRING = _ISObjectFactory.Type.JSON.annotatedKey() + "null";

    /**
     * Dispatch table filled once in the constructor and keyed by the values that keyMapper
     * returns; the keys 7 and 8 share the same object/array writer.
     */
    private final _IMap<Integer, _IStringWriter._IAction<_ICSVObject, _L_IOutWriter, _ICSVObject._IWriter.Parameters>>
            writerTable;

    public CSVWriter(_L_IOutWriter writer) {
        super(writer);
        this.writerTable = _HandlerMap.factory().newHashMap();
        // keys are the type values of the serialized objects
        this.writerTable.put(1, this::writeEmpty);
        this.writerTable.put(2, this::writeBoolean);
        this.writerTable.put(3, this::writeInteger);
        this.writerTable.put(4, this::writeDecimal);
        this.writerTable.put(5, this::writeString);
        this.writerTable.put(6, this::writeData);
        this.writerTable.put(7, this::writeObject);
        this.writerTable.put(8, this::writeObject);
        this.writerTable.put(9, this::writeRoot);
    }

    /**
     * Null nodes match this predicate and are written by defaultWriteAction, so they never go
     * through the type-value table.
     */
    @Override
    public _IPredicate<_ICSVObject> isDefaultAction() {
        return _ISObject::isNull;
    }

    @Override
    public _IFunction<_ICSVObject, Integer> keyMapper() {
        // The node's type value is the key used to pick an action from writeTable.
        return _L_ISObject::getTypeValue;
    }

    @Override
    public _IStringWriter._IAction<_ICSVObject, _L_IOutWriter, _ICSVObject._IWriter.Parameters>
    defaultWriteAction() {
        return this::writeEmpty;
    }

    @Override
    public _IMap<Integer, _IStringWriter._IAction<_ICSVObject, _L_IOutWriter, _ICSVObject._IWriter.Parameters>>
    writeTable() {
        // Callers get an unmodifiable map over the table, so they cannot change the dispatch
        // through it.
        return _HandlerMap.factory().newUnmodifiableMap(this.writerTable);
    }

    protected void writeEmpty(
            @AccessPoint _ICSVObject source, _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters
    ) {
        // The source is ignored, so every node routed here produces the same EMPTY_STRING cell.
        target.write(_ICSVObject.toCsvString(EMPTY_STRING, parameters));
    }

    protected void writeBoolean(
            _ICSVObject source, _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters
    ) {
        // The boolean, integer, decimal, string and data writers below are identical: each writes
        // the node's getString() text escaped or quoted by toCsvString under the current
        // parameters.
        target.write(_ICSVObject.toCsvString(source.getString(), parameters));
    }

    protected void writeInteger(
            _ICSVObject source, _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters
    ) {
        target.write(_ICSVObject.toCsvString(source.getString(), parameters));
    }

    protected void writeDecimal(
            _ICSVObject source, _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters
    ) {
        target.write(_ICSVObject.toCsvString(source.getString(), parameters));
    }

    protected void writeString(
            _ICSVObject source, _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters
    ) {
        target.write(_ICSVObject.toCsvString(source.getString(), parameters));
    }

    protected void writeData(
            _ICSVObject source, _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters
    ) {
        target.write(_ICSVObject.toCsvString(source.getString(), parameters));
    }

    protected void writeObject(
            _ICSVObject source, _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters
    ) {
        // Holds the key set of the first array element, in insertion order, so that later elements
        // can be checked against it.
        _IDistinctList<String> keys = null;
        // Computed from the incoming parameters, before any option is added below.
        String delimiter = _ICSVObject.computeDelimiter(parameters);
        // An empty array or object has no columns, so it falls back to a JSON cell.
        if(source.hasNoElements()) {
            parameters = parameters.withAddedOptions(CSVWriteOption.JSON_SYNTAX);
        }
        else if(source.isArray()) {
            // Stops at the first element that is not an object or has no entries, or whose keys
            // differ from the first element's, and switches the whole array to JSON syntax.
            for(_ICSVObject object : source.<_ICSVObject>sequenceObjects()) {
                if(!object.isObject() || object.hasNoElements()) {
                    parameters = parameters.withAddedOptions(CSVWriteOption.JSON_SYNTAX);
                    break;
                }
                if(keys == null)
                    keys = _HandlerCollection.factory().linkedHashSetFrom(object.mappingObjects().keySet());
                else if(!_HandlerCollection.equals(
                        keys, _HandlerCollection.factory().linkedHashSetFrom(object.mappingObjects().keySet()), true)
                ) {
                    parameters = parameters.withAddedOptions(CSVWriteOption.JSON_SYNTAX);
                    break;
                }
            }
        }
        // The JSON_SYNTAX option can also arrive from the caller: the row writer adds it for
        // nested values, so any container found inside a row is written as a single JSON cell.
        // PRETTY is removed so that the JSON text stays on one line.
        if(parameters.optionSet().contains(CSVWriteOption.JSON_SYNTAX)) {
            target.write(_ICSVObject.toCsvString(_ISObjectFactory.Type.JSON.annotatedKey() + _HandlerSObject
                    .factory().toJson(source).toString(parameters
                            .withRemovedOptions(StandardWriteOption.PRETTY).optionArray()), parameters));
        }
        else if(source.isObject())
            this.writeObject(source, target, parameters, delimiter);
        else
            this.writeArray(source, target, parameters);
    }

    protected void writeArray(
            _ICSVObject source, _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters
    ) {
        // The counter starts at -1 so that the first pre-increment gives 0; a newline goes before
        // every element except the first.
        int i = -1;
        for(_ICSVObject object : source.<_ICSVObject>sequenceObjects()) {
            target.write(++i > 0 ? _HandlerString.newline() : "");
            // MALFORMED stops each element's row writer from ending with a newline, so this loop
            // alone decides the line breaks.
            this.write(object, parameters.withParent(source).withLevelDelta(1).withAddedOptions(CSVWriteOption
                    .MALFORMED));
            // After the first row, later rows skip the header and are cut to the first element's
            // column count; for example, three objects with keys a and b give the lines a,b, then
            // row 1, row 2 and row 3.
            if(i == 0) {
                parameters = parameters.withAddedOptions(CSVWriteOption.NO_HEADER);
                parameters = parameters.withAddedOptions(CSVLineOption.ofEndColumn(object.size()));
            }
        }
        // A nested array that was itself written with MALFORMED leaves the final newline to its
        // caller.
        if(!parameters.optionSet().contains(CSVWriteOption.MALFORMED))
            target.write(_HandlerString.newline());
    }

    protected void writeObject(
            _ICSVObject source, _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters, String delimiter
    ) {
        int i = -1;
        // Missing start and end columns default to 0 and to size(); both are normalised against
        // size() by computeIndex, and the true or false flag marks the bound as a start or an end.
        int from = _HandlerInteger.computeIndex(_ICSVObject.computeStartColumn(parameters).orElse(_HandlerInteger.ZERO),
                true, source.size());
        int to = _HandlerInteger.computeIndex(_ICSVObject.computeEndColumn(parameters).orElseGet(source::size), false,
                source.size());
        // A start column past the end column is rejected with an illegal-argument exception that
        // carries both indexes.
        if(from > to)
            throw _HandlerException.newOptionInstance(NutIllegalArgumentException::new, "index", from, to);
        // Added so that keys and any nested array or object values are written in the single-cell
        // JSON form and do not expand into more rows.
        parameters = parameters.withAddedOptions(CSVWriteOption.JSON_SYNTAX);
        if(!parameters.optionSet().contains(CSVWriteOption.NO_HEADER)) {
            for(String key : source.mappingObjects().keySet()) {
                // Columns in [from, to) are written, with a delimiter before each one after the
                // first; for keys a, b, c, d with from 1 and to 3, the header is b then c.
                if(++i == to)
                    break;
                if(i >= from) {
                    target.write(i > from ? delimiter : "");
                    target.write(_ICSVObject.toCsvString(key, parameters));
                }
            }
            target.write(_HandlerString.newline());
            // The counter is reset so that the value row walks the same column window as the
            // header.
            i = -1;
        }
        // Values are taken in the same order as the keys, so each value lines up under its header.
        for(_ICSVObject value : source.<_ICSVObject>mappingObjects().values()) {
            if(++i == to)
                break;
            if(i >= from) {
                target.write(i > from ? delimiter :"");
                this.write(value, parameters.withParent(source).withLevelDelta(1));
            }
        }
        // MALFORMED, set by writeArray for its elements, suppresses the row's trailing newline.
        if(!parameters.optionSet().contains(CSVWriteOption.MALFORMED))
            target.write(_HandlerString.newline());
    }

    protected void writeRoot(
            _ICSVObject source, @AccessPoint _L_IOutWriter target, _ICSVObject._IWriter.Parameters parameters
    ) {
        // A root with no child writes nothing at all.
        if(((_L_ISObject)source).getChild() != null)
            this.write((_ICSVObject)((_L_ISObject)source).getChild(), parameters);
    }
}
