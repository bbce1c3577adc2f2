/*
 * Holds one node of a CSV document in one of two shapes fixed by the constructor: a row of values
 * keyed by name in identifiersToCsvObjects, or an array of rows or values in csvObjects. The
 * name-based put, find and remove methods reach the map through mappingTable. The index-based add,
 * replace, find and remove methods reach the list through sequenceTable. Each accessor hands the
 * wrong shape to throwUnsupportedOperation. Every typed put, add and replace builds a fresh
 * non-root value from root() and stores it through putCsvObject, addCsvObject or replaceCsvObject.
 * readFrom fills the node from a reader, and decode turns strings holding another format's text
 * into parsed values.
 */
package nut.java.portable.lib.common.outer.serialize.csv;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.csv._ICSVObject;
import nut.java.portable.lib.common.serialize.csv._ICSVRoot;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;

/**
 * A CSV row (object, keyed by the header) or a list of rows or values (array), chosen at construction.
 */
public class CSVObject extends CommonCSVObject {

    /**
     * Fixed at construction, this flag decides which of the two tables exists and which table
     * accessor refuses the call.
     */
    private final boolean isArray;
    /**
     * Elements of an array, in order; null when the node is a row.
     */
    private final _IList<_ICSVObject> csvObjects;
    /**
     * Values of a row by header name, created with newLinkedHashMap; null when the node is an
     * array.
     */
    private final _IMap<String, _ICSVObject> identifiersToCsvObjects;

    /**
     * Only one table is created, so later code must reach the tables through mappingTable or
     * sequenceTable and never touch the null one.
     */
    public CSVObject(_ICSVRoot root, boolean isArray) {
        super(root);
        this.isArray = isArray;
        this.csvObjects = isArray ? _HandlerCollection.<_ICSVObject>factory().newArrayList() : null;
        this.identifiersToCsvObjects = isArray ? null : _HandlerMap.<String, _ICSVObject>factory().newLinkedHashMap();
    }

    @Override
    public int getTypeValue() {
        // An array reports 7 and a row reports 8.
        return isArray ? 7 : 8;
    }

    @Override
    public String getString() {
        // The string of a container is its whole toString() text, not a single cell.
        return toString();
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public int size() {
        return isArray ? csvObjects.size() : identifiersToCsvObjects.size();
    }

    @Override
    public void clear() {
        if (isArray) {
            csvObjects.clear();
        } else {
            identifiersToCsvObjects.clear();
        }
    }

    /**
     * A row is wrapped in a new one-element array under the same root, while an array returns
     * itself unchanged.
     */
    @Override
    public _ICSVObject toArray() {
        if (isArray) {
            return this;
        }
        CSVObject array = new CSVObject(root(), true);
        array.csvObjects.add(this);
        return array;
    }

    /**
     * An empty node gives null, and a row or an array of two or more gives this. An array of
     * exactly one element gives that element, so [x] unwraps to x.
     */
    @Override
    public _ICSVObject singleChild() {
        if (size() == 0) {
            return null;
        }
        if (!isArray || size() > 1) {
            return this;
        }
        return csvObjects.find(0);
    }

    /*
     * Object
     */

    @Override
    @SuppressWarnings("unchecked")
    public <T extends _ISObject> _IMap<String, T> mappingObjects() {
        // On an array mappingTable refuses the call. On a row, the map is wrapped by
        // newUnmodifiableMap after an unchecked cast to the caller's element type.
        return _HandlerMap.factory().newUnmodifiableMap((_IMap<String, T>) _HandlerObject.cast(mappingTable("mappingObjects()")));
    }

    @Override
    public _ICSVObject putEmpty(String name) {
        // Each typed put creates a non-root value from root(), sets it and stores it under name,
        // always passing true as returnThis.
        return putCsvObject(name, root().newSEmpty(false), true);
    }

    @Override
    public _ICSVObject putBoolean(String name, Boolean value) {
        return putCsvObject(name, root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _ICSVObject putInteger(String name, _L_IBigInteger value) {
        return putCsvObject(name, root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _ICSVObject putDecimal(String name, _L_IBigDecimal value) {
        return putCsvObject(name, root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _ICSVObject putString(String name, String value) {
        return putCsvObject(name, root().newSString(false).setString(value), true);
    }

    @Override
    public _ICSVObject putData(String name, byte[] value) {
        return putCsvObject(name, root().newSData(false).setData(value), true);
    }

    @Override
    public _ICSVObject putArray(String name, boolean returnThis) {
        // Unlike the scalar puts, the container puts let the caller choose returnThis.
        return putCsvObject(name, root().newSArray(false), returnThis);
    }

    @Override
    public _ICSVObject putObject(String name, boolean returnThis) {
        return putCsvObject(name, root().newSObject(false), returnThis);
    }

    @Override
    public _ICSVObject putSObject(String name, _ISObject value, boolean keepCache, boolean returnThis) {
        // keepCache chooses whether findSObject or removeSObject supplies the value stored under
        // name.
        return putCsvObject(name, keepCache ? findSObject(value) : removeSObject(value), returnThis);
    }

    @Override
    public Boolean findBoolean(String name) {
        // Each typed find by name reads the child returned by findObject(String); on an array
        // mappingTable refuses the call first.
        return findObject(name).getBoolean();
    }

    @Override
    public BigInteger findInteger(String name) {
        return findObject(name).getInteger();
    }

    @Override
    public BigDecimal findDecimal(String name) {
        return findObject(name).getDecimal();
    }

    @Override
    public String findString(String name) {
        return findObject(name).getString();
    }

    @Override
    public byte[] findData(String name) {
        return findObject(name).getData();
    }

    @Override
    public _ICSVObject findObject(String name) {
        return mappingTable("findObject(String)").find(name);
    }

    @Override
    public _ICSVObject removeObject(String name, boolean returnThis) {
        // The value removed from the map goes to select together with returnThis.
        return select(mappingTable("removeObject(String, boolean)").remove(name), returnThis);
    }


    /*
     * Array
     */

    @Override
    @SuppressWarnings("unchecked")
    public <T extends _ISObject> _IList<T> sequenceObjects() {
        // On a row sequenceTable refuses the call; on an array, the list is wrapped by
        // newUnmodifiableList.
        return _HandlerCollection.factory().newUnmodifiableList(_HandlerObject.<_IList<T>>cast(sequenceTable("sequenceObjects()")));
    }

    @Override
    public Boolean findBoolean(int index) {
        // Each typed find by index reads the element returned by findObject(int); on a row
        // sequenceTable refuses the call first.
        return findObject(index).getBoolean();
    }

    @Override
    public BigInteger findInteger(int index) {
        return findObject(index).getInteger();
    }

    @Override
    public BigDecimal findDecimal(int index) {
        return findObject(index).getDecimal();
    }

    @Override
    public String findString(int index) {
        return findObject(index).getString();
    }

    @Override
    public byte[] findData(int index) {
        return findObject(index).getData();
    }

    @Override
    public _ICSVObject findObject(int index) {
        return sequenceTable("findObject(int)").find(index);
    }

    @Override
    public _ICSVObject removeObject(int index, boolean returnThis) {
        return select(sequenceTable("removeObject(int, boolean)").remove(index), returnThis);
    }

    @Override
    public _ICSVObject addEmpty() {
        // Appends at size(). On a row, size() reads the map, but sequenceTable refuses the call
        // before anything is added.
        return addCsvObject(size(), root().newSEmpty(false), true);
    }

    @Override
    public _ICSVObject addBoolean(Boolean value) {
        return addCsvObject(size(), root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _ICSVObject addInteger(_L_IBigInteger value) {
        return addCsvObject(size(), root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _ICSVObject addDecimal(_L_IBigDecimal value) {
        return addCsvObject(size(), root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _ICSVObject addString(String value) {
        return addCsvObject(size(), root().newSString(false).setString(value), true);
    }

    @Override
    public _ICSVObject addData(byte[] value) {
        return addCsvObject(size(), root().newSData(false).setData(value), true);
    }

    @Override
    public _ICSVObject addArray(boolean returnThis) {
        return addCsvObject(size(), root().newSArray(false), returnThis);
    }

    @Override
    public _ICSVObject addObject(boolean returnThis) {
        return addCsvObject(size(), root().newSObject(false), returnThis);
    }

    @Override
    public _ICSVObject addEmpty(int index) {
        // These overloads insert at the given index through the list's add(int, value) instead of
        // appending.
        return addCsvObject(index, root().newSEmpty(false), true);
    }

    @Override
    public _ICSVObject addBoolean(int index, Boolean value) {
        return addCsvObject(index, root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _ICSVObject addInteger(int index, _L_IBigInteger value) {
        return addCsvObject(index, root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _ICSVObject addDecimal(int index, _L_IBigDecimal value) {
        return addCsvObject(index, root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _ICSVObject addString(int index, String value) {
        return addCsvObject(index, root().newSString(false).setString(value), true);
    }

    @Override
    public _ICSVObject addData(int index, byte[] value) {
        return addCsvObject(index, root().newSData(false).setData(value), true);
    }

    @Override
    public _ICSVObject addArray(int index, boolean returnThis) {
        return addCsvObject(index, root().newSArray(false), returnThis);
    }

    @Override
    public _ICSVObject addObject(int index, boolean returnThis) {
        return addCsvObject(index, root().newSObject(false), returnThis);
    }

    @Override
    public _ICSVObject replaceEmpty(int index) {
        // The replace methods overwrite the element at index with a fresh value instead of
        // inserting one.
        return replaceCsvObject(index, root().newSEmpty(false), true);
    }

    @Override
    public _ICSVObject replaceBoolean(int index, Boolean value) {
        return replaceCsvObject(index, root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _ICSVObject replaceInteger(int index, _L_IBigInteger value) {
        return replaceCsvObject(index, root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _ICSVObject replaceDecimal(int index, _L_IBigDecimal value) {
        return replaceCsvObject(index, root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _ICSVObject replaceString(int index, String value) {
        return replaceCsvObject(index, root().newSString(false).setString(value), true);
    }

    @Override
    public _ICSVObject replaceData(int index, byte[] value) {
        return replaceCsvObject(index, root().newSData(false).setData(value), true);
    }

    @Override
    public _ICSVObject replaceArray(int index, boolean returnThis) {
        return replaceCsvObject(index, root().newSArray(false), returnThis);
    }

    @Override
    public _ICSVObject replaceObject(int index, boolean returnThis) {
        return replaceCsvObject(index, root().newSObject(false), returnThis);
    }

    @Override
    public _ICSVObject addSObject(_ISObject value, boolean keepCache, boolean returnThis) {
        // Appends whichever value findSObject or removeSObject returns, as keepCache selects.
        return addCsvObject(size(), keepCache ? findSObject(value) : removeSObject(value), returnThis);
    }

    @Override
    public _ICSVObject addSObject(int index, _ISObject value, boolean keepCache, boolean returnThis) {
        return addCsvObject(index, keepCache ? findSObject(value) : removeSObject(value), returnThis);
    }

    @Override
    public _ICSVObject replaceSObject(int index, _ISObject value, boolean keepCache, boolean returnThis) {
        return replaceCsvObject(index, keepCache ? findSObject(value) : removeSObject(value), returnThis);
    }


    /**
     * Reads rows: an array takes the rows (or the single value) of the document, a second data row turns its row into
     * an array of rows; a row takes its values under the keys of the header until the end of its line.<br>
     * At the end of the input, a last line without line break is ended as if it had one.
     */
    @Override
    public _ICSVObject readFrom(_ICSVObject._IReader reader, _ICSVObject._IReader.Parameters parameters) {
        // The newline action is fetched once, so the loop can still end a last unterminated line
        // after the input runs out.
        _IStringReader._IAction<_ICSVObject, _ICSVObject._IReader.Parameters> newlineAction =
                reader.tokenTable().get(_ICSVObject.Signal.NEWLINE_TOKEN);
        CSVObject rows = null;
        // The loop keeps running after the input is exhausted while the reader reports it may be
        // malformed. In that case the newline action runs in place of parse.
        while (reader.hasNext() || reader.isPossiblyMalformed()) {
            int flags = reader.hasNext() ? reader.parse(this, parameters) : newlineAction.parse(this, parameters);
            if (!isArray) {
                // the next row is created: it is read by the array of rows
                if (reader.containsSignal(flags, _ICSVObject.Signal.ARRAY_CREATED)) {
                    return this;
                }
                if (reader.containsSignal(flags, _ICSVObject.Signal.OBJECT_CREATED)) {
                    // Key and target are popped together, so each value is stored under the header
                    // name the reader paired with it.
                    putCsvObject(reader.popKey(), decode(reader.popTarget(), parameters), true);
                }
                if (reader.containsSignal(flags, _ICSVObject.Signal.EXIT_OBJECT)) {
                    // EXIT_OBJECT ends the reading of this row.
                    return this;
                }
            } else if (reader.containsSignal(flags, _ICSVObject.Signal.OBJECT_CREATED)) {
                // Each target is added to the list before its own readFrom fills it. The stored
                // element is therefore the target itself, unless decode replaced a string.
                _ICSVObject target = reader.popTarget();
                while (true) {
                    (rows == null ? this : rows).csvObjects.add(decode(target, parameters));
                    target.readFrom(reader, parameters);
                    // With no target left on the reader, the element is complete. Otherwise,
                    // reading it created another one.
                    if (!reader.hasTargets()) {
                        break;
                    }
                    // a second data row was created while the first one was read: the rows become an array
                    if (rows == null) {
                        // When the first data row is read, it creates the second. The first row,
                        // already in csvObjects, is swapped out for the new rows array and becomes
                        // its element 0, and the second lands at element 1. rows is created only
                        // once, so every later row is appended to it.
                        rows = new CSVObject(root(), true);
                        rows.csvObjects.add(csvObjects.replace(-1, rows));
                    }
                    target = reader.popTarget();
                }
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the same shape and equal tables. In each instance one table is null, so
        // two rows both compare null lists and two arrays both compare null maps.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> isArray == ((CSVObject) other).isArray
                        && _HandlerObject.equals(csvObjects, ((CSVObject) other).csvObjects)
                        && _HandlerObject.equals(identifiersToCsvObjects, ((CSVObject) other).identifiersToCsvObjects))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return _HandlerObject.hash(isArray, csvObjects, identifiersToCsvObjects);
    }

    /**
     * @return the value written as the text of another format (e.g. {@code "@json [1, 2]"}) read back, unless strings
     * are read literally, otherwise the value itself
     */
    protected _ICSVObject decode(_ICSVObject value, _ICSVObject._IReader.Parameters parameters) {
        // Only string values are candidates. Type.from picks a format from the string while
        // honouring STRING_LITERAL, and a null type means the value is kept as is.
        _ISObjectFactory.Type type = _ISObject.isStringFrom(value)
                ? _ISObjectFactory.Type.from(value, parameters.isLiteral(_ISObject.StandardReadOption.STRING_LITERAL))
                : null;
        if (type == null) {
            return value;
        }
        // The unwrapped text is parsed by the chosen type's factory, then passed through root's
        // cacheSObject and removeSObject. That result takes the place of the string.
        return root().removeSObject(root().cacheSObject(
                type.function().exec(_HandlerSObject.factory()).parse(type.unwarp(value.getString()))));
    }

    protected _IMap<String, _ICSVObject> mappingTable(String method) {
        // When the node is an array, the caller's method text goes to throwUnsupportedOperation in
        // place of a map.
        return isArray ? throwUnsupportedOperation(method) : identifiersToCsvObjects;
    }

    protected _IList<_ICSVObject> sequenceTable(String method) {
        // When the node is a row, the caller's method text goes to throwUnsupportedOperation in
        // place of a list.
        return isArray ? csvObjects : throwUnsupportedOperation(method);
    }

    protected _ICSVObject putCsvObject(String name, _ICSVObject value, boolean returnThis) {
        // A null name fails requireNonNull with the serialize.key message before the map is
        // touched, but the value itself is not checked.
        mappingTable("putSObject(String, _ISObject, boolean, boolean)").put(_HandlerObject.requireNonNull(name, "serialize.key"), value);
        return select(value, returnThis);
    }

    protected _ICSVObject addCsvObject(int index, _ICSVObject value, boolean returnThis) {
        // Index bounds are left to the list's add; the value then goes to select with returnThis.
        sequenceTable("addSObject(int, _ISObject, boolean, boolean)").add(index, value);
        return select(value, returnThis);
    }

    protected _ICSVObject replaceCsvObject(int index, _ICSVObject value, boolean returnThis) {
        sequenceTable("replaceSObject(int, _ISObject, boolean, boolean)").replace(index, value);
        return select(value, returnThis);
    }
}
