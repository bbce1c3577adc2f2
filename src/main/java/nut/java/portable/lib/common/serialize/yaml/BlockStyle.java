/*
 * Maps the YAML block scalar indicators to constants: NEWLINES for "|", the literal style, and
 * SPACES for ">", the folded style.
 */
package nut.java.portable.lib.common.serialize.yaml;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;

public
class
	BlockStyle extends _Enum
{
	public static final
	BlockStyle
	NEWLINES = new BlockStyle("|");

	public static final
	BlockStyle
	SPACES = new BlockStyle(">");

	@Order(1)
	private final String
		letter;

	protected
	BlockStyle(String letter)
	{
		this.letter = letter;
	}

	public static
	BlockStyle
	from(char letter)
	{
		if(letter == '|')
		{
			return NEWLINES;
		}
		if(letter == '>')
		{
			return SPACES;
		}
		// Any other character yields null rather than a default, so callers need a null check.
		return null;
	}

	public
	String
	letter()
	{
		return this.letter;
	}

	@Override
	public
	String
	toString()
	{
		return this.letter();
	}
}
