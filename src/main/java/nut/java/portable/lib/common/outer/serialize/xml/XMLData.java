/*
 * Holds a byte array as an XML value with type code 6 and exposes it as text through
 * _ISObject.fromData.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.optional.Optional;

public class XMLData extends CommonXMLObject {
    @Override
    public int getTypeValue() { return 6; }
    @Override
    public String getString() { return Optional.ofNullable(value).map(_ISObject::fromData).orElseNull(); }
    @Override
    public byte[] getData() { return value; }
    private byte[] value;
    @Override
    public _IXMLObject setData(byte[] value) {
        this.value = value;
        return this;
    }
    public XMLData(_IXMLRoot rootProcessor) { super(rootProcessor); }
    /**
     * Unlike the base rule, this depends on the text form: a return is needed only when that text
     * contains _HandlerString.newline().
     */
    @Override
    public boolean isReturnRequired() { return _HandlerString.contains(getString(), _HandlerString.newline()); }
    @Override
    public boolean isNull() { return value == null; }
    /**
     * A processor is needed for a null array or for one whose text form is empty, not only for
     * null as in the base class.
     */
    @Override
    public boolean isProcessorRequired() { return value == null || _HandlerString.isEmpty(getString()); }
    /**
     * After the inherited attribute check, arrays are compared with _HandlerArray.equals, and
     * hashCode likewise comes from _HandlerArray.
     */
    @Override
    public boolean equals(Object other) { return  this == other || Optional.ofNullable(other).filterEqualsCast(getClazz()).filter(o->super.equals(o)&&_HandlerArray.equals(value,((XMLData) o).value)).isPresent(); }
    @Override
    public int hashCode() { return _HandlerArray.hashCode(value); }
}
