/*
 * Read option carrying a single character; computeTabOption in _IYAMLObject finds it among a
 * reader's options.
 */
package nut.java.portable.lib.common.serialize.yaml;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.text._IReadOption;

public
class
	YAMLTabOption
extends
	_Object
implements _IReadOption
{
	private final char
		character;

	public
	YAMLTabOption(char character)
	{
		this.character = character;
	}

	public
	char
	character()
	{
		return this.character;
	}
}
