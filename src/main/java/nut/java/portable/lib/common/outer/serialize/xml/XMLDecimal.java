/*
 * Holds one decimal number as an XML value with type code 4, also readable as an integer or as
 * text; every getter returns null while no value is set.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class XMLDecimal extends CommonXMLObject {
    @Override
    public int getTypeValue() { return 4; }
    @Override
    public BigDecimal getDecimal() { return value; }
    private BigDecimal value;

    /**
     * Derives the integer form through BigDecimal.toBigInteger on each call rather than storing
     * it.
     */
    @Override
    public BigInteger getInteger() { return Optional.ofNullable(value).map(BigDecimal::toBigInteger).orElseNull(); }
    @Override
    public String getString() { return Optional.ofNullable(value).map(_L_HandlerString::valueOf).orElseNull(); }
    /**
     * The interface-typed argument is narrowed to the library BigDecimal with _HandlerObject.cast
     * before it is stored.
     */
    @Override
    public _IXMLObject setDecimal(_L_IBigDecimal value) {
        this.value = _HandlerObject.cast(value);
        return this;
    }
    public XMLDecimal(_IXMLRoot rootProcessor) { super(rootProcessor); }
    @Override
    public boolean isNull() { return value == null; }
    /**
     * Needs matching attributes through super.equals and a matching value via
     * _HandlerObject.equals. hashCode covers only the value.
     */
    @Override
    public boolean equals(Object other) { return  this == other || Optional.ofNullable(other).filterEqualsCast(getClazz()).filter(o->super.equals(o)&& _HandlerObject.equals(value,((XMLDecimal) o).value)).isPresent(); }
    @Override
    public int hashCode() { return _HandlerObject.hash(value); }
}
