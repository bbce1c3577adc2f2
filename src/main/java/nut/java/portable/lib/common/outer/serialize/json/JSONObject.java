/*
 * Maps names to child JSON nodes in insertion order and reports type code 8. Each typed put asks
 * the root to create a node of the matching kind, fills that node, and stores it through
 * putJsonObject. That method rejects a null name and returns either this object or the new child.
 * When reading, readFrom drives a shared reader: it keeps calling parse, stores each node the
 * reader creates under the key the reader pops, and descends into that node, until the reader
 * signals that this object is closed.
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
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;

public class JSONObject extends CommonJSONObject {

    /**
     * Created as a linked hash map, so the names come back in the order they were first put.
     */
    private final _IMap<String, _IJSONObject> identifiersToJsonObjects;

    @Override
    public int getTypeValue() {
        return 8;
    }

    @Override
    public String getString() {
        // Unlike the leaf nodes, which give null when unset, an object's text form is always its
        // toString.
        return toString();
    }

    public JSONObject(_IJSONRoot root) {
        super(root);
        identifiersToJsonObjects = _HandlerMap.factory().newLinkedHashMap();
    }

    @Override
    public _IJSONObject putEmpty(String name) {
        // The scalar puts pass returnThis as true, so these calls chain on the enclosing object.
        return putJsonObject(name, (_IJSONObject) ((_L_ISObject) root()).newSEmpty(false), true);
    }

    @Override
    public _IJSONObject putBoolean(String name, Boolean value) {
        _IJSONObject newJsonObject = (_IJSONObject) ((_L_ISObject) root()).newSBoolean(false);
        ((_L_ISObject) newJsonObject).setBoolean(value);
        return putJsonObject(name, newJsonObject, true);
    }

    @Override
    public _IJSONObject putInteger(String name, _L_IBigInteger value) {
        _IJSONObject newJsonObject = (_IJSONObject) ((_L_ISObject) root()).newSInteger(false);
        ((_L_ISObject) newJsonObject).setInteger(value);
        return putJsonObject(name, newJsonObject, true);
    }

    @Override
    public _IJSONObject putDecimal(String name, _L_IBigDecimal value) {
        _IJSONObject newJsonObject = (_IJSONObject) ((_L_ISObject) root()).newSDecimal(false);
        ((_L_ISObject) newJsonObject).setDecimal(value);
        return putJsonObject(name, newJsonObject, true);
    }

    @Override
    public _IJSONObject putString(String name, String value) {
        _IJSONObject newJsonObject = (_IJSONObject) ((_L_ISObject) root()).newSString(false);
        ((_L_ISObject) newJsonObject).setString(value);
        return putJsonObject(name, newJsonObject, true);
    }

    @Override
    public _IJSONObject putData(String name, byte[] value) {
        _IJSONObject newJsonObject = (_IJSONObject) ((_L_ISObject) root()).newSData(false);
        ((_L_ISObject) newJsonObject).setData(value);
        return putJsonObject(name, newJsonObject, true);
    }

    /**
     * The caller chooses the return value here: with returnThis false the new empty array comes
     * back, so elements can be added to it straight away.
     */
    @Override
    public _IJSONObject putArray(String name, boolean returnThis) {
        return putJsonObject(name, (_IJSONObject) ((_L_ISObject) root()).newSArray(false), returnThis);
    }

    @Override
    public _IJSONObject putObject(String name, boolean returnThis) {
        return putJsonObject(name, (_IJSONObject) ((_L_ISObject) root()).newSObject(false), returnThis);
    }

    @Override
    public _IJSONObject putSObject(String name, _ISObject value, boolean keepCache, boolean returnThis) {
        // With keepCache the node stored is the one findSObject gives for value; otherwise it is
        // the one removeSObject gives.
        return putJsonObject(name, keepCache ? findSObject(value) : removeSObject(value), returnThis);
    }

    @Override
    public Boolean findBoolean(String name) {
        // Each typed find reads the child under that name and asks it for the typed view. The view
        // is therefore converted by the child's own getter, for example an integer child read
        // through findString comes back as its text.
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
    public _IJSONObject findObject(String name) {
        return identifiersToJsonObjects.find(name);
    }

    @Override
    public _IJSONObject removeObject(String name, boolean returnThis) {
        // Returns the removed child, or this object, as select decides from returnThis.
        return select(identifiersToJsonObjects.remove(name), returnThis);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends _ISObject> _IMap<String, T> mappingObjects() {
        // Casts the live map without a check to the caller's element type and wraps it as
        // unmodifiable. Callers can read the children through it but cannot change them.
        return _HandlerMap.factory().newUnmodifiableMap((_IMap<String, T>) _HandlerObject.cast(identifiersToJsonObjects));
    }

    @Override
    public void clear() {
        identifiersToJsonObjects.clear();
    }

    @Override
    public int size() {
        return identifiersToJsonObjects.size();
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    /**
     * Flag 2097152 means the reader has just created a node. That node is stored under the key
     * just popped, with returnThis false so the child itself is returned, and reading then
     * recurses into it. Flag 1 means the closing brace of this object was accepted. If the input
     * runs out before that flag arrives, an unexpected-end exception is thrown. For example, with
     * {"a":1} the key string gives 1024, the colon gives 0, and 1 gives 2097152, which puts the
     * integer under "a".
     */
    @Override
    public _IJSONObject readFrom(_IJSONObject._IReader reader, _IJSONObject._IReader.Parameters parameters) {
        while (reader.hasNext()) {
            int flags = reader.parse(this, parameters);
            if (reader.containsSignal(flags, 2097152)) {
                putJsonObject(reader.popKey(), reader.popTarget(), false).readFrom(reader, parameters);
            }
            if (reader.containsSignal(flags, 1)) {
                return this;
            }
        }
        throw reader.newException(reader.newExceptionParameters().setUnexpectedEndOption());
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(identifiersToJsonObjects, ((JSONObject) other).identifiersToJsonObjects)).isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(identifiersToJsonObjects);
    }

    protected _IJSONObject putJsonObject(String name, _IJSONObject value, boolean returnThis) {
        // A null name fails in requireNonNull, with the message key "serialize.key", before the
        // map is touched.
        identifiersToJsonObjects.put(_HandlerObject.requireNonNull(name, "serialize.key"), value);
        return select(value, returnThis);
    }

}
