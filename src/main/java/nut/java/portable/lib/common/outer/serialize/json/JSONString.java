/*
 * Holds a JSON string value and reads it back as other scalar kinds: boolean, data, decimal or
 * integer. Each conversion runs only on a non-null value, so a null string gives null from all of
 * them. Equality and hash depend only on the text.
 */
package nut.java.portable.lib.common.outer.serialize.json;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerBoolean;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class JSONString extends CommonJSONObject {

    private String value;

    @Override
    public int getTypeValue() {
        // 5 is the string type value; JSONTransfer and JSONWriter key their tables by it, sending
        // this object to newSString, transferSString and writeString.
        return 5;
    }

    @Override
    public String getString() {
        return value;
    }

    @Override
    public Boolean getBoolean() {
        // A null value gives null instead of reaching valueOf.
        return Optional.ofNullable(value).map(_L_HandlerBoolean::valueOf).orElseNull();
    }

    @Override
    public byte[] getData() {
        return Optional.ofNullable(value).map(_ISObject::toData).orElseNull();
    }

    @Override
    public BigDecimal getDecimal() {
        return Optional.ofNullable(value).map(BigDecimal::new).orElseNull();
    }

    @Override
    public BigInteger getInteger() {
        return Optional.ofNullable(value).map(BigInteger::new).orElseNull();
    }

    @Override
    public _IJSONObject setString(String value) {
        this.value = value;
        return this;
    }

    public JSONString(_IJSONRoot root) {
        super(root);
    }

    @Override
    public boolean isNull() {
        // A string set to null counts as a JSON null.
        return value == null;
    }

    @Override
    public boolean equals(Object o) {
        // The other object must pass filterEqualsCast with this object's class before the cast to
        // JSONString; then the values are compared with a null-aware equals.
        return (this == o) || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(value, ((JSONString) other).value)).isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(value);
    }

}
