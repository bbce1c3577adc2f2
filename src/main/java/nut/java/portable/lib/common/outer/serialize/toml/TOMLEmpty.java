/*
 * Represents a TOML value with no content: every getter returns null and isNull is always true.
 * Any two instances of the same class are equal, and the hash comes from the class alone, so it
 * agrees with that equality.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class TOMLEmpty extends CommonTOMLObject {
    @Override
    public int getTypeValue() {
        return 1;
    }

    @Override
    public String getString() {
        return null;
    }

    @Override
    public Boolean getBoolean() {
        return null;
    }

    @Override
    public byte[] getData() {
        return null;
    }

    @Override
    public BigInteger getInteger() {
        return null;
    }

    @Override
    public BigDecimal getDecimal() {
        return null;
    }

    public TOMLEmpty(_ITOMLRoot root) {
        super(root);
    }

    @Override
    public boolean isNull() {
        return true;
    }

    /**
     * Nothing beyond the class is compared; the root passed to the constructor plays no part.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(this.getClazz())
                .isPresent();
    }

    @Override
    public int hashCode() {
        return this.getClazz()
                .hashCode();
    }
}
