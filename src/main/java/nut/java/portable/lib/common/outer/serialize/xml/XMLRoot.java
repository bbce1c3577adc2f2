/*
 * Holds the top of an XML value tree, an optional qualified identifier plus at most one child
 * node, and acts as the factory for every node kind, each created with this object as its root.
 * The put methods replace the child with a new node that is not pooled, while the newS methods
 * build detached nodes and add them to an identity pool only when asked. Parsing reads into a
 * temporary object node and passes that node's single child to finalizeParse, which stores it
 * either in the pool or as the child, depending on the cache flag. findSObject, removeSObject and
 * cacheSObject look up, take out or copy nodes in that pool.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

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
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.optional.Optional;

public class XMLRoot extends CommonXMLObject implements _IXMLRoot {
    /**
     * Qualified name of the root element; it is replaced by applyPrefix and by a parse that does
     * not cache.
     */
    private QName identifier;
    /**
     * The single content node; it is null until a put or a parse that does not cache assigns it.
     */
    private _IXMLObject child = null;

    /**
     * Copies foreign nodes into this root for cacheSObject, and builds the fallback node from a
     * default type value in finalizeParse.
     */
    private final XMLTransfer transfer = new XMLTransfer(this);
    /**
     * Membership is by reference, so two nodes that are equal by equals are still separate
     * entries, and find and remove only match the very same instance.
     */
    private final _ISet<_IXMLObject> xmlObjectPool = _HandlerCollection.factory().hashSetOfIdentity();

    @Override
    public QName getIdentifier() {
        return this.identifier;
    }

    @Override
    public int getTypeValue() {
        // The root reports 9, which lies outside the keys 1 to 8 that XMLTransfer registers, so
        // the root itself has no entry in that table.
        return 9;
    }

    @Override
    public _IXMLObject getChild() {
        return this.child;
    }

    @Override
    public String getString() {
        if(this.getChild() == null) {
            // Without a child there is no text, so the result is null rather than an empty string.
            return null;
        }
        return this.getChild().getString();
    }

    @Override
    public _IXMLObject setIdentifier(final QName identifier) {
        this.identifier = identifier;
        return this;
    }

    public XMLRoot() {
        super(null);
    }

    @Override
    public _IXMLObject applyPrefix(final String prefix) {
        if(this.getIdentifier() != null) {
            // Only the prefix is replaced and the local name is kept, so "a:item" with prefix "b"
            // becomes "b:item"; the prefix is then passed down to the child.
            this.setIdentifier(QName.of(prefix, this.getIdentifier().localName()));
        }
        if(this.getChild() != null) {
            this.getChild().applyPrefix(prefix);
        }
        return this;
    }

    @Override
    public _IXMLObject putEmpty() {
        // The argument false keeps the new node out of the pool.
        this.child = this.newSEmpty(false);
        return this;
    }

    @Override
    public _IXMLObject putBoolean(final Boolean value) {
        // root() returns this object, so the node is built by this class's own newSBoolean without
        // pooling; the previous child is dropped from the field but is not removed from the pool.
        final _IXMLObject newXmlObject = (_IXMLObject) ((_L_ISObject) this.root()).newSBoolean(false);
        ((_L_ISObject) newXmlObject).setBoolean(value);
        this.child = newXmlObject;
        return this;
    }

    @Override
    public _IXMLObject putInteger(final _L_IBigInteger value) {
        final _IXMLObject newXmlObject = (_IXMLObject) ((_L_ISObject) this.root()).newSInteger(false);
        ((_L_ISObject) newXmlObject).setInteger(value);
        this.child = newXmlObject;
        return this;
    }

    @Override
    public _IXMLObject putDecimal(final _L_IBigDecimal value) {
        final _IXMLObject newXmlObject = (_IXMLObject) ((_L_ISObject) this.root()).newSDecimal(false);
        ((_L_ISObject) newXmlObject).setDecimal(value);
        this.child = newXmlObject;
        return this;
    }

    @Override
    public _IXMLObject putString(final String value) {
        final _IXMLObject newXmlObject = (_IXMLObject) ((_L_ISObject) this.root()).newSString(false);
        ((_L_ISObject) newXmlObject).setString(value);
        this.child = newXmlObject;
        return this;
    }

    @Override
    public _IXMLObject putData(final byte[] data) {
        final _IXMLObject newXmlObject = (_IXMLObject) ((_L_ISObject) this.root()).newSData(false);
        ((_L_ISObject) newXmlObject).setData(data);
        this.child = newXmlObject;
        return this;
    }

    @Override
    public _IXMLObject putArray(final boolean returnThis) {
        // The new container becomes the child, and select receives both it and the flag to choose
        // which object the caller gets back.
        this.child = this.newSArray(false);
        return this.select(this.child, returnThis);
    }

    /* XML does not differ between object- and array-types. */
    @Override
    public _IXMLObject putObject(final boolean returnThis) {
        // Object and array both become XMLObject and differ only in the constructor flag.
        this.child = this.newSObject(false);
        return this.select(this.child, returnThis);
    }

    @Override
    public _IXMLObject putSObject(final _ISObject value, final boolean keepCache, final boolean returnThis) {
        // With keepCache the pool's entry for the value is used and stays pooled; otherwise it is
        // taken out of the pool, and removal throws if the value is not pooled.
        this.child = keepCache ? this.findSObject(value) : this.removeSObject(value);
        return this.select(this.child, returnThis);
    }

    @Override
    public _IXMLObject newSEmpty(final boolean cache) {
        // A true cache flag adds the node to the pool before it is returned; the same pattern
        // holds for every newS method below.
        return this.tryCache(new XMLEmpty(this), cache);
    }

    @Override
    public _IXMLObject newSBoolean(final boolean cache) {
        return this.tryCache(new XMLBoolean(this), cache);
    }

    @Override
    public _IXMLObject newSInteger(final boolean cache) {
        return this.tryCache(new XMLInteger(this), cache);
    }

    @Override
    public _IXMLObject newSDecimal(final boolean cache) {
        return this.tryCache(new XMLDecimal(this), cache);
    }

    @Override
    public _IXMLObject newSString(final boolean cache) {
        return this.tryCache(new XMLString(this), cache);
    }

    @Override
    public _IXMLObject newSData(final boolean cache) {
        return this.tryCache(new XMLData(this), cache);
    }

    /* XML does not differ between object- and array-types. */
    @Override
    public _IXMLObject newSArray(final boolean cache) {
        return this.tryCache(new XMLObject(this, true), cache);
    }

    /* XML does not differ between object- and array-types. */
    @Override
    public _IXMLObject newSObject(final boolean cache) {
        return this.tryCache(new XMLObject(this, false), cache);
    }

    @Override
    public _IXMLObject newSProcessor(final boolean cache) {
        return this.tryCache(new XMLProcessor(this), cache);
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public _IXMLObject readFrom(final _L_IInReader reader, final boolean cache, final int defaultTypeValue, final _IReadOption... options) {
        // The reader is wrapped as a string iterator for XMLReader, and the cache flag, default
        // type and options travel together as Parameters into the overload below.
        return this.readFrom(new XMLReader(this, new InReaderStringIterator(reader)), new _IXMLObject._IReader.Parameters(cache, defaultTypeValue, options));
    }

    @Override
    public _IXMLObject removeSObject(final _ISObject value) {
        // A null value, one that is not an _IXMLObject, or one that is not pooled by reference all
        // end in NutSObjectCacheException with the key "not.removed"; on success the same instance
        // is returned.
        return Optional
                .ofNullable(value)
                .filterInstanceCast(Clazz.of(_IXMLObject.class))
                .filter(this.xmlObjectPool::remove)
                .orElseThrow(() -> _HandlerException.newOptionInstance(NutSObjectCacheException::new, "not.removed"));
    }

    @Override
    public _IXMLObject findSObject(final _ISObject value) {
        // Null or non-XML input throws NutSObjectCacheException with the key "not.found";
        // otherwise the result of the pool's find for that value is returned.
        return Optional
                .ofNullable(value)
                .filterInstanceCast(Clazz.of(_IXMLObject.class))
                .map(this.xmlObjectPool::find)
                .orElseThrow(() -> _HandlerException.newOptionInstance(NutSObjectCacheException::new, "not.found"));
    }

    @Override
    public _IXMLObject singleChild() {
        return this.getChild();
    }

    @Override
    public QName singleIdentifier() {
        return this.getIdentifier();
    }

    @Override
    public _IXMLObject readFrom(final _IXMLObject._IReader reader, final _IXMLObject._IReader.Parameters parameters) {
        try {
            // The parse goes into a throwaway object node that is not pooled; only its identifier
            // and single child are taken over.
            final _IXMLObject parentTarget = this
                    .newSObject(false)
                    .readFrom(reader, parameters);
            // A caching parse leaves the root's identifier unchanged, so loading pooled nodes does
            // not rename the root.
            if(!parameters.isCache()) {
                this.setIdentifier(parentTarget.singleIdentifier());
            }
            return this.finalizeParse(parentTarget.singleChild(), parameters);
        } catch (final Exception e) {
            // Any failure, including one from finalizeParse, is rethrown as the exception that the
            // reader builds from it.
            throw reader.newException(e);
        }
    }

    @Override
    public _IXMLRoot root() {
        return this;
    }

    @Override
    public _IXMLObject cacheSObject(_ISObject value) {
        // The value is copied into a node of this root before pooling, so the pool holds the copy,
        // not the argument.
        return this.tryCache(this.transfer.transfer(value, false),true);
    }

    @Override
    public boolean equals(Object obj) {
        // Only an object of exactly the same class can be equal; the pool and the transfer are not
        // compared.
        return this == obj || Optional
                .ofNullable(obj)
                .filterEqualsCast(this.getClazz())
                .filter(other -> super.equals(other)
                        && _HandlerObject.equals(this.identifier, ((XMLRoot) other).identifier)
                        && _HandlerObject.equals(this.child, ((XMLRoot) other).child))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // It uses the same two fields that equals compares beyond super, so objects that are equal
        // hash alike.
        return _HandlerObject.hash(
                this.identifier,
                this.child);
    }

    /**
     * Processes the new {@link _IXMLObject} according to the given parameters.
     * Depending on whether the parameters contain caching information, this method
     * adds the given input {@link _IXMLObject} to the internal pool - or sets it as
     * the current {@link #child}.
     * <p>
     * If the child-object is {@code null}, an instance is created from the default
     * type value which is accessible through the parameters.
     *
     * @param newXmlObject is allowed to be {@code null}.
     * @param parameters   must not be {@code null}.
     * @return the final {@link _IXMLObject}, either {@code newXmlObject},
     * or an object with the default type value from the parameters,
     * or {@code null} if no such object could be created.
     */
    protected _IXMLObject finalizeParse(_IXMLObject newXmlObject, final _IXMLObject._IReader.Parameters parameters) {
        // The assignment inside the condition runs only when the parsed child is null; if the
        // fallback is also null, nothing is stored and null is returned.
        if(newXmlObject != null || (newXmlObject = this.transfer.newInstance(parameters.defaultTypeValue())) != null) {
            if(parameters.isCache()) {
                this.xmlObjectPool.add(newXmlObject);
            } else {
                this.child = newXmlObject;
            }
        }
        return newXmlObject;
    }

    protected _IXMLObject tryCache(final _IXMLObject xmlObject, final boolean cache) {
        if(cache) {
            // The pool is a set, so adding a node that is already pooled leaves one entry.
            this.xmlObjectPool.add(xmlObject);
        }
        return xmlObject;
    }

}
