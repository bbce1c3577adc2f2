/*
 * Forms the top of an NGINX object tree: it owns one child, an identifier, a pool of cached nodes
 * and an NGINXTransfer bound to itself. Every newS* factory builds a node tied to this root and
 * adds it to the pool through tryCache when asked. The put* methods build an uncached node and
 * make it the child. Reading wraps the input in a fresh NGINXReader and parses into a temporary
 * NGINXObject. finalizeParse then either stores the result as the child or pools it, depending on
 * the cache flag.
 */
package nut.java.portable.lib.common.outer.serialize.nginx;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.InReaderStringIterator;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.exception.NutSObjectCacheException;
import nut.java.portable.lib.common.serialize.nginx._INGINXObject;
import nut.java.portable.lib.common.serialize.nginx._INGINXRoot;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

public class NGINXRoot extends CommonNGINXObject implements _INGINXRoot{

    private String identifier;

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int getTypeValue() {
        // Type value 9 has no entry in NGINXTransfer's table, which covers 1 to 8.
        return 9;
    }

    /**
     * Null until a put*, putSObject or a non-cached read sets it; getString, equals and hashCode
     * read it.
     */
    private _INGINXObject child = null;

    @Override
    public _INGINXObject getChild() {
        return child;
    }

    @Override
    public String getString() {
        if(getChild() == null){return null;}
        return getChild().getString();
    }

    @Override
    public _INGINXObject setIdentifier(String identifier) {
        this.identifier = identifier;return this;
    }

    private final NGINXTransfer transfer = new NGINXTransfer(this);
    /**
     * Holds nodes created or read with caching on; findSObject, removeSObject, cacheSObject and
     * finalizeParse work on it.
     */
    private final _ISet<_INGINXObject> nginxObjectPool =
            _HandlerCollection.factory().<_INGINXObject>hashSetOfIdentity();

    public NGINXRoot() {
        // Null is passed as the parent root; root() returns this instead.
        super(null);
    }

    @Override
    public String singleIdentifier() {
        return getIdentifier();
    }

    @Override
    public _INGINXObject singleChild() {
        return getChild();
    }

    @Override
    public _INGINXObject putEmpty() {
        child = newSEmpty(false);return this;
    }

    @Override
    public _INGINXObject putBoolean(Boolean value) {
        // Each scalar put creates its node uncached through root(), which is this object, and sets
        // the value. It then replaces any previous child and returns this rather than the new
        // node.
        _INGINXObject newNginxObject = (_INGINXObject) ((_L_ISObject) root()).newSBoolean(false);
        ((_L_ISObject) newNginxObject).setBoolean(value);
        child = newNginxObject;return this;
    }

    @Override
    public _INGINXObject putInteger(_L_IBigInteger value) {
        _INGINXObject newNginxObject = (_INGINXObject) ((_L_ISObject) root()).newSInteger(false);
        ((_L_ISObject) newNginxObject).setInteger(value);
        child = newNginxObject;return this;
    }

    @Override
    public _INGINXObject putDecimal(_L_IBigDecimal value) {
        _INGINXObject newNginxObject = (_INGINXObject) ((_L_ISObject) root()).newSDecimal(false);
        ((_L_ISObject) newNginxObject).setDecimal(value);
        child = newNginxObject;return this;
    }

    @Override
    public _INGINXObject putString(String value) {
        _INGINXObject newNginxObject = (_INGINXObject) ((_L_ISObject) root()).newSString(false);
        ((_L_ISObject) newNginxObject).setString(value);
        child = newNginxObject;return this;
    }

    @Override
    public _INGINXObject putData(byte[] value) {
        _INGINXObject newNginxObject = (_INGINXObject) ((_L_ISObject) root()).newSData(false);
        ((_L_ISObject) newNginxObject).setData(value);
        child = newNginxObject;return this;
    }

    @Override
    public _INGINXObject putArray(boolean returnThis) {
        child = newSArray(false);
        // Unlike the scalar puts, the container puts pass returnThis to select to decide what is
        // returned for chaining.
        return select(child, returnThis);
    }

    @Override
    public _INGINXObject putObject(boolean returnThis) {
        child = newSObject(false);
        return select(child, returnThis);
    }

    @Override
    public _INGINXObject putSObject(_ISObject value, boolean keepCache, boolean returnThis) {
        // With keepCache the pooled object is only looked up; otherwise it is taken out of the
        // pool. Either way it becomes the child, and a null or non-_INGINXObject value throws
        // NutSObjectCacheException.
        child = keepCache ? findSObject(value) : removeSObject(value);
        return select(child,returnThis);
    }

    @Override
    public _INGINXObject newSEmpty(boolean cache) {
        return tryCache(new NGINXEmpty(this), cache);
    }

    @Override
    public _INGINXObject newSBoolean(boolean cache) {
        return tryCache(new NGINXBoolean(this), cache);
    }

    @Override
    public _INGINXObject newSInteger(boolean cache) {
        return tryCache(new NGINXInteger(this), cache);
    }

    @Override
    public _INGINXObject newSDecimal(boolean cache) {
        return tryCache(new NGINXDecimal(this), cache);
    }

    @Override
    public _INGINXObject newSString(boolean cache) {
        return tryCache(new NGINXString(this), cache);
    }

    @Override
    public _INGINXObject newSData(boolean cache) {
        return tryCache(new NGINXData(this), cache);
    }

    @Override
    public _INGINXObject newSArray(boolean cache) {
        // Arrays and objects share NGINXObject, and the boolean flag tells them apart.
        return tryCache(new NGINXObject(this,true), cache);
    }

    @Override
    public _INGINXObject newSObject(boolean cache) {
        return tryCache(new NGINXObject(this,false), cache);
    }

    @Override
    public boolean isLeaf() {return false;}

    @Override
    public _INGINXObject readFrom(_L_IInReader reader, boolean cache, int defaultTypeValue, _IReadOption... options) {
        // Each call builds a new NGINXReader, so its state and level start fresh for every read.
        return readFrom(new NGINXReader(this
                , new InReaderStringIterator(reader))
                , new _INGINXObject._IReader.Parameters(cache,defaultTypeValue,options));
    }

    @Override
    public _INGINXObject removeSObject(_ISObject value) {
        return (_INGINXObject) Optional.ofNullable(value)
                .filterInstanceCast(Clazz.of(_INGINXObject.class))
                .filter(nginxObjectPool::remove)
                .orElseThrow(() -> _HandlerException.newOptionInstance(NutSObjectCacheException::new,
                        "not.removed"));
    }

    @Override
    public _INGINXObject findSObject(_ISObject value) {
        return (_INGINXObject) Optional.ofNullable(value)
                .filterInstanceCast(Clazz.of(_INGINXObject.class))
                .map(nginxObjectPool::find)
                .orElseThrow(() -> _HandlerException.newOptionInstance(NutSObjectCacheException::new,
                        "not.found"));
    }

    @Override
    public _INGINXObject readFrom(_INGINXObject._IReader reader, _INGINXObject._IReader.Parameters parameters) {
        try {
            // The parse runs inside a temporary uncached NGINXObject, and its single identifier
            // and single child are then moved to this root.
            _INGINXObject parentTarget = newSObject(false).readFrom(reader, parameters);
            // When caching, the identifier stays as it is, because the result goes to the pool
            // instead of becoming the child.
            if(!parameters.isCache()){setIdentifier(parentTarget.singleIdentifier());}
            return finalizeParse(parentTarget.singleChild(), parameters);
        } catch (Exception e) {
            // Any exception, including one from finalizeParse, is passed to reader.newException,
            // and the result is thrown.
            throw reader.newException(e);
        }
    }

    @Override
    public _INGINXRoot root() {return this;}

    @Override
    public _INGINXObject cacheSObject(_ISObject value) {
        // Converts the value through the transfer, with false as its second argument, and pools
        // every result.
        return tryCache(transfer.transfer(value, false),true);
    }

    @Override
    public boolean equals(Object o) {
        // Two roots are equal when they share getClazz and have equal identifier and child; the
        // pool and transfer are ignored, matching hashCode.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(identifier, ((NGINXRoot) other).identifier)
                        && _HandlerObject.equals(child, ((NGINXRoot) other).child))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(identifier, child);
    }

    protected _INGINXObject finalizeParse(_INGINXObject newNginxObject, _INGINXObject._IReader.Parameters parameters){
        // When the parse produced no child, a default node of parameters.defaultTypeValue() is
        // made through the transfer. If none is made, null is returned and neither child nor pool
        // changes.
        if(newNginxObject == null){if((newNginxObject=transfer.newInstance(parameters.defaultTypeValue()))==null){return null;}}
        if(parameters.isCache()){nginxObjectPool.add(newNginxObject);}
        else{child = newNginxObject;}
        return newNginxObject;
    }

    protected _INGINXObject tryCache(_INGINXObject nginxObject, boolean cache){
        if(cache){nginxObjectPool.add(nginxObject);}
        return nginxObject;
    }
}
