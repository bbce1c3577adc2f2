/*
 * Three enum-like TOML write options that are passed in writer parameter option sets; they carry
 * no data and are told apart by identity.
 */
package nut.java.portable.lib.common.serialize.toml;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.text._IWriteOption;

public class TOMLWriteOption extends _Enum implements _IWriteOption {
	public static final TOMLWriteOption INLINE_SYNTAX = new TOMLWriteOption();
	public static final TOMLWriteOption INLINE_SUBSEQUENT_KEY = new TOMLWriteOption();
	public static final TOMLWriteOption TABLE = new TOMLWriteOption();

	protected TOMLWriteOption() { }
}
