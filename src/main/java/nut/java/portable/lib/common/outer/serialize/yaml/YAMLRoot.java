/*
 * Top of a YAML document: holds at most one child node, creates every node kind bound to itself,
 * and keeps an identity pool of cached nodes beside that child. The newS methods make nodes that
 * are either left free or added to the pool, and the put methods replace the child. Parsing builds
 * a YAMLReader over the input and lets the first created node read the rest. finalizeParse then
 * stores the result as the child or, in cache mode, in the pool. A YAMLTransfer bound to this root
 * converts other serialized objects for cacheSObject.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.InReaderStringIterator;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.exception.NutSObjectCacheException;
import nut.java.portable.lib.common.serialize.yaml.BlockChomping;
import nut.java.portable.lib.common.serialize.yaml.BlockStyle;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

public class YAMLRoot extends CommonYAMLObject implements _IYAMLRoot {
    @Override
    public int getTypeValue() {
        // 9 is the root's type value, the key JSONWriter also uses for roots.
        return 9;
    }

    @Override
    public _IYAMLObject getChild() {
        return child;
    }

    @Override
    public String getString() {
        // Without a child the document has no string; otherwise the child's own string is
        // returned.
        if (this.getChild() == null) {
            return null;
        }
        return this.getChild()
                .getString();
    }

    private _IYAMLObject child = null;
    private final YAMLTransfer transfer;
    /**
     * An identity set: two equal but distinct nodes are both kept, and only the same instance is
     * matched.
     */
    private final _ISet<_IYAMLObject> yamlObjectPool = _HandlerCollection.<_IYAMLObject>factory()
            .hashSetOfIdentity();

    public YAMLRoot() {
        // A root has no root above it, hence null for super; root() returns this instead.
        super(null);
        // The transfer is bound to this root, so the nodes it creates belong here.
        this.transfer = new YAMLTransfer(YAMLRoot.this);
    }

    @Override
    public _IYAMLObject applyJsonSyntax(boolean jsonSyntax) {
        // The child takes the setting first, then the root itself through super; a childless root
        // only sets its own.
        if (this.getChild() != null) {
            this.getChild()
                    .applyJsonSyntax(jsonSyntax);
        }
        return super.applyJsonSyntax(jsonSyntax);
    }

    @Override
    public _IYAMLObject applyBlockStyle(BlockStyle blockStyle) {
        // Only a string or complex child takes the style; the root keeps none of its own.
        if (this.getChild() != null && (this.getChild().isString() || this.getChild().isComplexObject())) {
            this.getChild()
                    .applyBlockStyle(blockStyle);
        }
        return this;
    }

    @Override
    public _IYAMLObject applyBlockChomping(BlockChomping blockChomping) {
        if (this.getChild() != null && (this.getChild().isString() || this.getChild().isComplexObject())) {
            this.getChild()
                    .applyBlockChomping(blockChomping);
        }
        return this;
    }

    @Override
    public _IYAMLObject putEmpty() {
        // Every put replaces the child; the previous child is dropped, not pooled.
        child = this.newSEmpty(false);
        return this;
    }

    @Override
    public _IYAMLObject putBoolean(Boolean value) {
        // root() is this root, and cache false keeps the new node out of the pool since it becomes
        // the child.
        _IYAMLObject newYamlObject = this.root()
                .newSBoolean(false);
        newYamlObject.setBoolean(value);
        child = newYamlObject;
        return this;
    }

    @Override
    public _IYAMLObject putInteger(_L_IBigInteger value) {
        _IYAMLObject newYamlObject = this.root()
                .newSInteger(false);
        newYamlObject.setInteger(value);
        child = newYamlObject;
        return this;
    }

    @Override
    public _IYAMLObject putDecimal(_L_IBigDecimal value) {
        _IYAMLObject newYamlObject = this.root()
                .newSDecimal(false);
        newYamlObject.setDecimal(value);
        child = newYamlObject;
        return this;
    }

    @Override
    public _IYAMLObject putString(String value) {
        _IYAMLObject newYamlObject = this.root()
                .newSString(false);
        newYamlObject.setString(value);
        child = newYamlObject;
        return this;
    }

    @Override
    public _IYAMLObject putData(byte[] value) {
        _IYAMLObject newYamlObject = this.root()
                .newSData(false);
        newYamlObject.setData(value);
        child = newYamlObject;
        return this;
    }

    @Override
    public _IYAMLObject putArray(boolean returnThis) {
        child = this.newSArray(false);
        // The new array becomes the child either way; returnThis, through select, decides which of
        // the two is returned.
        return this.select(child, returnThis);
    }

    @Override
    public _IYAMLObject putObject(boolean returnThis) {
        child = this.newSObject(false);
        return this.select(child, returnThis);
    }

    @Override
    public _IYAMLObject putSObject(_ISObject value, boolean keepCache, boolean returnThis) {
        // With keepCache the pooled value stays in the pool and also becomes the child; otherwise
        // it is taken out of the pool first, and removeSObject throws if it was not pooled.
        child = keepCache ? this.findSObject(value) : this.removeSObject(value);
        return this.select(child, returnThis);
    }

    @Override
    public _IYAMLObject newSEmpty(boolean cache) {
        // Each factory binds the node to this root; cache true also adds it to the pool, and false
        // leaves it free for the caller to place.
        return this.tryCache(new YAMLEmpty(YAMLRoot.this), cache);
    }

    @Override
    public _IYAMLObject newSBoolean(boolean cache) {
        return this.tryCache(new YAMLBoolean(YAMLRoot.this), cache);
    }

    @Override
    public _IYAMLObject newSInteger(boolean cache) {
        return this.tryCache(new YAMLInteger(YAMLRoot.this), cache);
    }

    @Override
    public _IYAMLObject newSDecimal(boolean cache) {
        return this.tryCache(new YAMLDecimal(YAMLRoot.this), cache);
    }

    @Override
    public _IYAMLObject newSString(boolean cache) {
        return this.tryCache(new YAMLString(YAMLRoot.this), cache);
    }

    @Override
    public _IYAMLObject newSData(boolean cache) {
        return this.tryCache(new YAMLData(YAMLRoot.this), cache);
    }

    @Override
    public _IYAMLObject newSArray(boolean cache) {
        return this.tryCache(new YAMLArray(YAMLRoot.this), cache);
    }

    @Override
    public _IYAMLObject newSObject(boolean cache) {
        return this.tryCache(new YAMLObject(YAMLRoot.this), cache);
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public _IYAMLObject readFrom(_L_IInReader reader, boolean cache, int defaultTypeValue, _IReadOption... options) {
        // The parameters carry the cache flag, the default type value and the read options; the
        // tab option drawn from them reaches the reader as null when absent.
        _IYAMLObject._IReader.Parameters parameters = new _IYAMLObject._IReader.Parameters(cache, defaultTypeValue, options);
        return this.readFrom(new YAMLReader(_IYAMLObject.computeTabOption(parameters).orElseNull(), YAMLRoot.this,
                new InReaderStringIterator(reader)), parameters);
    }

    @Override
    public _IYAMLObject removeSObject(_ISObject value) {
        // Only a YAML object that is actually in the pool is removed and returned. Null, another
        // kind of object or an unpooled one ends in a NutSObjectCacheException with not.removed.
        return Optional.ofNullable(value)
                .filterInstanceCast(Clazz.of(_IYAMLObject.class))
                .filter(this.yamlObjectPool::remove)
                .orElseThrow(() -> _HandlerException.newOptionInstance(
                        NutSObjectCacheException::new, "not.removed"));
    }

    @Override
    public _IYAMLObject findSObject(_ISObject value) {
        // The value is looked up in the pool by identity; null or a non-YAML object ends in a
        // NutSObjectCacheException with not.found.
        return Optional.ofNullable(value)
                .filterInstanceCast(Clazz.of(_IYAMLObject.class))
                .map(this.yamlObjectPool::find)
                .orElseThrow(() -> _HandlerException.newOptionInstance(
                        NutSObjectCacheException::new, "not.found"));
    }

    /**
     * Reads the single top-level node of the document; only blanks, comments and the closing bracket of a top-level
     * flow collection may follow it.
     */
    @Override
    public _IYAMLObject readFrom(_IYAMLObject._IReader reader, _IYAMLObject._IReader.Parameters parameters) {
        try {
            _IYAMLObject target = null;
            while (reader.hasNext()) {
                // No target is passed, since at top level there is no enclosing node yet.
                int signal = reader.parse(null, parameters);
                // the top-level node
                if (reader.containsSignal(signal, _IYAMLObject.Signal.OBJECT_CREATED)) {
                    // A second top-level node is an error.
                    if (target != null) {
                        throw reader.newException(reader.newExceptionParameters());
                    }
                    target = reader.popTarget();
                    // The node consumes its content here, so the loop only meets what follows it.
                    target.readFrom(reader, parameters);
                }
            }
            // An empty input still reaches finalizeParse, with a null target.
            return this.finalizeParse(target, parameters);
        } catch (Exception e) {
            // Every failure, including the second-node error above, is wrapped through the
            // reader's newException.
            throw reader.newException(e);
        }
    }

    @Override
    public _IYAMLRoot root() {
        return this;
    }

    @Override
    public _IYAMLObject cacheSObject(_ISObject value) {
        // The value is converted by the transfer into a node of this root, and that node is always
        // added to the pool.
        return this.tryCache(transfer.transfer(value, false), true);
    }

    @Override
    public boolean equals(Object o) {
        // Roots are equal when they are the same class and their children are equal, with null
        // allowed; pools do not count.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(this.getClazz())
                .filter(another -> _HandlerObject.equals(YAMLRoot.this.child, ((YAMLRoot) another).child))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(YAMLRoot.this.child);
    }

    protected _IYAMLObject finalizeParse(_IYAMLObject newYamlObject, _IYAMLObject._IReader.Parameters parameters) {
        if (newYamlObject == null) {
            // With nothing parsed, the default type value picks a fresh node through the transfer;
            // if none comes back, null is returned and neither the child nor the pool changes.
            newYamlObject = transfer.newInstance(parameters.defaultTypeValue());
            if (newYamlObject == null) {
                return null;
            }
        }
        // In cache mode the parsed node goes to the pool and the current child stays; otherwise
        // the node replaces the child.
        if (parameters.isCache()) {
            this.yamlObjectPool.add(newYamlObject);
        } else {
            this.child = newYamlObject;
        }
        return newYamlObject;
    }

    protected _IYAMLObject tryCache(_IYAMLObject yamlObject, boolean cache) {
        // Adding is by identity, so pooling the same node twice keeps one entry.
        if (cache) {
            this.yamlObjectPool.add(yamlObject);
        }
        return yamlObject;
    }
}
