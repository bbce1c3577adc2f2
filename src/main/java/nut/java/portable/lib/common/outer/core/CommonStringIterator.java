/*
 * Walks a char buffer in either direction with a cursor that sits between characters, keeping the
 * same text as a String for pattern matching. offset starts one before the first character; in
 * forward mode it is the index of the last character passed, in reverse mode the index just after
 * the cursor, and reverse() and forward() convert between the two. next and prev move the column
 * list along with offset. peek looks ahead or back without moving and restores the saved mode
 * afterwards.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core.CommonMatcher;
import nut.java.portable.lib.common.core.CommonPattern;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerException;
import nut.java.portable.lib.common.util.collection.core.ColumnList;
import nut.java.portable.reflect.common.IncompleteCoverage;

public class CommonStringIterator extends _Object implements _IStringIterator
{
	private int offset, mark;
	
	private boolean isReverse;
	
	private final String content;
	
	private final char[] cbuffer;
	
	private final int length;
	
	private final ColumnList columns;
	
	public CommonStringIterator(String content,char[] cbuffer,int offset,int length)
	{
		// Starting one before the first char lets the first next() land on the given offset
		// itself.
		this.offset 	= offset-1;
		this.mark = this.offset;
		this.isReverse 	= false;
		this.content = content;		
		this.cbuffer = cbuffer;
		this.length = length;
		this.columns = ColumnList.newList();
	}

	@Override
	public char current()
	{
		return cbuffer[offset()];
	}

	@Override
	public char next()
	{
		throwIfReverse();
		
		if(hasNext())
		{
			offset++;
			columns().addColumn();
			return cbuffer[offset()];
		}else
		{
			throw _L_HandlerException.newInstance(NutNoSuchElementException::new);
		}
	}

	@Override
	public char prev()
	{
		throwIfForward();
		
		if(hasPrev())
		{
			offset--;
			columns().removeColumn();
			return cbuffer[offset()];
		}else
		{
			throw _L_HandlerException.newInstance(NutNoSuchElementException::new);
		}
	}

	@IncompleteCoverage
	@Override
	public char peek(int n)
	{
		boolean isReverse = isReverse();
		
		try
		{
			if(n > 0) forward();
			else
			if(n < 0) reverse();

			if(!has(n))
			{
				return '\0';
			}else
			{
				// In forward mode, offset 2 with n=2 reads index 4; in reverse mode, offset 3 with
				// n=-1 reads index 2, the character prev would return.
				return cbuffer[offset()+n];
			}
		}finally
		{
			if(isReverse)
			{
				 reverse();
			}else
			{
				forward();
			}
		}
	}

	@Override
	public boolean has(int n)
	{
		if(n == 0)
		{
			return true;
		}else
		if(n < 0)
		{
			throwIfForward();
			return offset()+n+1 > 0; 
		}else
		{
			throwIfReverse();
			// With length 5 and offset 3, n=1 passes because 4 < 5, while n=2 fails.
			return offset()+n-length < 0;
		}
	}

	@Override
	public boolean isReverse()
	{
		return isReverse;
	}

	public void reverse()
	{
		if(!isReverse)
		{
			// After next returned index 2, reverse() makes offset 3, so prev() returns index 2
			// again; forward() takes the shift back.
			offset++;
			columns().addColumn();
		}
		isReverse = true;
	}

	public void forward()
	{
		if(isReverse)
		{
			offset--;
			columns().removeColumn();
		}
		isReverse = false;
	}

	@Override
	public int offset()
	{
		return offset;
	}
	
	@Override
	public CommonMatcher toMatcher(CommonPattern pattern)
	{
		return pattern.matcher(content);
	}

	@Override
	public void mark()
	{
		mark = offset;
	}

	@Override
	public void resetToMark()
	{
		seek(mark);
	}

	@Override
	public _IStringIterator._IColumnList columns()
	{
		return columns;
	}

}
