/*
 * Holds the children of an XML element in one of two stores, fixed at construction: an
 * insertion-ordered map from qualified name to child when it acts as an object, or an ordered list
 * when it acts as an array. Every put, find and remove by name goes through mappingTable. Every
 * add, replace, find and remove by position goes through sequenceTable. Calling the family that
 * does not match the mode therefore calls throwUnsupportedOperation with the caller's name. New
 * leaf and container children are built by the shared root, and the mutators pass the stored child
 * and returnThis to select. readFrom fills an object from a reader, gathering repeated names into
 * nested arrays and giving scattered repeats indexed keys.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;

/**
 * An XML element holding elements (object, keyed by the qualified element names) or a sequence of elements of the
 * same name (array), chosen at construction.
 */
public class XMLObject extends CommonXMLObject {
    /**
     * Fixes the mode for the element's lifetime. getTypeValue reports 7 for an array and 8 for an
     * object, the same 7 that a type processor uses to announce an array in readFrom.
     */
    private final boolean isArray;
    /**
     * Ordered children of an array. It is null whenever isArray is false, so reach it only through
     * sequenceTable or after checking isArray.
     */
    private final _IList<_IXMLObject> xmlObjects;
    /**
     * Children of an object, keyed by qualified name plus index and kept in insertion order by the
     * linked map. It is null whenever isArray is true.
     */
    private final _IMap<QName, _IXMLObject> identifiersToXmlObjects;

    /**
     * Only one of the two stores is created, so the other stays null for good, and equals and
     * hashCode see that null.
     */
    public XMLObject(final _IXMLRoot root, final boolean isArray) {
        super(root);
        this.isArray = isArray;
        this.xmlObjects = isArray ? _HandlerCollection.<_IXMLObject>factory().newArrayList() : null;
        this.identifiersToXmlObjects = isArray ? null : _HandlerMap.<QName, _IXMLObject>factory().newLinkedHashMap();
    }

    @Override
    public int getTypeValue() {
        return this.isArray ? 7 : 8;
    }

    @Override
    public String getString() {
        // A container has no stored text, so its string is its toString output.
        return this.toString();
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public int size() {
        // Counts direct children only, so an array stored under one key counts once.
        return this.isArray ? this.xmlObjects.size() : this.identifiersToXmlObjects.size();
    }

    @Override
    public void clear() {
        if(this.isArray) {
            this.xmlObjects.clear();
        } else {
            this.identifiersToXmlObjects.clear();
        }
    }

    @Override
    public _IXMLObject toArray() {
        // An array is returned as it is. An object is not copied but placed as the only element of
        // a new array on the same root, so later changes through either reference show in both.
        if(this.isArray) {
            return this;
        }
        final XMLObject array = new XMLObject(this.root(), true);
        array.xmlObjects.add(this);
        return array;
    }

    @Override
    public _IXMLObject applyPrefix(final String prefix) {
        if(this.isArray) {
            // Array elements are prefixed in place, because the array itself has no keys to
            // rename.
            for(final _IXMLObject element : this.xmlObjects) {
                element.applyPrefix(prefix);
            }
        } else {
            // The entries are copied out first so the map can be cleared and refilled with rebuilt
            // keys without iterating it while it changes. Refilling in list order keeps the
            // original insertion order.
            final _IList<Entry<QName, _IXMLObject>> entries = _HandlerCollection.factory().newArrayList();
            _HandlerCollection.fill(entries, this.identifiersToXmlObjects.entrySet());
            this.identifiersToXmlObjects.clear();
            for(final Entry<QName, _IXMLObject> entry : entries) {
                // Each key keeps its local name and index but takes the new prefix, and the stored
                // value is whatever the child's own applyPrefix returns. Two keys that differed
                // only in prefix become equal, so the later one replaces the earlier.
                this.identifiersToXmlObjects.put(QName.from(QName.of(prefix, entry.key().localName()), entry.key().index()),
                        entry.getValue().applyPrefix(prefix));
            }
        }
        return this;
    }

    @Override
    public _IXMLObject singleChild() {
        // An empty element yields null, which lets a wrapper read in readFrom collapse to nothing.
        if(this.size() == 0) {
            return null;
        }
        // An array, or an object with several children, cannot be reduced and stands for itself.
        // Only an object with exactly one child returns that child.
        if(this.isArray || this.size() > 1) {
            return this;
        }
        return this.identifiersToXmlObjects.values().iterator().next();
    }

    @Override
    public QName singleIdentifier() {
        // Only an object with exactly one entry has a single identifier; arrays and any other size
        // give null.
        if(this.isArray || this.size() != 1) {
            return null;
        }
        return this.identifiersToXmlObjects.keySet().iterator().next();
    }

    @Override
    public QName findNextIdentifier(final QName identifier) {
        // Returns one more than the highest index among keys with the same qualified name, or
        // index 0 when none match. For existing indices 0 and 2 the scan yields 1 then 3 (or 3
        // directly if 2 comes first), so the result has index 3. It fails on an array.
        int index = 0;
        for(final QName key : this.mappingTable("findNextIdentifier(QName)").keySet()) {
            if(key.hasSameQualifiedName(identifier) && key.index() >= index) {
                index = key.index() + 1;
            }
        }
        return QName.from(identifier, index);
    }

    /*
     * Object
     */

    @Override
    public _IMap<QName, _IXMLObject> qualifiedNameMappingObjects() {
        // Read-only wrapper over the map, so callers cannot change the children through it; it
        // fails on an array.
        return _HandlerMap.factory().newUnmodifiableMap(this.mappingTable("qualifiedNameMappingObjects()"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends _ISObject> _IMap<String, T> mappingObjects() {
        // Presents the same entries keyed by String through XMLStringMap. The cast to T is
        // unchecked, so callers must ask for a type that matches the stored children.
        return new XMLStringMap<>((_IMap<QName, T>) _HandlerObject.cast(this.qualifiedNameMappingObjects()));
    }

    @Override
    public _IXMLObject putEmpty(final QName identifier) {
        // Value puts build a fresh leaf from the root and always pass true for returnThis. Only
        // the container puts let the caller choose, so that a new array or object can be handed
        // back and filled.
        return this.putXmlObject(identifier, this.root().newSEmpty(false), true);
    }

    @Override
    public _IXMLObject putBoolean(final QName identifier, final Boolean value) {
        return this.putXmlObject(identifier, this.root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _IXMLObject putInteger(final QName identifier, final _L_IBigInteger value) {
        return this.putXmlObject(identifier, this.root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _IXMLObject putDecimal(final QName identifier, final _L_IBigDecimal value) {
        return this.putXmlObject(identifier, this.root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _IXMLObject putString(final QName identifier, final String value) {
        return this.putXmlObject(identifier, this.root().newSString(false).setString(value), true);
    }

    @Override
    public _IXMLObject putData(final QName identifier, final byte[] value) {
        return this.putXmlObject(identifier, this.root().newSData(false).setData(value), true);
    }

    @Override
    public _IXMLObject putArray(final QName identifier, final boolean returnThis) {
        return this.putXmlObject(identifier, this.root().newSArray(false), returnThis);
    }

    @Override
    public _IXMLObject putObject(final QName identifier, final boolean returnThis) {
        return this.putXmlObject(identifier, this.root().newSObject(false), returnThis);
    }

    @Override
    public _IXMLObject putSObject(final QName identifier, final _ISObject value, final boolean keepCache, final boolean returnThis) {
        // keepCache chooses between findSObject and removeSObject to turn the given value into the
        // child that is stored.
        return this.putXmlObject(identifier, keepCache ? this.findSObject(value) : this.removeSObject(value), returnThis);
    }

    @Override
    public Boolean findBoolean(final QName identifier) {
        return this.findObject(identifier).getBoolean();
    }

    @Override
    public BigInteger findInteger(final QName identifier) {
        return this.findObject(identifier).getInteger();
    }

    @Override
    public BigDecimal findDecimal(final QName identifier) {
        return this.findObject(identifier).getDecimal();
    }

    @Override
    public String findString(final QName identifier) {
        return this.findObject(identifier).getString();
    }

    @Override
    public byte[] findData(final QName identifier) {
        return this.findObject(identifier).getData();
    }

    @Override
    public boolean containsKey(final QName identifier) {
        return this.mappingTable("containsKey(QName)").containsKey(identifier);
    }

    @Override
    public _IXMLObject findObject(final QName identifier) {
        return this.mappingTable("findObject(QName)").find(identifier);
    }

    @Override
    public _IXMLObject removeObject(final QName identifier, final boolean returnThis) {
        // The child taken out of the map is passed to select together with returnThis.
        return this.select(this.mappingTable("removeObject(QName, boolean)").remove(identifier), returnThis);
    }

    @Override
    public _IXMLObject putEmpty(final String name) {
        // Name-based overloads turn the plain name into a QName with QName.of and delegate to the
        // qualified versions, so they follow the same rules and fail the same way on an array.
        return this.putEmpty(QName.of(name));
    }

    @Override
    public _IXMLObject putBoolean(final String name, final Boolean value) {
        return this.putBoolean(QName.of(name), value);
    }

    @Override
    public _IXMLObject putInteger(final String name, final _L_IBigInteger value) {
        return this.putInteger(QName.of(name), value);
    }

    @Override
    public _IXMLObject putDecimal(final String name, final _L_IBigDecimal value) {
        return this.putDecimal(QName.of(name), value);
    }

    @Override
    public _IXMLObject putString(final String name, final String value) {
        return this.putString(QName.of(name), value);
    }

    @Override
    public _IXMLObject putData(final String name, final byte[] value) {
        return this.putData(QName.of(name), value);
    }

    @Override
    public _IXMLObject putArray(final String name, final boolean returnThis) {
        return this.putArray(QName.of(name), returnThis);
    }

    @Override
    public _IXMLObject putObject(final String name, final boolean returnThis) {
        return this.putObject(QName.of(name), returnThis);
    }

    @Override
    public _IXMLObject putSObject(final String name, final _ISObject value, final boolean keepCache, final boolean returnThis) {
        return this.putSObject(QName.of(name), value, keepCache, returnThis);
    }

    @Override
    public Boolean findBoolean(final String name) {
        return this.findBoolean(QName.of(name));
    }

    @Override
    public BigInteger findInteger(final String name) {
        return this.findInteger(QName.of(name));
    }

    @Override
    public BigDecimal findDecimal(final String name) {
        return this.findDecimal(QName.of(name));
    }

    @Override
    public String findString(final String name) {
        return this.findString(QName.of(name));
    }

    @Override
    public byte[] findData(final String name) {
        return this.findData(QName.of(name));
    }

    @Override
    public _IXMLObject findObject(final String name) {
        return this.findObject(QName.of(name));
    }

    @Override
    public _IXMLObject removeObject(final String name, final boolean returnThis) {
        return this.removeObject(QName.of(name), returnThis);
    }

    /*
     * Array
     */

    @Override
    @SuppressWarnings("unchecked")
    public <T extends _ISObject> _IList<T> sequenceObjects() {
        // The list is cast unchecked to the requested element type and wrapped read-only; it fails
        // on an object.
        return _HandlerCollection.factory().newUnmodifiableList(_HandlerObject.<_IList<T>>cast(this.sequenceTable("sequenceObjects()")));
    }

    @Override
    public Boolean findBoolean(final int index) {
        return this.findObject(index).getBoolean();
    }

    @Override
    public BigInteger findInteger(final int index) {
        return this.findObject(index).getInteger();
    }

    @Override
    public BigDecimal findDecimal(final int index) {
        return this.findObject(index).getDecimal();
    }

    @Override
    public String findString(final int index) {
        return this.findObject(index).getString();
    }

    @Override
    public byte[] findData(final int index) {
        return this.findObject(index).getData();
    }

    @Override
    public _IXMLObject findObject(final int index) {
        return this.sequenceTable("findObject(int)").find(index);
    }

    @Override
    public _IXMLObject removeObject(final int index, final boolean returnThis) {
        return this.select(this.sequenceTable("removeObject(int, boolean)").remove(index), returnThis);
    }

    @Override
    public _IXMLObject addEmpty() {
        // Appending uses the current size as the insertion index, so every add without an index
        // goes to the end.
        return this.addXmlObject(this.size(), this.root().newSEmpty(false), true);
    }

    @Override
    public _IXMLObject addBoolean(final Boolean value) {
        return this.addXmlObject(this.size(), this.root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _IXMLObject addInteger(final _L_IBigInteger value) {
        return this.addXmlObject(this.size(), this.root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _IXMLObject addDecimal(final _L_IBigDecimal value) {
        return this.addXmlObject(this.size(), this.root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _IXMLObject addString(final String value) {
        return this.addXmlObject(this.size(), this.root().newSString(false).setString(value), true);
    }

    @Override
    public _IXMLObject addData(final byte[] value) {
        return this.addXmlObject(this.size(), this.root().newSData(false).setData(value), true);
    }

    @Override
    public _IXMLObject addArray(final boolean returnThis) {
        return this.addXmlObject(this.size(), this.root().newSArray(false), returnThis);
    }

    @Override
    public _IXMLObject addObject(final boolean returnThis) {
        return this.addXmlObject(this.size(), this.root().newSObject(false), returnThis);
    }

    @Override
    public _IXMLObject addEmpty(final int index) {
        // Indexed adds insert at the given position; which indices are accepted is decided by the
        // list's add.
        return this.addXmlObject(index, this.root().newSEmpty(false), true);
    }

    @Override
    public _IXMLObject addBoolean(final int index, final Boolean value) {
        return this.addXmlObject(index, this.root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _IXMLObject addInteger(final int index, final _L_IBigInteger value) {
        return this.addXmlObject(index, this.root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _IXMLObject addDecimal(final int index, final _L_IBigDecimal value) {
        return this.addXmlObject(index, this.root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _IXMLObject addString(final int index, final String value) {
        return this.addXmlObject(index, this.root().newSString(false).setString(value), true);
    }

    @Override
    public _IXMLObject addData(final int index, final byte[] value) {
        return this.addXmlObject(index, this.root().newSData(false).setData(value), true);
    }

    @Override
    public _IXMLObject addArray(final int index, final boolean returnThis) {
        return this.addXmlObject(index, this.root().newSArray(false), returnThis);
    }

    @Override
    public _IXMLObject addObject(final int index, final boolean returnThis) {
        return this.addXmlObject(index, this.root().newSObject(false), returnThis);
    }

    @Override
    public _IXMLObject replaceEmpty(final int index) {
        // Replace overloads overwrite the child at index with a fresh value from the root.
        return this.replaceXmlObject(index, this.root().newSEmpty(false), true);
    }

    @Override
    public _IXMLObject replaceBoolean(final int index, final Boolean value) {
        return this.replaceXmlObject(index, this.root().newSBoolean(false).setBoolean(value), true);
    }

    @Override
    public _IXMLObject replaceInteger(final int index, final _L_IBigInteger value) {
        return this.replaceXmlObject(index, this.root().newSInteger(false).setInteger(value), true);
    }

    @Override
    public _IXMLObject replaceDecimal(final int index, final _L_IBigDecimal value) {
        return this.replaceXmlObject(index, this.root().newSDecimal(false).setDecimal(value), true);
    }

    @Override
    public _IXMLObject replaceString(final int index, final String value) {
        return this.replaceXmlObject(index, this.root().newSString(false).setString(value), true);
    }

    @Override
    public _IXMLObject replaceData(final int index, final byte[] value) {
        return this.replaceXmlObject(index, this.root().newSData(false).setData(value), true);
    }

    @Override
    public _IXMLObject replaceArray(final int index, final boolean returnThis) {
        return this.replaceXmlObject(index, this.root().newSArray(false), returnThis);
    }

    @Override
    public _IXMLObject replaceObject(final int index, final boolean returnThis) {
        return this.replaceXmlObject(index, this.root().newSObject(false), returnThis);
    }

    @Override
    public _IXMLObject addSObject(final _ISObject value, final boolean keepCache, final boolean returnThis) {
        return this.addXmlObject(this.size(), keepCache ? this.findSObject(value) : this.removeSObject(value), returnThis);
    }

    @Override
    public _IXMLObject addSObject(final int index, final _ISObject value, final boolean keepCache, final boolean returnThis) {
        return this.addXmlObject(index, keepCache ? this.findSObject(value) : this.removeSObject(value), returnThis);
    }

    @Override
    public _IXMLObject replaceSObject(final int index, final _ISObject value, final boolean keepCache, final boolean returnThis) {
        return this.replaceXmlObject(index, keepCache ? this.findSObject(value) : this.removeSObject(value), returnThis);
    }

    /**
     * Reads the content of an element up to its closing tag (left to the caller, which checks it).<br>
     * Adjacent elements of the same name, and the elements announced as array by a {@code <?nut type="7"?>}
     * processor, are gathered into an array; a wrapper element ({@code <?nut type="0"?>}) stands for the nested array
     * it holds; a repeated name which is not adjacent is stored under the next index of the name.
     */
    @Override
    public _IXMLObject readFrom(final _IXMLObject._IReader reader, final _IXMLObject._IReader.Parameters parameters) {
        // Keys whose value is an array assembled during this read. A child under one of these keys
        // is appended to that array instead of replacing it.
        final _ISet<QName> arrayKeys = _HandlerCollection.<QName>factory().newHashSet();
        // Key under which the previous child was stored. It is used to recognise an element that
        // continues the run of the one before it.
        QName lastKey = null;
        // Key of a leaf whose content was opened but whose closing tag has not yet been consumed.
        // While it is set, the next exit signal closes that leaf rather than this element.
        QName valueKey = null;
        while(reader.hasNext()) {
            // Each parse step reports what it met as a set of signal flags, tested with
            // containsSignal.
            final int flags = reader.parse(this, parameters);
            if(reader.containsSignal(flags, _IXMLObject.Signal.OBJECT_CREATED)) {
                _IXMLObject target = reader.popTarget();
                QName key = reader.popElementKey(true);
                if(reader.containsSignal(flags, _IXMLObject.Signal.EXIT_OBJECT)) {
                    // an element without content (empty array announced by its processor)
                    this.putXmlObject(this.containsKey(key) ? this.findNextIdentifier(key) : key, target, true);
                    // continue skips the exit check below, which would otherwise take this child's
                    // exit signal as the end of this element and return early.
                    continue;
                }
                // Enters the child's level before reading it. The matching subLevel comes after a
                // complex child's content, or at the leaf's closing tag further down.
                reader.addLevel();
                if(target.isComplexObject()) {
                    // A complex child reads itself recursively up to its own closing tag, which is
                    // then checked here against its key.
                    target.readFrom(reader, parameters);
                    reader.throwIfIllegalClosingTag(key);
                    reader.subLevel();
                    if(reader.containsSignal(flags, _IXMLObject.Signal.NULL_ELEMENT_CREATED)) {
                        // A wrapper is replaced by what singleChild gives: its only child, itself
                        // if it holds several, or null if it is empty.
                        target = target.singleChild();
                    }
                } else {
                    // A leaf's closing tag is still ahead, so its key is remembered for the exit
                    // check.
                    valueKey = key;
                }
                if(reader.containsSignal(flags, _IXMLObject.Signal.ARRAY_CREATED)) {
                    // An announced array gets a fresh empty array under the key, or under the next
                    // free index if the name is taken. The child then becomes its first element
                    // below.
                    key = this.containsKey(key) ? this.findNextIdentifier(key) : key;
                    this.putXmlObject(key, new XMLObject(this.root(), true), true);
                    arrayKeys.add(key);
                } else if(reader.containsSignal(flags, _IXMLObject.Signal.ARRAY_ELEMENT_CREATED) && lastKey != null) {
                    key = lastKey;
                    if(arrayKeys.add(key)) {
                        final XMLObject array = new XMLObject(this.root(), true);
                        array.xmlObjects.add(this.identifiersToXmlObjects.put(key, array));
                    }
                } else {
                    // A name seen earlier but not adjacent gets the next index, so the children
                    // already stored under it are kept.
                    key = this.containsKey(key) ? this.findNextIdentifier(key) : key;
                }
                // Children under an array key are appended to that array; all others are stored
                // directly.
                if(arrayKeys.contains(key)) {
                    ((XMLObject) this.findObject(key)).xmlObjects.add(target);
                } else {
                    this.putXmlObject(key, target, true);
                }
                lastKey = key;
            }
            if(reader.containsSignal(flags, _IXMLObject.Signal.EXIT_OBJECT)) {
                // With no pending leaf, this exit is this element's own closing tag, which is left
                // for the caller to check.
                if(valueKey == null) {
                    return this;
                }
                // closing tag of a value
                reader.throwIfIllegalClosingTag(valueKey);
                // Leaves the leaf's level and clears valueKey, so the next exit can end this
                // element.
                reader.subLevel();
                valueKey = null;
            }
        }
        // Input ended without reaching this element's exit. Unless the reader is in its exit
        // state, this is reported as an unexpected end.
        if(!reader.hasExitState()) {
            throw reader.newException(reader.newExceptionParameters().setUnexpectedEndOption());
        }
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        // Equal only to an instance of the same class with equal base state, the same mode and
        // equal stores. The unused store is null on both sides when the modes match.
        return this == obj || Optional
                .ofNullable(obj)
                .filterEqualsCast(this.getClazz())
                .filter(other -> super.equals(other)
                        && this.isArray == ((XMLObject) other).isArray
                        && _HandlerObject.equals(this.xmlObjects, ((XMLObject) other).xmlObjects)
                        && _HandlerObject.equals(this.identifiersToXmlObjects, ((XMLObject) other).identifiersToXmlObjects))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // Combines the mode and both stores, with the unused store contributing null.
        return _HandlerObject.hash(
                this.isArray,
                this.xmlObjects,
                this.identifiersToXmlObjects);
    }

    protected _IMap<QName, _IXMLObject> mappingTable(final String method) {
        // Guard for every name-keyed operation: on an array it calls throwUnsupportedOperation
        // with the caller's name instead of returning a map.
        return this.isArray ? this.throwUnsupportedOperation(method) : this.identifiersToXmlObjects;
    }

    protected _IList<_IXMLObject> sequenceTable(final String method) {
        // The mirror guard for position-based operations, which fails on an object.
        return this.isArray ? this.xmlObjects : this.throwUnsupportedOperation(method);
    }

    protected _IXMLObject putXmlObject(final QName identifier, final _IXMLObject value, final boolean returnThis) {
        // A null identifier is refused with the message key serialize.key, and an existing child
        // under an equal identifier is replaced.
        this.mappingTable("putSObject(QName, _ISObject, boolean, boolean)").put(_HandlerObject.requireNonNull(identifier, "serialize.key"), value);
        return this.select(value, returnThis);
    }

    protected _IXMLObject addXmlObject(final int index, final _IXMLObject value, final boolean returnThis) {
        // Shared by every add overload and addSObject; the accepted indices are those of the
        // list's add.
        this.sequenceTable("addSObject(int, _ISObject, boolean, boolean)").add(index, value);
        return this.select(value, returnThis);
    }

    protected _IXMLObject replaceXmlObject(final int index, final _IXMLObject value, final boolean returnThis) {
        // Shared by every replace overload and replaceSObject; the accepted indices are those of
        // the list's replace.
        this.sequenceTable("replaceSObject(int, _ISObject, boolean, boolean)").replace(index, value);
        return this.select(value, returnThis);
    }
}
