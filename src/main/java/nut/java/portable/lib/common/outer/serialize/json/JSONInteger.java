/*
 * Holds one nullable BigInteger as a JSON node with type code 3, and offers it as an integer, as a
 * widened decimal or as text. A null value makes every derived view null. Equality and hashing
 * depend only on the wrapped value.
 */
package nut.java.portable.lib.common.outer.serialize.json;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class JSONInteger extends CommonJSONObject {

    private BigInteger value;

    @Override
    public int getTypeValue() {
        return 3;
    }

    @Override
    public BigInteger getInteger() {
        return value;
    }

    @Override
    public BigDecimal getDecimal() {
        // Widens through the BigDecimal constructor, so an integer child can also be read with
        // findDecimal on an enclosing object.
        return Optional.ofNullable(value).map(BigDecimal::new).orElseNull();
    }

    @Override
    public String getString() {
        return Optional.ofNullable(value).map(_L_HandlerString::valueOf).orElseNull();
    }

    @Override
    public _IJSONObject setInteger(_L_IBigInteger value) {
        // The setter takes the lite integer interface and narrows it to the concrete BigInteger
        // field with _HandlerObject.cast.
        this.value = _HandlerObject.cast(value);
        return this;
    }

    public JSONInteger(_IJSONRoot root) {
        super(root);
    }

    @Override
    public boolean isNull() {
        return value == null;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(value, ((JSONInteger) other).value)).isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(value);
    }

}
