/*
 * Holds one nullable byte array as a JSON node with type code 6, and its text form comes from
 * _ISObject.fromData. A null array makes the node null. Equality and hashing both go through
 * _HandlerArray, so they stay consistent with each other.
 */
package nut.java.portable.lib.common.outer.serialize.json;

import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.json._IJSONObject;
import nut.java.portable.lib.common.serialize.json._IJSONRoot;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.optional.Optional;

public class JSONData extends CommonJSONObject {

    private byte[] value;

    @Override
    public int getTypeValue() {
        return 6;
    }

    @Override
    public String getString() {
        return Optional.ofNullable(value).map(_ISObject::fromData).orElseNull();
    }

    @Override
    public byte[] getData() {
        // The stored reference is returned as is, and setData keeps the caller's reference too, so
        // the caller and this node share one array.
        return value;
    }

    @Override
    public _IJSONObject setData(byte[] value) {
        this.value = value;
        return this;
    }

    public JSONData(_IJSONRoot root) {
        super(root);
    }

    @Override
    public boolean isNull() {
        return value == null;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerArray.equals(value, ((JSONData) other).value)).isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerArray.hashCode(value);
    }

}
