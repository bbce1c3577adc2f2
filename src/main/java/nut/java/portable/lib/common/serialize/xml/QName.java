/*
 * Holds an XML name as an optional prefix and a local name, plus an integer index. The factories
 * either parse "prefix:local" text or take the two parts directly, and from() copies an existing
 * name with a new index. Equality and hashing include the index, but hasSameQualifiedName and
 * toString ignore it. So two names that differ only by index are distinct keys, yet they match by
 * qualified name and print the same.
 */
package nut.java.portable.lib.common.serialize.xml;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.regex.Pattern;

/**
 * qualified name
 */
public class QName extends _Object {
	/**
	 * Default tag name; the writer parameters fall back to it when no name is set.
	 */
	public static final QName ROOT = of(null, "xml");
	public static final QName NUT = of(null, "nut");

	/**
	 * Null when absent; the constructor turns an empty prefix into null, so "" and null compare
	 * equal.
	 */
	private final String prefix;
	private final String localName;
	/**
	 * Defaults to 0 from both of() factories; only from() sets any other value.
	 */
	private final int index;

	protected QName(String prefix, String localName, int index) {
		this.prefix = _HandlerString.isEmpty(prefix) ? null : prefix;
		this.localName = localName;
		this.index = index;
	}

	/**
	 * Splits on colons: "ns:item" gives prefix "ns" and local name "item", and "item" gives a null
	 * prefix. Text with two or more colons, such as "a:b:c", splits into more than two parts and
	 * is rejected.
	 */
	public static QName of(String qualifiedName) {
		final String[] parts = Pattern.COLON.split(_HandlerObject.requireNonNull(qualifiedName, "serialize.key"));
		if (_HandlerArray.length(parts) > 2) {
			throw _HandlerException.newOptionInstance(NutIllegalArgumentException::new, "xml.qualified.name", qualifiedName);
		}
		if (_HandlerArray.length(parts) == 2) return new QName(parts[0], parts[1], 0);
		return new QName(null, parts[0], 0);
	}

	public static QName of(String prefix, String localName) {
		return new QName(prefix, _HandlerObject.requireNonNull(localName, "serialize.key"), 0);
	}

	/**
	 * Keeps the prefix and local name of the given name and replaces only its index; a null name
	 * fails on the field access.
	 */
	public static QName from(QName name, int index) {
		return new QName(name.prefix, name.localName, index);
	}

	public String prefix() {
		return prefix;
	}

	public String localName() {
		return localName;
	}

	public int index() {
		return index;
	}

	/**
	 * Compares prefix and local name but not index; a null argument gives false.
	 */
	public boolean hasSameQualifiedName(QName o) {
		return this == o || Optional.ofNullable(o).filter(other -> _HandlerObject.equals(prefix, other.prefix) && _HandlerObject.equals(localName, other.localName)).isPresent();
	}

	@Override
	public boolean equals(Object o) {
		// Only an object of exactly this runtime class can be equal, and all three fields must
		// match.
		return this == o || Optional.ofNullable(o).filterEqualsCast(getClazz()).filter(other -> _HandlerObject.equals(prefix, ((QName) other).prefix) && _HandlerObject.equals(localName, ((QName) other).localName) && _HandlerObject.equals(index, ((QName) other).index)).isPresent();
	}

	@Override
	public int hashCode() {
		return _HandlerObject.hash(prefix, localName, index);
	}

	@Override
	public String toString() {
		// The index is never printed; a name with a null prefix prints as its bare local name.
		if (prefix() == null) return localName();
		return prefix() + ":" + localName();
	}
}
