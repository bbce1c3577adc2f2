/*
 * Provides the shared base for XML values that carry their own attribute map and a link to an
 * owning root. Attribute calls, whether given a plain string or a QName, all land in one
 * QName-keyed map. Child lookups and insertions are forwarded to the object returned by
 * throwIfNonRoot, and processor creation goes to the root. Serialization funnels through writeTo
 * with an XMLWriter, and toString and toPrettyString build on it by writing into an in-memory
 * buffer. Subclasses add a single typed value and extend equals so that both the attributes and
 * that value must match.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.io.core.CharArrayOutWriter;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObject;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.text.StandardWriteOption;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;

public abstract class CommonXMLObject extends CommonSObject<_IXMLObject, _IXMLObject,_IXMLRoot> implements _IXMLObject {
    /**
     * Identifiers are not held per value; both accessors route to throwUnsupportedOperation.
     */
    @Override
    public QName getIdentifier() { return throwUnsupportedOperation("getIdentifier()"); }
    @Override
    public _IXMLObject setIdentifier(QName identifier) { return throwUnsupportedOperation("setIdentifier(QName)"); }

    /**
     * The root passed at construction; newSProcessor and root() read it, and the writeTo overload
     * without a qName takes the element name from it.
     */
    private  final _IXMLRoot root;
/**
 * Attribute values keyed by qualified name, created through newLinkedHashMap. The string-keyed
 * overloads, qualifiedAttributes and equals all read this same map, and qualifiedAttributes
 * returns this field itself, so changes made through that result land here.
 */
protected final _IMap<QName,String> identifiersToXmlAttributes;

    public CommonXMLObject(_IXMLRoot root) {
        super();
        this.root = root;
        this.identifiersToXmlAttributes = _HandlerMap.factory().newLinkedHashMap();
    }
    /**
     * Processor creation is not done per value; the cache flag is passed unchanged to the root.
     */
    @Override
    public _IXMLObject newSProcessor(boolean cache) { return root().newSProcessor(cache); }

    /**
     * The prefix is ignored and the object is returned as it stands.
     */
    @Override
    public _IXMLObject applyPrefix(String prefix) { return this; }
    @Override
    public QName singleIdentifier() { return throwUnsupportedOperation("singleIdentifier()"); }
    @Override
    public _IXMLObject singleChild() { return throwUnsupportedOperation("singleChild()"); }
    @Override
    public boolean isXml() { return true; }
    @Override
    public _IXMLRoot root() { return this.root; }

    /**
     * Each string overload wraps the name as QName.of(null, identifier), so a string name is
     * shorthand for a QName with a null first part.
     */
    @Override
    public _IXMLObject putAttribute(String identifier, String attribute) { return putAttribute(QName.of(null,identifier), attribute); }
    @Override
    public _IXMLObject removeAttribute(String identifier) { return removeAttribute(QName.of(null,identifier)); }
    @Override
    public String findAttribute(String identifier) { return findAttribute(QName.of(null,identifier)); }
    @Override
    public _IXMLObject putAttribute(QName qName,String attribute) {
        identifiersToXmlAttributes.put(qName,attribute);
        return this;
    }
    @Override
    public _IXMLObject removeAttribute(QName qName) {
        identifiersToXmlAttributes.remove(qName);
        return this;
    }
    @Override
    public String findAttribute(QName qName) {
        return identifiersToXmlAttributes.find(qName);
    }
    @Override
    public QName findNextIdentifier(QName qName) { return throwIfNonRoot("findMaxIdentifier(QName)").findNextIdentifier(qName); }
    /**
     * Builds a fresh XMLStringMap around the qualified attribute map on every call.
     */
    @Override
    public _IMap<String, String> attributes() { return new XMLStringMap<>(qualifiedAttributes()); }
    @Override
    public _IMap<QName, String> qualifiedAttributes() { return identifiersToXmlAttributes; }
    /**
     * By default a return is needed when isComplexObject says so, and a processor is needed
     * exactly when the value is null; XMLData replaces both rules.
     */
    @Override
    public boolean isReturnRequired() { return isComplexObject(); }
    @Override
    public boolean isProcessorRequired() { return isNull(); }
    @Override
    public boolean existsAttribute(String identifier) { return findAttribute(identifier) != null; }
    @Override
    public String toString(QName qName,_IWriteOption... options) {
        try(final CharArrayOutWriter writer= new CharArrayOutWriter(1024)){
            writeTo(writer,qName,options);
            return writer.toString();
        }
    }
    @Override
    public String toPrettyString(QName qName,_IWriteOption... options) { return toString(qName, _HandlerArray.extendWith(options,new _IWriteOption[]{StandardWriteOption.PRETTY})); }
    /**
     * Without a qName, the element name comes from root().getIdentifier().
     */
    @Override
    public void writeTo(_L_IOutWriter writer,_IWriteOption... options) { writeTo(writer,root().getIdentifier(),options); }
    /**
     * Wraps the raw writer in an XMLWriter and bundles qName with the options into Parameters for
     * the two-argument writeTo.
     */
    @Override
    public void writeTo(_L_IOutWriter writer,QName qName, _IWriteOption... options){ writeTo(new XMLWriter(writer),new _IXMLObject._IWriter.Parameters(qName,options)); }
    @Override
    public _IXMLObject toArray() { return throwIfNonRoot("toArray()").toArray(); }
    @Override
    public _IXMLObject putSObject(QName qName, _ISObject value, boolean keepCache, boolean returnThis) { return throwIfNonRoot("putSObject(QName, _ISObject, boolean, boolean)").putSObject(qName, value,keepCache,returnThis); }
    @Override
    public _IXMLObject putEmpty(QName qName) { return throwIfNonRoot("putEmpty(QName)").putEmpty(qName); }
    @Override
    public _IXMLObject putBoolean(QName qName, Boolean value) { return throwIfNonRoot("putBoolean(QName, Boolean)").putBoolean(qName, value); }
    @Override
    public _IXMLObject putInteger(QName qName, _L_IBigInteger value) { return throwIfNonRoot("putInteger(QName, _L_IBigInteger)").putInteger(qName, value); }
    @Override
    public _IXMLObject putDecimal(QName qName, _L_IBigDecimal value) { return throwIfNonRoot("putDecimal(QName, _L_IBigDecimal)").putDecimal(qName, value); }
    @Override
    public _IXMLObject putString(QName qName, String value) { return throwIfNonRoot("putString(QName, String)").putString(qName, value); }
    @Override
    public _IXMLObject putData(QName qName, byte[] value) { return throwIfNonRoot("putData(QName, Object)").putData(qName, value); }
    @Override
    public _IXMLObject putArray(QName qName, boolean returnThis) { return throwIfNonRoot("putArray(QName, boolean)").putArray(qName, returnThis); }
    @Override
    public _IXMLObject putObject(QName qName, boolean returnThis) { return throwIfNonRoot("putObject(QName, boolean)").putObject(qName, returnThis); }
    @Override
    public _IXMLObject findObject(QName qName) { return throwIfNonRoot("findObject(QName)").findObject(qName); }
    @Override
    public Boolean findBoolean(QName qName) { return throwIfNonRoot("findBoolean(QName)").findBoolean(qName); }
    @Override
    public BigInteger findInteger(QName qName) { return throwIfNonRoot("findInteger(QName)").findInteger(qName); }
    @Override
    public BigDecimal findDecimal(QName qName) { return throwIfNonRoot("findDecimal(QName)").findDecimal(qName); }
    @Override
    public String findString(QName qName) { return throwIfNonRoot("findString(QName)").findString(qName); }
    @Override
    public byte[] findData(QName qName) { return throwIfNonRoot("findData(QName)").findData(qName); }
    @Override
    public boolean containsKey(QName qName) { return throwIfNonRoot("containsKey(QName)").containsKey(qName); }
    @Override
    public _IXMLObject removeObject(QName qName, boolean returnThis) { return throwIfNonRoot("removeObject(QName, boolean)").removeObject(qName,returnThis); }
    /**
     * The result of throwIfNonRoot is cast to _IXMLObject before forwarding, unlike the other
     * delegating calls.
     */
    @Override
    public _IMap<QName, _IXMLObject> qualifiedNameMappingObjects() { return ((_IXMLObject) throwIfNonRoot("qualifiedNameMappingObjects")).qualifiedNameMappingObjects(); }
    /**
     * Two objects match when identical, or when other passes filterEqualsCast against getClazz()
     * and both attribute maps have equal entry sets under _HandlerCollection.equals. Subclasses
     * call this and then also compare their own value.
     */
    @Override
    public boolean equals(Object other) { return this == other || Optional.ofNullable(other).filterEqualsCast(getClazz()).filter(o->_HandlerCollection.equals(identifiersToXmlAttributes.entrySet(),((CommonXMLObject) o).identifiersToXmlAttributes.entrySet(),false)).isPresent(); }
    /**
     * Picks the result of a chained call: this when returnThis is true, otherwise the object
     * passed in.
     */
    @Override
    protected _IXMLObject select(_IXMLObject identifier, boolean returnThis) { return returnThis?this:identifier; }
}
