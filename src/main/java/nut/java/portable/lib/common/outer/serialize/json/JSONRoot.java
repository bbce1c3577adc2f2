/*
 * Roots a JSON tree: it holds one top-level child value, builds every node kind with itself as
 * owner, and keeps a pool of cached nodes. The put methods create a node without caching it, fill
 * it and make it the child, replacing any earlier one. The new methods only build nodes, adding
 * them to the pool when asked; findSObject and removeSObject later fetch pooled nodes back.
 * Parsing runs through readFrom, whose result goes through finalizeParse into either the pool or
 * the child slot. Equality and hashing look only at the child, never at the pool.
 */
package nut.java.portable.lib.common.outer.serialize.json;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.InReaderStringIterator;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.exception.NutSObjectCacheException;
import nut.java.portable.lib.common.serialize.json.JSONReadOption;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

public class JSONRoot extends CommonJSONObject implements _IJSONRoot {

    private _IJSONObject child = null;
    private final JSONTransfer transfer = new JSONTransfer(this);
    /**
     * Holds nodes made with cache set to true, by cacheSObject or by a cached parse; findSObject
     * and removeSObject accept only nodes held here.
     */
    private final _ISet<_IJSONObject> jsonObjectPool = _HandlerCollection.<_IJSONObject>factory().hashSetOfIdentity();

    @Override
    public int getTypeValue() {
        return 9;
    }

    @Override
    public _IJSONObject getChild() {
        return child;
    }

    @Override
    public String getString() {
        // A fresh root has no child, so its string is null until a put or an uncached parse sets
        // one.
        if (getChild() == null) {
            return null;
        }
        return getChild().getString();
    }

    public JSONRoot() {
        super(null);
    }

    @Override
    public _IJSONObject putEmpty() {
        // Built with cache false, so the child is not also held in the pool; the root itself is
        // returned so calls can chain on it.
        child = newSEmpty(false);
        return this;
    }

    @Override
    public _IJSONObject putBoolean(Boolean value) {
        _IJSONObject newJsonObject = root().newSBoolean(false);
        newJsonObject.setBoolean(value);
        child = newJsonObject;
        return this;
    }

    @Override
    public _IJSONObject putInteger(_L_IBigInteger value) {
        _IJSONObject newJsonObject = root().newSInteger(false);
        newJsonObject.setInteger(value);
        child = newJsonObject;
        return this;
    }

    @Override
    public _IJSONObject putDecimal(_L_IBigDecimal value) {
        _IJSONObject newJsonObject = root().newSDecimal(false);
        newJsonObject.setDecimal(value);
        child = newJsonObject;
        return this;
    }

    @Override
    public _IJSONObject putString(String value) {
        _IJSONObject newJsonObject = root().newSString(false);
        newJsonObject.setString(value);
        child = newJsonObject;
        return this;
    }

    @Override
    public _IJSONObject putData(byte[] value) {
        _IJSONObject newJsonObject = root().newSData(false);
        newJsonObject.setData(value);
        child = newJsonObject;
        return this;
    }

    @Override
    public _IJSONObject putArray(boolean returnThis) {
        child = newSArray(false);
        return select(child, returnThis);
    }

    @Override
    public _IJSONObject putObject(boolean returnThis) {
        child = newSObject(false);
        return select(child, returnThis);
    }

    @Override
    public _IJSONObject putSObject(_ISObject value, boolean keepCache, boolean returnThis) {
        // With keepCache the node stays pooled while also serving as child; otherwise it is taken
        // out of the pool first. A null value or one that is not an _IJSONObject throws
        // NutSObjectCacheException either way.
        child = keepCache ? findSObject(value) : removeSObject(value);
        return select(child, returnThis);
    }

    @Override
    public _IJSONObject newSEmpty(boolean cache) {
        return tryCache(new JSONEmpty(this), cache);
    }

    @Override
    public _IJSONObject newSBoolean(boolean cache) {
        return tryCache(new JSONBoolean(this), cache);
    }

    @Override
    public _IJSONObject newSInteger(boolean cache) {
        return tryCache(new JSONInteger(this), cache);
    }

    @Override
    public _IJSONObject newSDecimal(boolean cache) {
        return tryCache(new JSONDecimal(this), cache);
    }

    @Override
    public _IJSONObject newSString(boolean cache) {
        return tryCache(new JSONString(this), cache);
    }

    @Override
    public _IJSONObject newSData(boolean cache) {
        return tryCache(new JSONData(this), cache);
    }

    @Override
    public _IJSONObject newSArray(boolean cache) {
        return tryCache(new JSONArray(this), cache);
    }

    @Override
    public _IJSONObject newSObject(boolean cache) {
        return tryCache(new JSONObject(this), cache);
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public _IJSONObject readFrom(_L_IInReader reader, boolean cache, int defaultTypeValue, _IReadOption... options) {
        _IJSONObject._IReader.Parameters parameters = new _IJSONObject._IReader.Parameters(cache, defaultTypeValue, options);
        // The ALLOW_COMMENTS read option alone decides whether the JSONReader accepts comments;
        // the raw reader is wrapped as a string iterator for it.
        return readFrom(new JSONReader(parameters.optionSet().contains(JSONReadOption.ALLOW_COMMENTS), this,
                new InReaderStringIterator(reader)), parameters);
    }

    @Override
    public _IJSONObject removeSObject(_ISObject value) {
        // The pool removal runs inside filter, so a value that was not pooled ends up empty and
        // throws with the not.removed key.
        return Optional.ofNullable(value)
                .filterInstanceCast(Clazz.of(_IJSONObject.class))
                .filter(jsonObjectPool::remove)
                .orElseThrow(() -> _HandlerException.newOptionInstance(NutSObjectCacheException::new, "not.removed"));
    }

    @Override
    public _IJSONObject findSObject(_ISObject value) {
        return Optional.ofNullable(value)
                .filterInstanceCast(Clazz.of(_IJSONObject.class))
                .map(jsonObjectPool::find)
                .orElseThrow(() -> _HandlerException.newOptionInstance(NutSObjectCacheException::new, "not.found"));
    }

    @Override
    public _IJSONObject readFrom(_IJSONObject._IReader reader, _IJSONObject._IReader.Parameters parameters) {
        try {
            while (reader.hasNext()) {
                int flags = reader.parse(null, parameters);
                // the top-level value: read its content, then take its closing bracket
                if (reader.containsSignal(flags, _IJSONObject.Signal.OBJECT_CREATED)) {
                    // The freshly created node reads its own content from the shared reader before
                    // the root looks at it again.
                    _IJSONObject target = reader.popTarget().readFrom(reader, parameters);
                    if (target.isComplexObject()) {
                        reader.parse(null, parameters);
                    }
                    // Returns as soon as the first value is complete, so any later input is not
                    // read by this loop.
                    return finalizeParse(reader.finish(target, parameters), parameters);
                }
            }
            // Reached when the input held no value at all; finalizeParse then falls back to the
            // default type.
            return finalizeParse(null, parameters);
        } catch (Exception e) {
            // Every failure, including those from nested node reads, is rethrown as the exception
            // the reader builds.
            throw reader.newException(e);
        }
    }

    @Override
    public _IJSONRoot root() {
        return this;
    }

    @Override
    public _IJSONObject cacheSObject(_ISObject value) {
        // The transferred copy is always pooled, whatever the cache flag of other calls.
        return tryCache(transfer.transfer(value, false), true);
    }

    @Override
    public boolean equals(Object o) {
        // Two roots with equal children count as equal even when their pools differ.
        return (this == o) || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(child, ((JSONRoot) other).child)).isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(child);
    }

    /**
     * When nothing was parsed, a node of the default type is made through transfer; if that yields
     * null, null is returned and neither child nor pool changes. With caching on, the result joins
     * the pool and the current child is left as it was; otherwise the result replaces the child.
     */
    protected _IJSONObject finalizeParse(_IJSONObject newJsonObject, _IJSONObject._IReader.Parameters parameters) {
        if (newJsonObject == null) {
            newJsonObject = transfer.newInstance(parameters.defaultTypeValue());
            if (newJsonObject == null) {
                return null;
            }
        }
        if (parameters.isCache()) {
            jsonObjectPool.add(newJsonObject);
        } else {
            child = newJsonObject;
        }
        return newJsonObject;
    }

    /**
     * Returns the same instance it was given, so callers keep using the node they built.
     */
    protected _IJSONObject tryCache(_IJSONObject jsonObject, boolean cache) {
        if (cache) {
            jsonObjectPool.add(jsonObject);
        }
        return jsonObject;
    }

}
