/*
 * A YAML mapping from names to child YAML objects, kept in insertion order. Children are built
 * through the root's factory methods without caching, stored by putYamlObject and read back by
 * name; style and syntax settings are pushed down to the children. When parsing, the mapping reads
 * from the shared reader, taking each key the reader holds and pairing it with the next created
 * child. That child then reads its own content before the loop goes on, until the reader signals
 * the end of this mapping.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import java.util.Iterator;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.yaml.BlockChomping;
import nut.java.portable.lib.common.serialize.yaml.BlockStyle;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;

public class YAMLObject extends CommonYAMLObject {
    @Override
    public int getTypeValue() {
        // 8 is the type value of a mapping, the same key the transfer and writer tables use for
        // objects.
        return 8;
    }

    @Override
    public String getString() {
        // A mapping has no scalar text of its own, so it gives its toString text.
        return this.toString();
    }

    /**
     * A linked hash map keeps entries in the order they were put, which is the order
     * mappingObjects and the apply methods see them in.
     */
    private final _IMap<String, _IYAMLObject> identifiersToYamlObjects = _HandlerMap.factory()
            .newLinkedHashMap();

    public YAMLObject(_IYAMLRoot root) {
        super(root);
    }

    @Override
    public _IYAMLObject applyJsonSyntax(boolean jsonSyntax) {
        for (Iterator<Entry<String, _IYAMLObject>> it = this.identifiersToYamlObjects.entrySet()
                .iterator(); it.hasNext(); ) {
            // Every child gets the setting, whatever its type, before this mapping takes it
            // through super.
            it.next().getValue()
                    .applyJsonSyntax(jsonSyntax);
        }
        return super.applyJsonSyntax(jsonSyntax);
    }

    @Override
    public _IYAMLObject applyBlockStyle(BlockStyle blockStyle) {
        for (Iterator<Entry<String, _IYAMLObject>> it = this.identifiersToYamlObjects.entrySet()
                .iterator(); it.hasNext(); ) {
            _IYAMLObject yamlObject = it.next().getValue();
            // Only strings and complex children take a block style; other scalars are skipped. The
            // mapping keeps no style itself, so it returns itself without calling super.
            if (yamlObject.isString() || yamlObject.isComplexObject()) {
                yamlObject.applyBlockStyle(blockStyle);
            }
        }
        return this;
    }

    @Override
    public _IYAMLObject applyBlockChomping(BlockChomping blockChomping) {
        for (Iterator<Entry<String, _IYAMLObject>> it = this.identifiersToYamlObjects.entrySet()
                .iterator(); it.hasNext(); ) {
            _IYAMLObject yamlObject = it.next().getValue();
            // Same filter as applyBlockStyle: only strings and complex children take the chomping.
            if (yamlObject.isString() || yamlObject.isComplexObject()) {
                yamlObject.applyBlockChomping(blockChomping);
            }
        }
        return this;
    }

    @Override
    public _IYAMLObject putEmpty(String name) {
        // The child is created with cache false, so it belongs only to this mapping and not to the
        // root's pool; every put method here does the same.
        return this.putYamlObject(name, this.root()
                .newSEmpty(false), true);
    }

    @Override
    public _IYAMLObject putBoolean(String name, Boolean value) {
        _IYAMLObject newYamlObject = this.root()
                .newSBoolean(false);
        newYamlObject.setBoolean(value);
        // Scalar puts always pass true for returnThis.
        return this.putYamlObject(name, newYamlObject, true);
    }

    @Override
    public _IYAMLObject putInteger(String name, _L_IBigInteger value) {
        _IYAMLObject newYamlObject = this.root()
                .newSInteger(false);
        newYamlObject.setInteger(value);
        return this.putYamlObject(name, newYamlObject, true);
    }

    @Override
    public _IYAMLObject putDecimal(String name, _L_IBigDecimal value) {
        _IYAMLObject newYamlObject = this.root()
                .newSDecimal(false);
        newYamlObject.setDecimal(value);
        return this.putYamlObject(name, newYamlObject, true);
    }

    @Override
    public _IYAMLObject putString(String name, String value) {
        _IYAMLObject newYamlObject = this.root()
                .newSString(false);
        newYamlObject.setString(value);
        return this.putYamlObject(name, newYamlObject, true);
    }

    @Override
    public _IYAMLObject putData(String name, byte[] value) {
        _IYAMLObject newYamlObject = this.root()
                .newSData(false);
        newYamlObject.setData(value);
        return this.putYamlObject(name, newYamlObject, true);
    }

    @Override
    public _IYAMLObject putArray(String name, boolean returnThis) {
        // returnThis is passed to select together with the new array; the scalar puts fix it to
        // true.
        return this.putYamlObject(name, this.root()
                .newSArray(false), returnThis);
    }

    @Override
    public _IYAMLObject putObject(String name, boolean returnThis) {
        return this.putYamlObject(name, this.root()
                .newSObject(false), returnThis);
    }

    @Override
    public _IYAMLObject putSObject(String name, _ISObject value, boolean keepCache, boolean returnThis) {
        // With keepCache the value is looked up with findSObject and left where it is; otherwise
        // removeSObject takes it out before it is stored here.
        return this.putYamlObject(name, keepCache ? this.findSObject(value) : this.removeSObject(value), returnThis);
    }

    @Override
    public Boolean findBoolean(String name) {
        // The conversion is the child's own, so a string child is converted by its getBoolean and
        // a boolean child returns its value.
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
    public _IYAMLObject findObject(String name) {
        // Returns what the map's find gives for the name; nothing is created for a missing name.
        return this.identifiersToYamlObjects.find(name);
    }

    @Override
    public _IYAMLObject removeObject(String name, boolean returnThis) {
        // The removed child is passed to select with returnThis, which decides what the caller
        // gets back.
        return this.select(this.identifiersToYamlObjects.remove(name), returnThis);
    }

    @Override
    public <T extends _ISObject> _IMap<String, T> mappingObjects() {
        // The map is cast to the caller's element type without checks and wrapped as unmodifiable,
        // so callers can read entries but cannot change them.
        return _HandlerMap.<String, T>factory()
                .newUnmodifiableMap(_HandlerObject.cast(this.identifiersToYamlObjects));
    }

    @Override
    public void clear() {
        this.identifiersToYamlObjects.clear();
    }

    @Override
    public int size() {
        return this.identifiersToYamlObjects.size();
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    /**
     * Reads the entries of a block (or flow) mapping: a key is kept by the reader until its value is created.
     */
    @Override
    public _IYAMLObject readFrom(_IYAMLObject._IReader reader, _IYAMLObject._IReader.Parameters parameters) {
        // the first key of a block mapping was read before the mapping was created
        reader.popKeyRefreshLast();
        // Each pass parses one step with this mapping as the target. The three signal checks are
        // independent, so one signal can trigger more than one of them.
        while (reader.hasNext()) {
            int signal = reader.parse(this, parameters);
            // a key of this object: kept until its value comes, even when the value opens a nested block
            if (reader.containsSignal(signal, _IYAMLObject.Signal.KEY_CREATED)) {
                reader.popKeyRefreshLast();
            }
            // the value of the current key
            if (reader.containsSignal(signal, _IYAMLObject.Signal.OBJECT_CREATED)) {
                _IYAMLObject child = reader.popTarget();
                if (reader.isJsonSyntax()) {
                    // In JSON syntax the child is marked before it reads, so it parses its own
                    // content under the same rules.
                    child.setJsonSyntax(true);
                }
                // The key is popped before the child reads, because a child mapping begins its own
                // read by popping a key; the entry also exists before its content is filled.
                this.putYamlObject(reader.popKey(), child, true);
                child.readFrom(reader, parameters);
            }
            // this object is complete
            if (reader.containsSignal(signal, _IYAMLObject.Signal.EXIT_OBJECT)) {
                // Returning hands control back to the caller's loop, which goes on with the
                // enclosing node.
                return this;
            }
        }
        // Running out of input without an exit signal ends a block mapping, but a JSON-syntax
        // mapping needs its closing bracket, so it fails with the unexpected-end option.
        if (this.getJsonSyntax()) {
            throw reader.newException(reader.newExceptionParameters()
                    .setUnexpectedEndOption());
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the other object passes filterEqualsCast with this class and has an equal
        // entry map; hashCode uses the same map.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(this.getClazz())
                .filter(another -> _HandlerObject.equals(YAMLObject.this.identifiersToYamlObjects,
                        ((YAMLObject) another).identifiersToYamlObjects))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(YAMLObject.this.identifiersToYamlObjects);
    }

    protected _IYAMLObject putYamlObject(String name, _IYAMLObject value, boolean returnThis) {
        // A null name fails in requireNonNull with the serialize.key message before anything is
        // stored.
        this.identifiersToYamlObjects.put(_HandlerObject.requireNonNull(name, "serialize.key"), value);
        return this.select(value, returnThis);
    }
}
