/*
 * Represents an XML value with no content and type code 1: every typed getter returns null and
 * isNull is always true.
 */
package nut.java.portable.lib.common.outer.serialize.xml;

import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.xml._IXMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class XMLEmpty extends CommonXMLObject {
    @Override
    public int getTypeValue() { return 1; }
    @Override
    public String getString() { return null; }
    @Override
    public Boolean getBoolean() { return null; }
    @Override
    public byte[] getData() { return null; }
    @Override
    public BigInteger getInteger() { return null; }
    @Override
    public BigDecimal getDecimal() { return null; }
    public XMLEmpty(_IXMLRoot rootProcessor) { super(rootProcessor); }
    @Override
    public boolean isNull() { return true; }
    /**
     * With no value of its own, equality rests only on the class filter and the inherited
     * attribute comparison, and the hash comes from getClazz() alone.
     */
    @Override
    public boolean equals(Object other) { return this == other || Optional.ofNullable(other).filterEqualsCast(getClazz()).filter(super::equals).isPresent(); }
    @Override
    public int hashCode() { return getClazz().hashCode(); }
}
