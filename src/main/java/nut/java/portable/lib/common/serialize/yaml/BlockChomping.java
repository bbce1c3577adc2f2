/*
 * Models the three chomping indicators of a YAML block scalar, each tied to its header letter. A
 * constant can be picked from that letter or from the trailing newlines of a text, and
 * computeTrailingNewlines says how many newlines the chosen mode keeps.
 */
package nut.java.portable.lib.common.serialize.yaml;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.handler._HandlerString;

public
class
	BlockChomping extends _Enum
{
	public static final
	BlockChomping
	STRIP = new BlockChomping("-");

	public static final
	BlockChomping
	CLIP = new BlockChomping("");

	public static final
	BlockChomping
	KEEP = new BlockChomping("+");

	@Order(1)
	private final String
		letter;

	protected
	BlockChomping(String letter)
	{
		this.letter = letter;
	}

	public static
	BlockChomping
	from(char letter)
	{
		if(letter == '-')
		{
			return STRIP;
		}
		if(letter == '+')
		{
			return KEEP;
		}
		return CLIP;
	}

	public static
	BlockChomping
	from(String string)
	{
		// This check runs before the single-newline test because any text ending in two newline
		// sequences also ends in one; "a" plus two newlines gives KEEP, one gives CLIP, none gives
		// STRIP.
		if(_HandlerString.endsWith(string, _HandlerString.repeat(_HandlerString.newline(), 2)))
		{
			return KEEP;
		}
		if(_HandlerString.endsWith(string, _HandlerString.newline()))
		{
			return CLIP;
		}
		return STRIP;
	}

	public
	String
	letter()
	{
		return this.letter;
	}

	public
	int
	computeTrailingNewlines(int length, int number)
	{
		// Empty content keeps no newlines in any mode; otherwise KEEP returns number as is (3
		// stays 3), CLIP gives 1 and STRIP gives 0.
		if(length == 0)
		{
			return 0;
		}
		if(this == KEEP)
		{
			return number;
		}
		if(this == CLIP)
		{
			return 1;
		}
		return 0;
	}

	@Override
	public
	String
	toString()
	{
		return this.letter();
	}
}
