/*
 * A JSON array node backed by an ordered list of child nodes. Each new child is made by the
 * matching newS factory method on the root, given its value through the lite interface, and then
 * appended, inserted at an index, or put in place of an existing element. The scalar add and
 * replace methods return this array. The container methods return the new child or this array,
 * depending on returnThis, so calls can chain into the child. readFrom fills the array from a
 * reader, recursing into nested values, and equality and hashing look only at the element list.
 */
package nut.java.portable.lib.common.outer.serialize.json;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

public class JSONArray extends CommonJSONObject {
    /**
     * Element storage in insertion order; the index-based methods act on positions in this list.
     */
    private final _IList<_IJSONObject> jsonObjects;

    @Override
    public int getTypeValue() {
        // Fixed type value that keyMapper-style dispatch tables use to pick the action for this
        // node.
        return 7;
    }

    @Override
    public String getString() {
        // The string form of the array is its toString text.
        return this.toString();
    }

    public JSONArray(_IJSONRoot root) {
        super(root);
        this.jsonObjects = _HandlerCollection.factory().newArrayList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends _ISObject> _IList<T> sequenceObjects() {
        // Returns an unmodifiable list over the elements, cast to the caller's element type T
        // without any per-element check.
        return _HandlerCollection.factory()
                .newUnmodifiableList(_HandlerObject.<_IList<T>>cast(this.jsonObjects));
    }

    @Override
    public void clear() {
        this.jsonObjects.clear();
    }

    @Override
    public int size() {
        return this.jsonObjects.size();
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public Boolean findBoolean(int index) {
        // Each typed find reads the element at the index through findObject and calls that
        // element's own getter, so the element's type decides the result.
        return this.findObject(index).getBoolean();
    }

    @Override
    public BigInteger findInteger(int index) {
        return this.findObject(index).getInteger();
    }

    @Override
    public BigDecimal findDecimal(int index) {
        return this.findObject(index).getDecimal();
    }

    @Override
    public String findString(int index) {
        return this.findObject(index).getString();
    }

    @Override
    public byte[] findData(int index) {
        return this.findObject(index).getData();
    }

    @Override
    public _IJSONObject findObject(int index) {
        return this.jsonObjects.find(index);
    }

    @Override
    public _IJSONObject addEmpty(int index) {
        // Unlike addArray and addObject, this always passes true, so the array itself is returned
        // and not the new empty node.
        return this.addJsonObject(index, (_IJSONObject)((_L_ISObject)this.root()).newSEmpty(false), true);
    }

    @Override
    public _IJSONObject addBoolean(int index, Boolean value) {
        // The node is created through the root and then given its value; the insert at the index
        // follows the rules of the list's add.
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSBoolean(false);
        ((_L_ISObject)newJsonObject).setBoolean(value);
        this.jsonObjects.add(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addInteger(int index, _L_IBigInteger value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSInteger(false);
        ((_L_ISObject)newJsonObject).setInteger(value);
        this.jsonObjects.add(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addDecimal(int index, _L_IBigDecimal value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSDecimal(false);
        ((_L_ISObject)newJsonObject).setDecimal(value);
        this.jsonObjects.add(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addString(int index, String value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSString(false);
        ((_L_ISObject)newJsonObject).setString(value);
        this.jsonObjects.add(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addData(int index, byte[] value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSData(false);
        ((_L_ISObject)newJsonObject).setData(value);
        this.jsonObjects.add(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addArray(int index, boolean returnThis) {
        return this.addJsonObject(index, (_IJSONObject)((_L_ISObject)this.root()).newSArray(false), returnThis);
    }

    @Override
    public _IJSONObject addObject(int index, boolean returnThis) {
        return this.addJsonObject(index, (_IJSONObject)((_L_ISObject)this.root()).newSObject(false), returnThis);
    }

    @Override
    public _IJSONObject replaceEmpty(int index) {
        // The old element at the index is dropped and a new empty node takes its place; the array
        // is returned.
        this.jsonObjects.replace(index, (_IJSONObject)((_L_ISObject)this.root()).newSEmpty(false));
        return this;
    }

    @Override
    public _IJSONObject replaceBoolean(int index, Boolean value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSBoolean(false);
        ((_L_ISObject)newJsonObject).setBoolean(value);
        this.jsonObjects.replace(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject replaceInteger(int index, _L_IBigInteger value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSInteger(false);
        ((_L_ISObject)newJsonObject).setInteger(value);
        this.jsonObjects.replace(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject replaceDecimal(int index, _L_IBigDecimal value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSDecimal(false);
        ((_L_ISObject)newJsonObject).setDecimal(value);
        this.jsonObjects.replace(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject replaceString(int index, String value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSString(false);
        ((_L_ISObject)newJsonObject).setString(value);
        this.jsonObjects.replace(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject replaceData(int index, byte[] value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSData(false);
        ((_L_ISObject)newJsonObject).setData(value);
        this.jsonObjects.replace(index, newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject replaceArray(int index, boolean returnThis) {
        return this.replaceJsonObject(index, (_IJSONObject)((_L_ISObject)this.root()).newSArray(false), returnThis);
    }

    @Override
    public _IJSONObject replaceObject(int index, boolean returnThis) {
        return this.replaceJsonObject(index, (_IJSONObject)((_L_ISObject)this.root()).newSObject(false), returnThis);
    }

    @Override
    public _IJSONObject addEmpty() {
        // Appends a new empty node and always returns this array.
        return this.addJsonObject((_IJSONObject)((_L_ISObject)this.root()).newSEmpty(false), true);
    }

    @Override
    public _IJSONObject addBoolean(Boolean value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSBoolean(false);
        ((_L_ISObject)newJsonObject).setBoolean(value);
        this.jsonObjects.add(newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addInteger(_L_IBigInteger value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSInteger(false);
        ((_L_ISObject)newJsonObject).setInteger(value);
        this.jsonObjects.add(newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addDecimal(_L_IBigDecimal value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSDecimal(false);
        ((_L_ISObject)newJsonObject).setDecimal(value);
        this.jsonObjects.add(newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addString(String value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSString(false);
        ((_L_ISObject)newJsonObject).setString(value);
        this.jsonObjects.add(newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addData(byte[] value) {
        _IJSONObject newJsonObject = (_IJSONObject)((_L_ISObject)this.root()).newSData(false);
        ((_L_ISObject)newJsonObject).setData(value);
        this.jsonObjects.add(newJsonObject);
        return this;
    }

    @Override
    public _IJSONObject addArray(boolean returnThis) {
        return this.addJsonObject((_IJSONObject)((_L_ISObject)this.root()).newSArray(false), returnThis);
    }

    @Override
    public _IJSONObject addObject(boolean returnThis) {
        return this.addJsonObject((_IJSONObject)((_L_ISObject)this.root()).newSObject(false), returnThis);
    }

    @Override
    public _IJSONObject replaceSObject(int index, _ISObject value, boolean keepCache, boolean returnThis) {
        // With keepCache the node returned by findSObject(value) is placed; otherwise the node
        // returned by removeSObject(value) is used.
        return this.replaceJsonObject(index,
                keepCache ? this.findSObject(value) : this.removeSObject(value), returnThis);
    }

    @Override
    public _IJSONObject addSObject(int index, _ISObject value, boolean keepCache, boolean returnThis) {
        return this.addJsonObject(index,
                keepCache ? this.findSObject(value) : this.removeSObject(value), returnThis);
    }

    @Override
    public _IJSONObject addSObject(_ISObject value, boolean keepCache, boolean returnThis) {
        return this.addJsonObject(keepCache ? this.findSObject(value) : this.removeSObject(value), returnThis);
    }

    @Override
    public _IJSONObject removeObject(int index, boolean returnThis) {
        // Returns the removed element when returnThis is false, otherwise this array.
        return this.select(this.jsonObjects.remove(index), returnThis);
    }

    @Override
    public _IJSONObject readFrom(_IJSONObject._IReader reader, _IJSONObject._IReader.Parameters parameters) {
        while(reader.hasNext()) {
            // The reader parses the next part into this array and returns signal flags.
            int flags = reader.parse(this, parameters);
            // a nested value was started: append it and read its content
            if(reader.containsSignal(flags, 2097152))
                this.addJsonObject(this.size(), reader.popTarget(), false).readFrom(reader, parameters);
            // this array is finished
            if(reader.containsSignal(flags, 1))
                return this;
        }
        // Running out of input before the closing signal raises the reader's unexpected-end
        // exception.
        throw reader.newException(reader.newExceptionParameters().setUnexpectedEndOption());
    }

    @Override
    public boolean equals(Object o) {
        // Two arrays are equal when they are of the same class and their element lists are equal;
        // the root is not compared.
        return this == o ||
                Optional.ofNullable(o)
                .filterEqualsCast(this.getClazz())
                .filter(other -> _HandlerObject.equals(this.jsonObjects, ((JSONArray)other).jsonObjects))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // The hash uses only the element list, matching equals.
        return _HandlerObject.hash(this.jsonObjects);
    }

    protected _IJSONObject addJsonObject(_IJSONObject value, boolean returnThis) {
        this.jsonObjects.add(value);
        // Shared by the container adders and readFrom: it appends the value and then returns the
        // child or this array.
        return this.select(value, returnThis);
    }

    protected _IJSONObject addJsonObject(int index, _IJSONObject value, boolean returnThis) {
        this.jsonObjects.add(index, value);
        return this.select(value, returnThis);
    }

    protected _IJSONObject replaceJsonObject(int index, _IJSONObject value, boolean returnThis) {
        // Puts the value at the index and returns either the value or this array.
        this.jsonObjects.replace(index, value);
        return this.select(value, returnThis);
    }
}
