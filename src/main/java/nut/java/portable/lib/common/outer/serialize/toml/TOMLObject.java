/*
 * Models a TOML table as an insertion-ordered map from key names to child nodes. The put methods
 * get a fresh node from the root with caching off, fill it and store it under the name through
 * putTomlObject. The find methods read a child back and convert it with that child's own getter.
 * readFrom fills the table from a shared reader, creating or reusing children key by key and
 * recursing into each one with this table as parent, and equality and hashing rest only on the map
 * contents.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import java.util.Iterator;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.toml.TOMLKey;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;

public class TOMLObject extends CommonTOMLObject {
    @Override
    public int getTypeValue() {
        return 8;
    }

    @Override
    public String getString() {
        return this.toString();
    }

    /**
     * Created through newLinkedHashMap, so iteration in applyInlineSyntax and in the
     * mappingObjects view follows insertion order.
     */
    private final _IMap<String, _ITOMLObject> identifiersToTomlObjects = _HandlerMap.factory()
            .newLinkedHashMap();

    public TOMLObject(_ITOMLRoot root) {
        super(root);
    }

    /**
     * Children are switched first and this table last, so the whole subtree ends up with the same
     * inline setting.
     */
    @Override
    public _ITOMLObject applyInlineSyntax(boolean inlineSyntax) {
        for (Iterator<Entry<String, _ITOMLObject>> it = this.identifiersToTomlObjects.entrySet()
                .iterator(); it.hasNext(); ) {
            Entry<String, _ITOMLObject> entry = it.next();
            entry.getValue()
                    .applyInlineSyntax(inlineSyntax);
        }
        return super.applyInlineSyntax(inlineSyntax);
    }

    @Override
    public _ITOMLObject putEmpty(String name) {
        return this.putTomlObject(name, this.root()
                .newSEmpty(false), true);
    }

    @Override
    public _ITOMLObject putBoolean(String name, Boolean value) {
        // Nodes made here are not put into the root's pool because cache is false; they belong
        // only to this table.
        _ITOMLObject newTomlObject = this.root()
                .newSBoolean(false);
        newTomlObject.setBoolean(value);
        return this.putTomlObject(name, newTomlObject, true);
    }

    @Override
    public _ITOMLObject putInteger(String name, _L_IBigInteger value) {
        _ITOMLObject newTomlObject = this.root()
                .newSInteger(false);
        newTomlObject.setInteger(value);
        return this.putTomlObject(name, newTomlObject, true);
    }

    @Override
    public _ITOMLObject putDecimal(String name, _L_IBigDecimal value) {
        _ITOMLObject newTomlObject = this.root()
                .newSDecimal(false);
        newTomlObject.setDecimal(value);
        return this.putTomlObject(name, newTomlObject, true);
    }

    @Override
    public _ITOMLObject putString(String name, String value) {
        _ITOMLObject newTomlObject = this.root()
                .newSString(false);
        newTomlObject.setString(value);
        return this.putTomlObject(name, newTomlObject, true);
    }

    @Override
    public _ITOMLObject putData(String name, byte[] value) {
        _ITOMLObject newTomlObject = this.root()
                .newSData(false);
        newTomlObject.setData(value);
        return this.putTomlObject(name, newTomlObject, true);
    }

    @Override
    public _ITOMLObject putArray(String name, boolean returnThis) {
        return this.putTomlObject(name, this.root()
                .newSArray(false), returnThis);
    }

    @Override
    public _ITOMLObject putObject(String name, boolean returnThis) {
        return this.putTomlObject(name, this.root()
                .newSObject(false), returnThis);
    }

    /**
     * keepCache chooses whether value is turned into the stored node through findSObject or
     * through removeSObject.
     */
    @Override
    public _ITOMLObject putSObject(String name, _ISObject value, boolean keepCache, boolean returnThis) {
        return this.putTomlObject(name, keepCache ? this.findSObject(value) : this.removeSObject(value), returnThis);
    }

    /**
     * Each find method chains the getter straight onto findObject, so the child's own conversion
     * applies: findString on an integer child gives its text, and findInteger on a decimal child
     * gives BigDecimal.toBigInteger of it.
     */
    @Override
    public Boolean findBoolean(String name) {
        return this.findObject(name)
                .getBoolean();
    }

    @Override
    public BigInteger findInteger(String name) {
        return this.findObject(name)
                .getInteger();
    }

    @Override
    public BigDecimal findDecimal(String name) {
        return this.findObject(name)
                .getDecimal();
    }

    @Override
    public String findString(String name) {
        return this.findObject(name)
                .getString();
    }

    @Override
    public byte[] findData(String name) {
        return this.findObject(name)
                .getData();
    }

    @Override
    public _ITOMLObject findObject(String name) {
        return this.identifiersToTomlObjects.find(name);
    }

    @Override
    public _ITOMLObject removeObject(String name, boolean returnThis) {
        return this.select(this.identifiersToTomlObjects.remove(name), returnThis);
    }

    /**
     * The view is cast unchecked to the caller's T, so T has to match the actual child types.
     */
    @Override
    public <T extends _ISObject> _IMap<String, T> mappingObjects() {
        return _HandlerMap.<String, T>factory()
                .newUnmodifiableMap(_HandlerObject.cast(this.identifiersToTomlObjects));
    }

    @Override
    public void clear() {
        this.identifiersToTomlObjects.clear();
    }

    @Override
    public int size() {
        return this.identifiersToTomlObjects.size();
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public _ITOMLObject readFrom(_ITOMLObject._IReader reader, _ITOMLObject._IReader.Parameters parameters) {
        // Kept across loop passes: when the reader has no remaining key part, the coordinator from
        // an earlier pass is reused, and requireNonNull fails if none was ever taken.
        TOMLKey.Coordinator coordinator = null;
        _ITOMLObject._IReader.Parameters within = parameters.withParent(this);
        while (reader.hasNext()) {
            int signal = reader.parse(this, within);
            // the reader has a value target ready for the current key
            if (reader.containsSignal(signal, 2097152)) {
                _ITOMLObject child = reader.popTarget();
                if (reader.hasRemainingKey()) {
                    coordinator = reader.nextKeyCoordinator();
                }
                // An existing entry under this key is reused, so later key parts descend into it.
                // It counts as a duplicate only when it is not an array and no key part remains.
                if (this.identifiersToTomlObjects.containsKey(_HandlerObject.requireNonNull(coordinator)
                        .keyString())) {
                    child = this.identifiersToTomlObjects.find(coordinator.keyString());
                    if (!child.isArray() && !reader.hasRemainingKey()) {
                        throw reader.newExceptionAtMark(reader.newDuplicatedKeyExceptionParameters());
                    }
                } else if (this.identifiersToTomlObjects.containsKey(_HandlerObject.requireNonNull(
                        reader.firstKeyCoordinator())
                        .keyString())) {
                    // A new key whose first key part already names an entry here is rejected as a
                    // duplicate instead of shadowing that entry.
                    throw reader.newExceptionAtMark(reader.newDuplicatedKeyExceptionParameters());
                } else {
                    // A new child is linked into this table and handed back to the reader with
                    // addTarget before descending, so the recursive readFrom below fills a node
                    // that is already stored.
                    this.putTomlObject(coordinator.keyString(), child, true);
                    reader.addTarget(child);
                }
                // The coordinator takes the chosen child's type value and inline flag before that
                // child reads its own content.
                coordinator.replace(child.getTypeValue(), child.getInlineSyntax());
                child.readFrom(reader, within);
            }
            // this object is complete
            if (reader.containsSignal(signal, 1)) {
                return this;
            }
        }
        // Reaching the end of input is accepted only for a table in non-inline form; an inline
        // table ended that way fails with an unexpected-end error.
        if (this.getInlineSyntax()) {
            throw reader.newException(reader.newExceptionParameters()
                    .setUnexpectedEndOption());
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(this.getClazz())
                .filter(another -> _HandlerObject.equals(TOMLObject.this.identifiersToTomlObjects,
                        ((TOMLObject) another).identifiersToTomlObjects))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(TOMLObject.this.identifiersToTomlObjects);
    }

    /**
     * Every put path ends here: a null name fails with the key serialize.key, a repeated name goes
     * through the map's put, and select with returnThis picks the result.
     */
    protected _ITOMLObject putTomlObject(String name, _ITOMLObject value, boolean returnThis) {
        this.identifiersToTomlObjects.put(_HandlerObject.requireNonNull(name, "serialize.key"), value);
        return this.select(value, returnThis);
    }
}
