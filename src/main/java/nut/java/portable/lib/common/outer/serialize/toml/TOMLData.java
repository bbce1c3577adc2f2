/*
 * Holds a raw byte array as a TOML value node. setData stores it, getData returns it, and
 * getString renders it through _ISObject.fromData, giving null when no array is set. Equality and
 * hashing both go through _HandlerArray, so they stay consistent with each other.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.optional.Optional;

public class TOMLData extends CommonTOMLObject {
    @Override
    public int getTypeValue() {
        return 6;
    }

    @Override
    public String getString() {
        return Optional.ofNullable(this.value)
                .map(_ISObject::fromData)
                .orElseNull();
    }

    @Override
    public byte[] getData() {
        return this.value;
    }

    @Override
    public _ITOMLObject setData(byte[] value) {
        this.value = value;
        return this;
    }

    /**
     * The array is kept as given and getData hands back the same reference, so a caller's later
     * changes to it show up in this node.
     */
    private byte[] value;

    public TOMLData(_ITOMLRoot root) {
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
                .filter(another -> _HandlerArray.equals(TOMLData.this.value, ((TOMLData) another).value))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerArray.hashCode(TOMLData.this.value);
    }
}
