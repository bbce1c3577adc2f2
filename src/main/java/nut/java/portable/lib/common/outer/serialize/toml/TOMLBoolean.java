/*
 * Holds one nullable Boolean as a TOML value node tied to a root. setBoolean stores the value and
 * returns this node for chaining, getBoolean and getString read it back, and isNull reports a null
 * value. Equality needs the same class and an equal value, and the hash is taken from the value
 * alone, so the two agree.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class TOMLBoolean extends CommonTOMLObject {
    @Override
    public int getTypeValue() {
        return 2;
    }

    @Override
    public Boolean getBoolean() {
        return this.value;
    }

    /**
     * A null value gives null rather than text, because the mapping step is skipped on an empty
     * Optional.
     */
    @Override
    public String getString() {
        return Optional.ofNullable(this.value)
                .map(_L_HandlerString::valueOf)
                .orElseNull();
    }

    @Override
    public _ITOMLObject setBoolean(Boolean value) {
        this.value = value;
        return this;
    }

    private Boolean value;

    public TOMLBoolean(_ITOMLRoot root) {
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
                .filter(another -> _HandlerObject.equals(TOMLBoolean.this.value, ((TOMLBoolean) another).value))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(TOMLBoolean.this.value);
    }
}
