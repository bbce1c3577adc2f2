/*
 * Holds one nullable decimal as a TOML value node. It can be read as a BigDecimal, as a BigInteger
 * through BigDecimal.toBigInteger, or as text through _L_HandlerString.valueOf, and each read
 * gives null when no value is set. setDecimal stores the value and returns this node, and equality
 * and hashing depend only on the class and the stored value.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class TOMLDecimal extends CommonTOMLObject {
    @Override
    public int getTypeValue() {
        return 4;
    }

    @Override
    public BigDecimal getDecimal() {
        return this.value;
    }

    @Override
    public BigInteger getInteger() {
        // The conversion is skipped for a null value, so getInteger gives null instead of failing.
        return Optional.ofNullable(this.value)
                .map(BigDecimal::toBigInteger)
                .orElseNull();
    }

    @Override
    public String getString() {
        return Optional.ofNullable(this.value)
                .map(_L_HandlerString::valueOf)
                .orElseNull();
    }

    /**
     * The interface-typed argument is stored through _HandlerObject.cast into a BigDecimal field,
     * so only BigDecimal instances fit here.
     */
    @Override
    public _ITOMLObject setDecimal(_L_IBigDecimal value) {
        this.value = _HandlerObject.cast(value);
        return this;
    }

    private BigDecimal value;

    public TOMLDecimal(_ITOMLRoot root) {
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
                .filter(another -> _HandlerObject.equals(TOMLDecimal.this.value, ((TOMLDecimal) another).value))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(TOMLDecimal.this.value);
    }
}
