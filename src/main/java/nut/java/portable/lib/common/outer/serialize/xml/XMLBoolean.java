/*
 * Holds one nullable Boolean as an XML value with type code 2, where null means no value has been
 * set.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class XMLBoolean extends CommonXMLObject {
    @Override
    public int getTypeValue() { return 2; }
    @Override
    public Boolean getBoolean() {
        return value;
    }
    private Boolean value;

    /**
     * Returns null while no value is set, otherwise the text from _L_HandlerString.valueOf.
     */
    @Override
    public String getString() { return Optional.ofNullable(value).map(_L_HandlerString::valueOf).orElseNull(); }
    @Override
    public _IXMLObject setBoolean(Boolean value) {
        this.value = value;
        return this;
    }
    public XMLBoolean(_IXMLRoot rootProcessor) { super(rootProcessor); }
    @Override
    public boolean isNull() { return value == null; }
    /**
     * Equal only when the inherited attribute check passes and both Booleans match via
     * _HandlerObject.equals. The hash covers only the value, which stays consistent because equal
     * objects share it.
     */
    @Override
    public boolean equals(Object other) { return  this == other || Optional.ofNullable(other).filterEqualsCast(getClazz()).filter(o->super.equals(o)&& _HandlerObject.equals(value,((XMLBoolean) o).value)).isPresent(); }
    @Override
    public int hashCode() { return _HandlerObject.hash(value); }
}
