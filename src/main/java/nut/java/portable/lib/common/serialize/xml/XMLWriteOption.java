/*
 * Declares a write option that makes XML output escape whitespace characters instead of leaving
 * them as typed.
 */
package nut.java.portable.lib.common.serialize.xml;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.text._IWriteOption;

public class XMLWriteOption extends _Enum implements _IWriteOption {
	/**
	 * Selects the whitespace-escaping transformer in _IXMLObject.toXmlString.
	 */
	public static final XMLWriteOption ESCAPE_WHITESPACE = new XMLWriteOption();

	protected XMLWriteOption() {
	}
}
