/*
 * Writes a tree of JSON objects as JSON text to an output writer, picking one write method per
 * node by its type value from a table filled in the constructor. Scalars are written from their
 * string form; strings and data are escaped through toJsonString. Arrays and objects write their
 * brackets, separating commas and per-level prefixes from the parameters. They call write again
 * for each child, with parameters one level deeper and the container as parent. A root writes only
 * its child.
 */
package nut.java.portable.lib.common.outer.serialize.json;

import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.reflect.common.AccessPoint;

public class JSONWriter extends CommonStringWriter<_IJSONObject, _L_IOutWriter, _IJSONObject._IWriter.Parameters, Integer>
        implements _IJSONObject._IWriter {

    private final _IMap<Integer, _IStringWriter._IAction<_IJSONObject, _L_IOutWriter, _IJSONObject._IWriter.Parameters>> writerTable;

    public JSONWriter(_L_IOutWriter writer) {
        super(writer);
        // keys are the type values of the serialized objects
        writerTable = _HandlerMap.factory().newHashMap();
        writerTable.put(1, this::writeEmpty);
        writerTable.put(2, this::writeBoolean);
        writerTable.put(3, this::writeInteger);
        writerTable.put(4, this::writeDecimal);
        writerTable.put(5, this::writeString);
        writerTable.put(6, this::writeData);
        writerTable.put(7, this::writeArray);
        writerTable.put(8, this::writeObject);
        writerTable.put(9, this::writeRoot);
    }

    @Override
    public _IPredicate<_IJSONObject> isDefaultAction() {
        // Objects whose isNull holds match this predicate; defaultWriteAction pairs it with
        // writeEmpty, which writes null.
        return _ISObject::isNull;
    }

    @Override
    public _IFunction<_IJSONObject, Integer> keyMapper() {
        // The table key of an object is its type value, so a JSONString (5) reaches writeString.
        return _L_ISObject::getTypeValue;
    }

    @Override
    public _IStringWriter._IAction<_IJSONObject, _L_IOutWriter, _IJSONObject._IWriter.Parameters> defaultWriteAction() {
        return this::writeEmpty;
    }

    @Override
    public _IMap<Integer, _IStringWriter._IAction<_IJSONObject, _L_IOutWriter, _IJSONObject._IWriter.Parameters>> writeTable() {
        return _HandlerMap.factory().newUnmodifiableMap(writerTable);
    }

    protected void writeEmpty(@AccessPoint _IJSONObject source, _L_IOutWriter target, @AccessPoint _IJSONObject._IWriter.Parameters parameters) {
        // The source is ignored, so any object routed here becomes the literal null.
        target.write("null");
    }

    protected void writeBoolean(_IJSONObject source, _L_IOutWriter target, @AccessPoint _IJSONObject._IWriter.Parameters parameters) {
        // Booleans, integers and decimals are written exactly as getString returns them, without
        // quotes or escaping.
        target.write(source.getString());
    }

    protected void writeInteger(_IJSONObject source, _L_IOutWriter target, @AccessPoint _IJSONObject._IWriter.Parameters parameters) {
        target.write(source.getString());
    }

    protected void writeDecimal(_IJSONObject source, _L_IOutWriter target, @AccessPoint _IJSONObject._IWriter.Parameters parameters) {
        target.write(source.getString());
    }

    protected void writeString(_IJSONObject source, _L_IOutWriter target, @AccessPoint _IJSONObject._IWriter.Parameters parameters) {
        target.write(_IJSONObject.toJsonString(source.getString()));
    }

    protected void writeData(_IJSONObject source, _L_IOutWriter target, @AccessPoint _IJSONObject._IWriter.Parameters parameters) {
        // Data is written as a quoted, escaped string built from its getString form, the same way
        // as a string.
        target.write(_IJSONObject.toJsonString(source.getString()));
    }

    protected void writeArray(_IJSONObject source, _L_IOutWriter target, _IJSONObject._IWriter.Parameters parameters) {
        // Starting at -1 lets the pre-increment give the first element index 0, so a comma goes
        // before every element but the first: three elements come out as [ e0 , e1 , e2 ].
        int index = -1;
        // Elements are written with the array as parent and one level more, which their prefix and
        // any nested containers take as their level.
        _IJSONObject._IWriter.Parameters elementParameters = parameters.withParent(source).withLevelDelta(1);
        target.write("[");
        for (_IJSONObject element : source.<_IJSONObject>sequenceObjects()) {
            target.write(++index > 0 ? "," : "");
            // The prefix goes after the comma and before the element; its text depends on the
            // level and options held in the parameters.
            target.write(elementParameters.currentPrefix(false));
            write(element, elementParameters);
        }
        // The closing prefix is written at the array's own level and only when there were
        // elements, so an empty array stays [].
        if (source.hasElements()) {
            target.write(parameters.currentPrefix(false));
        }
        target.write("]");
    }

    protected void writeObject(_IJSONObject source, _L_IOutWriter target, _IJSONObject._IWriter.Parameters parameters) {
        int index = -1;
        _IJSONObject._IWriter.Parameters elementParameters = parameters.withParent(source).withLevelDelta(1);
        target.write("{");
        // Entries come in the order of the map that mappingObjects returns.
        for (Entry<String, _IJSONObject> entry : source.<_IJSONObject>mappingObjects().entrySet()) {
            target.write(++index > 0 ? "," : "");
            target.write(elementParameters.currentPrefix(false));
            // Keys are quoted and escaped the same way as string values.
            target.write(_IJSONObject.toJsonString(entry.key()));
            // A space follows the colon only under the pretty option.
            target.write(parameters.containsPrettyOption() ? ": " : ":");
            write(entry.getValue(), elementParameters);
        }
        // As with arrays, an empty object is written as {} with no closing prefix.
        if (source.hasElements()) {
            target.write(parameters.currentPrefix(false));
        }
        target.write("}");
    }

    protected void writeRoot(_IJSONObject source, @AccessPoint _L_IOutWriter target, _IJSONObject._IWriter.Parameters parameters) {
        // A root without a child writes nothing, not even null.
        if (source.getChild() != null) {
            // The child is written with the root's own parameters, so the top-level node starts at
            // the root's level.
            write(source.getChild(), parameters);
        }
    }

}
