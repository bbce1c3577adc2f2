/*
 * Holds one nullable string as the TOML value of type 5 (the key TOMLTransfer and TOMLWriter use
 * for strings) and derives boolean, byte, decimal and integer views from it on each call. Every
 * view is null when the string is null. Equality and hashing depend only on that string.
 */
package nut.java.portable.lib.common.outer.serialize.toml;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerBoolean;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLObject;
import nut.java.portable.lib.common.serialize.toml._ITOMLRoot;
import nut.java.portable.lib.common.util.optional.Optional;

public class TOMLString extends CommonTOMLObject {
	private String value;

	@Override
	public int getTypeValue() {
		return 5;
	}

	@Override
	public String getString() {
		return this.value;
	}

	@Override
	public Boolean getBoolean() {
		// Nothing is cached, so each call converts the current value again. A null value gives
		// null without calling the converter.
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
	public _ITOMLObject setString(String value) {
		// Any string, including null, is stored as is, and a null makes isNull true. Returns this
		// so calls can be chained.
		this.value = value;
		return this;
	}

	public TOMLString(_ITOMLRoot root) {
		super(root);
	}

	@Override
	public boolean isNull() {
		return this.value == null;
	}

	@Override
	public boolean equals(Object o) {
		// Before the cast to TOMLString, o must be non-null and pass the class filter built from
		// this object's getClazz(). After that, only the two values are compared, and two nulls
		// count as equal.
		return this == o
				|| Optional.ofNullable(o).filterEqualsCast(this.getClazz()).filter(object -> _HandlerObject.equals(this.value, ((TOMLString) object).value)).isPresent();
	}

	@Override
	public int hashCode() {
		// Hashes only the value, matching equals, so two objects whose values are equal get equal
		// hashes.
		return _HandlerObject.hash(this.value);
	}
}
