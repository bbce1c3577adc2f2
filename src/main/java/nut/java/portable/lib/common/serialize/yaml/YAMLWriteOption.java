/*
 * Enum-like write option with a single constant, JSON_SYNTAX, meant to be placed in a writer's
 * option set.
 */
package nut.java.portable.lib.common.serialize.yaml;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.text._IWriteOption;

public
class
	YAMLWriteOption
extends
	_Enum
implements _IWriteOption
{
	public static final
	YAMLWriteOption
	JSON_SYNTAX = new YAMLWriteOption();

	protected
	YAMLWriteOption()
	{
	}
}
