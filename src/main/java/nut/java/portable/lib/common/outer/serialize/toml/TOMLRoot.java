/*
 * Roots a TOML tree: it holds at most one top-level child, creates every kind of node bound to
 * itself, and keeps a pool of cached nodes apart from that child. The put methods replace the
 * child with a fresh uncached node, while the newS methods add their node to the pool only when
 * asked. Parsing wraps an input reader in a TOMLReader, reads the first top-level value, and then
 * either sets it as the child or pools it, depending on the cache parameter.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.InReaderStringIterator;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.exception.NutSObjectCacheException;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

public class TOMLRoot extends CommonTOMLObject implements _ITOMLRoot {
    @Override
    public int getTypeValue() {
        return 9;
    }

    @Override
    public _ITOMLObject getChild() {
        return child;
    }

    @Override
    public String getString() {
        if (this.getChild() == null) {
            return null;
        }
        return this.getChild()
                .getString();
    }

    /**
     * Null until a put method or an uncached parse sets it, so getString and applyInlineSyntax
     * check for null first.
     */
    private _ITOMLObject child = null;
    /**
     * Converts other serialized objects into nodes of this root and builds default nodes; it is
     * made in the constructor because it needs this root.
     */
    private final TOMLTransfer transfer;
    /**
     * Nodes created, transferred or parsed with caching on; findSObject reads from here and
     * removeSObject takes nodes out.
     */
    private final _ISet<_ITOMLObject> tomlObjectPool = _HandlerCollection.<_ITOMLObject>factory()
            .hashSetOfIdentity();

    public TOMLRoot() {
        // A root has no root of its own, so null goes to the parent constructor and root() returns
        // this instead.
        super(null);
        this.transfer = new TOMLTransfer(TOMLRoot.this);
    }

    @Override
    public _ITOMLObject applyInlineSyntax(boolean inlineSyntax) {
        if (this.getChild() != null) {
            this.getChild()
                    .applyInlineSyntax(inlineSyntax);
        }
        return super.applyInlineSyntax(inlineSyntax);
    }

    /**
     * Each put replaces any existing child, and the new node is not pooled because it is created
     * with cache false.
     */
    @Override
    public _ITOMLObject putEmpty() {
        child = this.newSEmpty(false);
        return this;
    }

    @Override
    public _ITOMLObject putBoolean(Boolean value) {
        _ITOMLObject newTomlObject = this.root()
                .newSBoolean(false);
        newTomlObject.setBoolean(value);
        child = newTomlObject;
        return this;
    }

    @Override
    public _ITOMLObject putInteger(_L_IBigInteger value) {
        _ITOMLObject newTomlObject = this.root()
                .newSInteger(false);
        newTomlObject.setInteger(value);
        child = newTomlObject;
        return this;
    }

    @Override
    public _ITOMLObject putDecimal(_L_IBigDecimal value) {
        _ITOMLObject newTomlObject = this.root()
                .newSDecimal(false);
        newTomlObject.setDecimal(value);
        child = newTomlObject;
        return this;
    }

    @Override
    public _ITOMLObject putString(String value) {
        _ITOMLObject newTomlObject = this.root()
                .newSString(false);
        newTomlObject.setString(value);
        child = newTomlObject;
        return this;
    }

    @Override
    public _ITOMLObject putData(byte[] value) {
        _ITOMLObject newTomlObject = this.root()
                .newSData(false);
        newTomlObject.setData(value);
        child = newTomlObject;
        return this;
    }

    @Override
    public _ITOMLObject putArray(boolean returnThis) {
        child = this.newSArray(false);
        return this.select(child, returnThis);
    }

    @Override
    public _ITOMLObject putObject(boolean returnThis) {
        child = this.newSObject(false);
        return this.select(child, returnThis);
    }

    /**
     * keepCache chooses findSObject, which leaves value in the pool, or removeSObject, which takes
     * it out. Both throw NutSObjectCacheException when value is not pooled, and in that case the
     * child is left unchanged.
     */
    @Override
    public _ITOMLObject putSObject(_ISObject value, boolean keepCache, boolean returnThis) {
        child = keepCache ? this.findSObject(value) : this.removeSObject(value);
        return this.select(child, returnThis);
    }

    /**
     * With cache true the new node joins the pool before it is returned, and every newS method
     * below works the same way.
     */
    @Override
    public _ITOMLObject newSEmpty(boolean cache) {
        return this.tryCache(new TOMLEmpty(TOMLRoot.this), cache);
    }

    @Override
    public _ITOMLObject newSBoolean(boolean cache) {
        return this.tryCache(new TOMLBoolean(TOMLRoot.this), cache);
    }

    @Override
    public _ITOMLObject newSInteger(boolean cache) {
        return this.tryCache(new TOMLInteger(TOMLRoot.this), cache);
    }

    @Override
    public _ITOMLObject newSDecimal(boolean cache) {
        return this.tryCache(new TOMLDecimal(TOMLRoot.this), cache);
    }

    @Override
    public _ITOMLObject newSString(boolean cache) {
        return this.tryCache(new TOMLString(TOMLRoot.this), cache);
    }

    @Override
    public _ITOMLObject newSData(boolean cache) {
        return this.tryCache(new TOMLData(TOMLRoot.this), cache);
    }

    @Override
    public _ITOMLObject newSArray(boolean cache) {
        return this.tryCache(new TOMLArray(TOMLRoot.this), cache);
    }

    @Override
    public _ITOMLObject newSObject(boolean cache) {
        return this.tryCache(new TOMLObject(TOMLRoot.this), cache);
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    /**
     * Entry point for text input: the reader is wrapped for string iteration into a TOMLReader for
     * this root, and the flags are bundled into Parameters.
     */
    @Override
    public _ITOMLObject readFrom(_L_IInReader reader, boolean cache, int defaultTypeValue, _IReadOption... options) {
        return this.readFrom(new TOMLReader(TOMLRoot.this, new InReaderStringIterator(reader)),
                new _ITOMLObject._IReader.Parameters(cache, defaultTypeValue, options));
    }

    /**
     * The removal happens inside the filter, so a null value, a value that is not a TOML node, or
     * one absent from the pool makes this throw the not.removed cache exception.
     */
    @Override
    public _ITOMLObject removeSObject(_ISObject value) {
        return Optional.ofNullable(value)
                .filterInstanceCast(Clazz.of(_ITOMLObject.class))
                .filter(this.tomlObjectPool::remove)
                .orElseThrow(() -> _HandlerException.newOptionInstance(
                        NutSObjectCacheException::new, "not.removed"));
    }

    /**
     * Lookup only, so the pool keeps the node; a null value, a value that is not a TOML node, or a
     * failed pool lookup throws the not.found cache exception.
     */
    @Override
    public _ITOMLObject findSObject(_ISObject value) {
        return Optional.ofNullable(value)
                .filterInstanceCast(Clazz.of(_ITOMLObject.class))
                .map(this.tomlObjectPool::find)
                .orElseThrow(() -> _HandlerException.newOptionInstance(
                        NutSObjectCacheException::new, "not.found"));
    }

    @Override
    public _ITOMLObject readFrom(_ITOMLObject._IReader reader, _ITOMLObject._IReader.Parameters parameters) {
        try {
            // Parsing stops at the first target-ready signal. That node reads its own content, the
            // reader's finish step runs on the result, and finalizeParse decides where it goes.
            while (reader.hasNext()) {
                int signal = reader.parse(null, parameters);
                // the reader has the top-level value target ready
                if (reader.containsSignal(signal, 2097152)) {
                    _ITOMLObject target = reader.popTarget();
                    return this.finalizeParse(reader.finish(target.readFrom(reader, parameters), parameters),
                            parameters);
                }
            }
            // Input ended without a top-level value: the reader may reject its state here, and
            // otherwise a default node is built.
            reader.throwIfIllegalState();
            return this.finalizeParse(null, parameters);
        } catch (Exception e) {
            throw reader.newException(e);
        }
    }

    @Override
    public _ITOMLRoot root() {
        return this;
    }

    /**
     * The value is converted by transfer and always pooled, since tryCache receives true.
     */
    @Override
    public _ITOMLObject cacheSObject(_ISObject value) {
        return this.tryCache(transfer.transfer(value, false), true);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(this.getClazz())
                .filter(another -> _HandlerObject.equals(TOMLRoot.this.child, ((TOMLRoot) another).child))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(TOMLRoot.this.child);
    }

    protected _ITOMLObject finalizeParse(_ITOMLObject newTomlObject, _ITOMLObject._IReader.Parameters parameters) {
        // With no parsed node, one is made from parameters.defaultTypeValue(). If transfer yields
        // none, null is returned and neither the child nor the pool changes.
        if (newTomlObject == null) {
            newTomlObject = transfer.newInstance(parameters.defaultTypeValue());
            if (newTomlObject == null) {
                return null;
            }
        }
        // A cached parse adds the node to the pool and keeps the current child; otherwise the node
        // becomes the child.
        if (parameters.isCache()) {
            this.tomlObjectPool.add(newTomlObject);
        } else {
            this.child = newTomlObject;
        }
        return newTomlObject;
    }

    protected _ITOMLObject tryCache(_ITOMLObject tomlObject, boolean cache) {
        if (cache) {
            this.tomlObjectPool.add(tomlObject);
        }
        return tomlObject;
    }
}
