/*
 * Adapts a char array, or a slice of it, to the bidirectional CommonStringIterator, building the
 * matcher text from the same array, offset and length that are iterated; the one-argument form
 * covers the whole array.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public class CharArrayIterator extends CommonStringIterator
{

	public CharArrayIterator(char[] cbuffer)
	{
		this(cbuffer,0,_HandlerArray.length(cbuffer));
	}
	
	public CharArrayIterator(char[] cbuffer,int offset,int length)
	{
		super(_HandlerString.newInstance(cbuffer, offset, length), cbuffer, offset, length);
	}

}
