/*
 * A YAML string scalar that carries, beside its text, an optional block style and chomping used
 * when it is written as a block scalar. The text converts on demand to boolean, data, decimal or
 * integer, each giving null for a null text. The apply methods only set the style or chomping;
 * this is where the recursive apply calls of mappings and roots stop.
 */
package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerBoolean;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.yaml.BlockChomping;
import nut.java.portable.lib.common.serialize.yaml.BlockStyle;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

/**
 * A YAML string; it may be written as a block scalar with the given style and chomping.
 */
public class YAMLString extends CommonYAMLObject {

    /**
     * A null text makes the string a YAML null through isNull.
     */
    private String value;
    /**
     * Style and chomping stay null until set, and they count in neither equality nor hash.
     */
    private BlockStyle blockStyle;
    private BlockChomping blockChomping;

    @Override
    public int getTypeValue() {
        // 5 is the string type value, the same as JSONString's.
        return 5;
    }

    @Override
    public String getString() {
        return this.value;
    }

    @Override
    public Boolean getBoolean() {
        return Optional.ofNullable(this.value).map(_L_HandlerBoolean::valueOf).orElseNull();
    }

    @Override
    public byte[] getData() {
        return Optional.ofNullable(this.value).map(_ISObject::toData).orElseNull();
    }

    @Override
    public BigDecimal getDecimal() {
        return Optional.ofNullable(this.value).map(BigDecimal::new).orElseNull();
    }

    @Override
    public BigInteger getInteger() {
        return Optional.ofNullable(this.value).map(BigInteger::new).orElseNull();
    }

    @Override
    public _IYAMLObject setString(String value) {
        this.value = value;
        return this;
    }

    /**
     * Gets the block style the string is written with, {@code null} for a flow scalar.
     */
    @Override
    public BlockStyle getBlockStyle() {
        return this.blockStyle;
    }

    /**
     * Gets the block chomping the string is written with, {@code null} for the one its trailing newlines need.
     */
    @Override
    public BlockChomping getBlockChomping() {
        return this.blockChomping;
    }

    @Override
    public _IYAMLObject setBlockStyle(BlockStyle blockStyle) {
        this.blockStyle = blockStyle;
        return this;
    }

    @Override
    public _IYAMLObject setBlockChomping(BlockChomping blockChomping) {
        this.blockChomping = blockChomping;
        return this;
    }

    @Override
    public _IYAMLObject applyBlockStyle(BlockStyle blockStyle) {
        // The style is set directly here, ending the walk that YAMLObject and YAMLRoot pass down
        // to string children.
        return setBlockStyle(blockStyle);
    }

    @Override
    public _IYAMLObject applyBlockChomping(BlockChomping blockChomping) {
        return setBlockChomping(blockChomping);
    }

    public YAMLString(_IYAMLRoot root) {
        super(root);
    }

    @Override
    public boolean isNull() {
        return this.value == null;
    }

    @Override
    public boolean equals(Object o) {
        // Only the text is compared, so two strings that differ only in block style or chomping
        // are equal.
        return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(this.value, ((YAMLString) other).value)).isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(this.value);
    }
}
