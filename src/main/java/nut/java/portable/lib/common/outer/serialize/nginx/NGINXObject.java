/*
 * Holds one node of a parsed NGINX tree, either a block of named directives or an ordered array of
 * values, fixed at construction by isArray. Each put, add, replace, find and remove reaches
 * storage only through mappingTable or sequenceTable, which reject the call when it does not fit
 * the node's mode. Scalar and container values are made by root() before they are stored. readFrom
 * drives the parse: it asks the reader for signals, stores each value it gets and lets every value
 * read its own content recursively. A directive with several values, or a directive name that
 * repeats, is turned into an array.
 */
package nut.java.portable.lib.common.outer.serialize.nginx;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXRoot;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;

/**
 * An NGINX block (object) or an NGINX directive with several values (array), chosen at construction.
 */
public class NGINXObject extends CommonNGINXObject {

    /**
     * Decides which of the two collections below is in use; it is fixed for the node's whole life.
     */
    private final boolean isArray;
    /**
     * Non-null only in array mode; holds the elements in order.
     */
    private final _IList<_INGINXObject> nginxObjects;
    /**
     * Non-null only in block mode; maps each directive name to its value, or to an array when the
     * directive has several values or repeats.
     */
    private final _IMap<String, _INGINXObject> identifiersToNginxObjects;

    /**
     * Exactly one collection is created, so code that reaches the other one without checking
     * isArray gets null.
     */
    public NGINXObject(_INGINXRoot root, boolean isArray) {
        super(root);
        this.isArray = isArray;
        this.nginxObjects = isArray ? _HandlerCollection.<_INGINXObject>factory().newArrayList() : null;
        this.identifiersToNginxObjects = isArray ? null : _HandlerMap.<String, _INGINXObject>factory().newLinkedHashMap();
    }

    @Override
    public int getTypeValue() {
        // The type code depends only on the mode, so an object and an array of the same root
        // report different values.
        return isArray ? 7 : 8;
    }

    @Override
    public String getString() {
        return toString();
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public int size() {
        // Counts elements in array mode and directive names in block mode; a repeated directive
        // counts once because its occurrences share one array entry.
        return isArray ? nginxObjects.size() : identifiersToNginxObjects.size();
    }

    @Override
    public void clear() {
        if (isArray) {
            nginxObjects.clear();
        } else {
            identifiersToNginxObjects.clear();
        }
    }

    @Override
    public _INGINXObject toArray() {
        if (isArray) {
            return this;
        }
        // A block is wrapped in a new one-element array of the same root; an array is returned as
        // it is.
        NGINXObject array = new NGINXObject(root(), true);
        array.nginxObjects.add(this);
        return array;
    }

    @Override
    public String singleIdentifier() {
        // Returns a name only for a block with exactly one directive, for example the name
        // "server" for a block holding only that directive; arrays and blocks of any other size
        // give null.
        if (isArray || size() != 1) {
            return null;
        }
        return identifiersToNginxObjects.keySet().iterator().next();
    }

    @Override
    public _INGINXObject singleChild() {
        // An empty node of either mode has no child.
        if (size() == 0) {
            return null;
        }
        // Arrays and blocks with several directives stand for themselves, so only a block with one
        // directive is replaced by that directive's value.
        if (isArray || size() > 1) {
            return this;
        }
        return identifiersToNginxObjects.values().iterator().next();
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////////////// Object ///////////////////////////////////////////////

    @Override
    @SuppressWarnings("unchecked")
    public <T extends _ISObject> _IMap<String, T> mappingObjects() {
        // Gives a read-only view of the directive map; calling it on an array fails in
        // mappingTable before any view is made.
        return _HandlerMap.factory().newUnmodifiableMap((_IMap<String, T>) _HandlerObject.cast(mappingTable("mappingObjects()")));
    }

    @Override
    public _INGINXObject putEmpty(String name) {
        // The scalar puts pass true to select, so each returns this node and calls can be chained.
        return putNginxObject(name, root().newSEmpty(false), true);
    }

    @Override
    public _INGINXObject putBoolean(String name, Boolean value) {
        return putNginxObject(name, root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _INGINXObject putInteger(String name, _L_IBigInteger value) {
        return putNginxObject(name, root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _INGINXObject putDecimal(String name, _L_IBigDecimal value) {
        return putNginxObject(name, root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _INGINXObject putString(String name, String value) {
        return putNginxObject(name, root().newSString(false).setString(value), true);
    }

    @Override
    public _INGINXObject putData(String name, byte[] value) {
        return putNginxObject(name, root().newSData(false).setData(value), true);
    }

    /**
     * Only the container puts let the caller choose, through returnThis, what select returns.
     */
    @Override
    public _INGINXObject putArray(String name, boolean returnThis) {
        return putNginxObject(name, root().newSArray(false), returnThis);
    }

    @Override
    public _INGINXObject putObject(String name, boolean returnThis) {
        return putNginxObject(name, root().newSObject(false), returnThis);
    }

    @Override
    public _INGINXObject putSObject(String name, _ISObject value, boolean keepCache, boolean returnThis) {
        // keepCache picks whether the stored node comes from findSObject or removeSObject applied
        // to the given value.
        return putNginxObject(name, keepCache ? findSObject(value) : removeSObject(value), returnThis);
    }

    @Override
    public Boolean findBoolean(String name) {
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
    public _INGINXObject findObject(String name) {
        // Every findX(String) goes through here, so on an array all of them fail with the message
        // naming findObject(String).
        return mappingTable("findObject(String)").find(name);
    }

    @Override
    public _INGINXObject removeObject(String name, boolean returnThis) {
        // The value removed from the map is passed to select along with returnThis.
        return select(mappingTable("removeObject(String, boolean)").remove(name), returnThis);
    }

    //////////////////// Object ///////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    //////////////////// Array ////////////////////////////////////////////////

    @Override
    @SuppressWarnings("unchecked")
    public <T extends _ISObject> _IList<T> sequenceObjects() {
        // Read-only view of the element list; on a block the call fails in sequenceTable.
        return _HandlerCollection.factory().newUnmodifiableList(_HandlerObject.<_IList<T>>cast(sequenceTable("sequenceObjects()")));
    }

    @Override
    public Boolean findBoolean(int index) {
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
    public _INGINXObject findObject(int index) {
        return sequenceTable("findObject(int)").find(index);
    }

    @Override
    public _INGINXObject removeObject(int index, boolean returnThis) {
        return select(sequenceTable("removeObject(int, boolean)").remove(index), returnThis);
    }

    @Override
    public _INGINXObject addEmpty() {
        // Using size() as the index appends at the end; the int-index overloads below insert at
        // the given position instead.
        return addNginxObject(size(), root().newSEmpty(false), true);
    }

    @Override
    public _INGINXObject addBoolean(Boolean value) {
        return addNginxObject(size(), root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _INGINXObject addInteger(_L_IBigInteger value) {
        return addNginxObject(size(), root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _INGINXObject addDecimal(_L_IBigDecimal value) {
        return addNginxObject(size(), root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _INGINXObject addString(String value) {
        return addNginxObject(size(), root().newSString(false).setString(value), true);
    }

    @Override
    public _INGINXObject addData(byte[] value) {
        return addNginxObject(size(), root().newSData(false).setData(value), true);
    }

    @Override
    public _INGINXObject addArray(boolean returnThis) {
        return addNginxObject(size(), root().newSArray(false), returnThis);
    }

    @Override
    public _INGINXObject addObject(boolean returnThis) {
        return addNginxObject(size(), root().newSObject(false), returnThis);
    }

    @Override
    public _INGINXObject addEmpty(int index) {
        // Inserts at index, so the element at that position and all later ones move one place to
        // the right.
        return addNginxObject(index, root().newSEmpty(false), true);
    }

    @Override
    public _INGINXObject addBoolean(int index, Boolean value) {
        return addNginxObject(index, root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _INGINXObject addInteger(int index, _L_IBigInteger value) {
        return addNginxObject(index, root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _INGINXObject addDecimal(int index, _L_IBigDecimal value) {
        return addNginxObject(index, root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _INGINXObject addString(int index, String value) {
        return addNginxObject(index, root().newSString(false).setString(value), true);
    }

    @Override
    public _INGINXObject addData(int index, byte[] value) {
        return addNginxObject(index, root().newSData(false).setData(value), true);
    }

    @Override
    public _INGINXObject addArray(int index, boolean returnThis) {
        return addNginxObject(index, root().newSArray(false), returnThis);
    }

    @Override
    public _INGINXObject addObject(int index, boolean returnThis) {
        return addNginxObject(index, root().newSObject(false), returnThis);
    }

    @Override
    public _INGINXObject replaceEmpty(int index) {
        return replaceNginxObject(index, root().newSEmpty(false), true);
    }

    @Override
    public _INGINXObject replaceBoolean(int index, Boolean value) {
        return replaceNginxObject(index, root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _INGINXObject replaceInteger(int index, _L_IBigInteger value) {
        return replaceNginxObject(index, root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _INGINXObject replaceDecimal(int index, _L_IBigDecimal value) {
        return replaceNginxObject(index, root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _INGINXObject replaceString(int index, String value) {
        return replaceNginxObject(index, root().newSString(false).setString(value), true);
    }

    @Override
    public _INGINXObject replaceData(int index, byte[] value) {
        return replaceNginxObject(index, root().newSData(false).setData(value), true);
    }

    @Override
    public _INGINXObject replaceArray(int index, boolean returnThis) {
        return replaceNginxObject(index, root().newSArray(false), returnThis);
    }

    @Override
    public _INGINXObject replaceObject(int index, boolean returnThis) {
        return replaceNginxObject(index, root().newSObject(false), returnThis);
    }

    @Override
    public _INGINXObject addSObject(_ISObject value, boolean keepCache, boolean returnThis) {
        // Appends the node obtained from findSObject or removeSObject, depending on keepCache.
        return addNginxObject(size(), keepCache ? findSObject(value) : removeSObject(value), returnThis);
    }

    @Override
    public _INGINXObject addSObject(int index, _ISObject value, boolean keepCache, boolean returnThis) {
        return addNginxObject(index, keepCache ? findSObject(value) : removeSObject(value), returnThis);
    }

    @Override
    public _INGINXObject replaceSObject(int index, _ISObject value, boolean keepCache, boolean returnThis) {
        return replaceNginxObject(index, keepCache ? findSObject(value) : removeSObject(value), returnThis);
    }

    //////////////////// Array ////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Reads the directives of a block. A directive with several values becomes an array, so does a directive whose
     * name is repeated within the block (one element per directive).
     */
    @Override
    public _INGINXObject readFrom(_INGINXObject._IReader reader, _INGINXObject._IReader.Parameters parameters) {
        // Names whose occurrences have already been gathered into one array, so later occurrences
        // go into the same array.
        _ISet<String> repeatedKeys = _HandlerCollection.<String>factory().newHashSet();
        // The array of the directive whose values are being read; it is reset when a directive
        // stores its value without ARRAY_CREATED.
        NGINXObject valueArray = null;
        while (reader.hasNext()) {
            // Each parse call returns a set of signal flags, and one call can carry several of
            // them.
            int flags = reader.parse(this, parameters);
            if (reader.containsSignal(flags, _INGINXObject.Signal.OBJECT_CREATED)) {
                // The new node the reader has just created; it is decoded and then made to read
                // its own content.
                _INGINXObject target = reader.popTarget();
                if (reader.containsSignal(flags, _INGINXObject.Signal.ARRAY_CREATED)) {
                    // second value of the directive: its first value becomes the first element of an array
                    String key = reader.popLastKey();
                    valueArray = new NGINXObject(root(), true);
                    // For example, after "listen 80; listen 443;" the key maps to the array [80,
                    // 443], so for "ssl" after 443 the array's last element 443 is the one
                    // replaced.
                    if (repeatedKeys.contains(key)) {
                        NGINXObject repeated = (NGINXObject) findObject(key);
                        // replace returns the element it removes, so 443 becomes the first element
                        // of the new value array, giving listen = [80, [443, ssl]].
                        valueArray.nginxObjects.add(repeated.nginxObjects.replace(-1, valueArray));
                    } else {
                        // put returns the value it replaced, so the directive's first value
                        // becomes element 0 of its value array.
                        valueArray.nginxObjects.add(identifiersToNginxObjects.put(key, valueArray));
                    }
                }
                // Decoding comes before storing, so the stored node may be a different node,
                // parsed from the string of another format.
                _INGINXObject value = decode(target, parameters);
                if (reader.containsSignal(flags, _INGINXObject.Signal.ARRAY_ELEMENT_CREATED)) {
                    // requireNonNull stops the parse when an element signal arrives with no value
                    // array open.
                    _HandlerObject.requireNonNull(valueArray).nginxObjects.add(value);
                } else {
                    // Closing the value array keeps later element signals from landing in an
                    // earlier directive's array.
                    valueArray = null;
                    putDirective(reader.popKey(), value, repeatedKeys);
                }
                // Reading recursively lets a nested block or array consume its own content before
                // this loop goes on.
                target.readFrom(reader, parameters);
            }
            // The exit signal ends only this node's read and hands control back to the caller's
            // loop.
            if (reader.containsSignal(flags, _INGINXObject.Signal.EXIT_OBJECT)) {
                return this;
            }
        }
        // Input that ends while a block is still open is an error unless the reader reports that
        // it has reached an exit state.
        if (!reader.hasExitState()) {
            throw reader.newException(reader.newExceptionParameters().setUnexpectedEndOption());
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to a node of the same class with the same mode and equal collections; the
        // unused collection is null on both sides, and _HandlerObject.equals compares the two
        // nulls.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> isArray == ((NGINXObject) other).isArray
                        && _HandlerObject.equals(nginxObjects, ((NGINXObject) other).nginxObjects)
                        && _HandlerObject.equals(identifiersToNginxObjects, ((NGINXObject) other).identifiersToNginxObjects))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return _HandlerObject.hash(isArray, nginxObjects, identifiersToNginxObjects);
    }

    /**
     * @return the value written as the text of another format (e.g. {@code "@json [1, 2]"}) read back, unless strings
     * are read literally, otherwise the value itself
     */
    protected _INGINXObject decode(_INGINXObject value, _INGINXObject._IReader.Parameters parameters) {
        // Only string values are checked; the literal-string option is passed to Type.from, and a
        // null type means the string is kept as it is.
        _ISObjectFactory.Type type = _ISObject.isStringFrom(value)
                ? _ISObjectFactory.Type.from(value, parameters.isLiteral(_ISObject.StandardReadOption.STRING_LITERAL))
                : null;
        if (type == null) {
            return value;
        }
        // The text is unwrapped and then parsed by the factory the type selects, and the result is
        // passed through root's cacheSObject and then removeSObject before it is returned.
        return root().removeSObject(root().cacheSObject(
                type.function().exec(_HandlerSObject.factory()).parse(type.unwarp(value.getString()))));
    }

    protected void putDirective(String key, _INGINXObject value, _ISet<String> repeatedKeys) {
        // A first occurrence is stored directly; a second one turns the entry into an array of
        // occurrences.
        _INGINXObject previous = findObject(key);
        if (previous == null) {
            putNginxObject(key, value, true);
        } else {
            // a repeated directive: all its occurrences are the elements of an array
            if (repeatedKeys.add(key)) {
                NGINXObject repeated = new NGINXObject(root(), true);
                repeated.nginxObjects.add(previous);
                putNginxObject(key, repeated, true);
            }
            ((NGINXObject) findObject(key)).nginxObjects.add(value);
        }
    }

    /**
     * The method name is passed only for the failure message, so each public caller reports its
     * own signature.
     */
    protected _IMap<String, _INGINXObject> mappingTable(String method) {
        return isArray ? throwUnsupportedOperation(method) : identifiersToNginxObjects;
    }

    /**
     * The reverse guard of mappingTable: blocks reject every list-based operation.
     */
    protected _IList<_INGINXObject> sequenceTable(String method) {
        return isArray ? nginxObjects : throwUnsupportedOperation(method);
    }

    protected _INGINXObject putNginxObject(String name, _INGINXObject value, boolean returnThis) {
        // mappingTable runs before the name is checked, so on an array a null name gives the
        // unsupported-operation failure, not the key error.
        mappingTable("putSObject(String, _ISObject, boolean, boolean)").put(_HandlerObject.requireNonNull(name, "serialize.key"), value);
        return select(value, returnThis);
    }

    protected _INGINXObject addNginxObject(int index, _INGINXObject value, boolean returnThis) {
        // The index goes straight to the list's add, so no range check is made here.
        sequenceTable("addSObject(int, _ISObject, boolean, boolean)").add(index, value);
        return select(value, returnThis);
    }

    protected _INGINXObject replaceNginxObject(int index, _INGINXObject value, boolean returnThis) {
        // Puts the new value at index, and select gets that new value, not the element it
        // displaced.
        sequenceTable("replaceSObject(int, _ISObject, boolean, boolean)").replace(index, value);
        return select(value, returnThis);
    }
}
