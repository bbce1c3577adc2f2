/*
 * Holds one nullable integer as a TOML value node. It can be read as a BigInteger, as a BigDecimal
 * built by the BigDecimal constructor, or as text through _L_HandlerString.valueOf, and each read
 * gives null when no value is set. setInteger stores the value and returns this node, and equality
 * and hashing depend only on the class and the stored value.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class TOMLInteger extends CommonTOMLObject {
    @Override
    public int getTypeValue() {
        return 3;
    }

    @Override
    public BigInteger getInteger() {
        return this.value;
    }

    @Override
    public BigDecimal getDecimal() {
        // Each call builds a new BigDecimal from the stored integer, and null stays null.
        return Optional.ofNullable(this.value)
                .map(BigDecimal::new)
                .orElseNull();
    }

    @Override
    public String getString() {
        return Optional.ofNullable(this.value)
                .map(_L_HandlerString::valueOf)
                .orElseNull();
    }

    /**
     * The interface-typed argument is stored through _HandlerObject.cast into a BigInteger field,
     * so only BigInteger instances fit here.
     */
    @Override
    public _ITOMLObject setInteger(_L_IBigInteger value) {
        this.value = _HandlerObject.cast(value);
        return this;
    }

    private BigInteger value;

    public TOMLInteger(_ITOMLRoot root) {
        super(root);
    }

    @Override
    public boolean isNull() {
        return this.value == null;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(this.getClazz())
                .filter(another -> _HandlerObject.equals(TOMLInteger.this.value, ((TOMLInteger) another).value))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(TOMLInteger.this.value);
    }
}
