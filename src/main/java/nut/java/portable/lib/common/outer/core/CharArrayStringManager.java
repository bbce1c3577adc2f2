/*
 * Keeps a mutable string in a char array with spare room, where length counts the used prefix and
 * threshold is the array's size. Insertions and deletions go through rearrangeTable, which shifts
 * the tail, grows the array when needed and bumps modificationCount; replace, clear and reverse
 * bump the count directly. Each mutator first asks the state to throw if immutable. Iterators take
 * a snapshot of the count and fail on their next checked call once any mutation has happened.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.exception.NutConcurrentModificationException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerException;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public class CharArrayStringManager extends _Object implements _IStringManager
{
	/**
	 * Backing storage; only indices below length hold content, the rest is spare room for later
	 * inserts.
	 */
	private char[] table;
	
	private int length;
	
	/**
	 * Capacity of table; rearrangeTable raises it on growth and clear reallocates to it, so a
	 * cleared manager keeps its grown size.
	 */
	private int threshold;
	
	/**
	 * Bumped by every mutation so that live iterators can detect change through throwIfModified.
	 */
	private int modificationCount;
	
	private State state;
	
	private final NutLock lock;
	
	public NutLock getLock()
	{
		return lock;
	}

	public State getState()
	{
		return state;
	}

	public void setState(State state)
	{
		this.state = _HandlerObject.requireNonNull(state);
	}

	public CharArrayStringManager()
	{
		this(0);
	}
	
	public CharArrayStringManager(int limit)
	{
		// A limit of zero falls back to an initial capacity of 64 characters.
		threshold = limit == 0 ? 64 : limit;
		length = 0;
		table = new char[threshold];
		state = State.MUTABLE;
		lock = new NutLock();
	}
	
	@Override
	public char charAt(int i)
	{
		// The true flag is the form used wherever an existing character is addressed; insertion
		// points and exclusive ends pass false instead.
		return table[computeIndex(i,true)];
	}

	@Override
	public int length()
	{
		return length;
	}

	@Override
	public _IStringManager add(int index, char c)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			// The index may equal the length here, so text can be appended at the end;
			// rearrangeTable then opens a one-slot gap at that index.
			index = computeIndex(index,false);
			rearrangeTable(index,1);
			table[index] = c;
		}
		
		return this;
	}

	@Override
	public _IStringManager add(int index, char[] cbuffer, int offset, int length)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			index = computeIndex(index,false);
			
			// The gap is opened first and may swap in a larger table, so the copy below must write
			// into table only after this call.
			rearrangeTable(index,length);
			
			for(int i=0;i<length;i++)
			{
				table[index+i] = cbuffer[i+offset];
			}
		}
		
		return this;
	}

	@Override
	public _IStringManager replace(int index, char c)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			table[computeIndex(index,true)] = c;
			modificationCount++;
		}
		
		return this;
	}
	
	@Override
	public String substring(int i, int e)
	{
		i = computeIndex(i,true);
		e = computeIndex(e,false);
		
		// Both ends are resolved first, then an inverted range such as (5,2) is rejected; equal
		// ends give an empty string.
		if(i > e)
		{
			throw _L_HandlerException.newOptionInstance(NutIllegalArgumentException::new, "index", i,e);
		}

		return _L_HandlerString.valueOf(table, i, e-i);
	}

	@Override
	public _IStringManager clear()
	{
		if(getState().throwIfImmutable().isMutable())
		{
			length = 0;
			table = new char[threshold];
			modificationCount++;
		}
		return this;
	}

	@Override
	public _IStringManager reverse()
	{
		if(getState().throwIfImmutable().isMutable())
		{
			// Swaps mirrored pairs up to length/2; for length 5 it swaps 0 with 4 and 1 with 3 and
			// leaves index 2 in place.
			for(int i = 0;i<length>>1;i++)
			{
				char tmp = table[i];
				table[i] = table[length-i-1];
				table[length-i-1] = tmp;
			}
			modificationCount++;
		}
		return this;
	}

	@Override
	public _IStringManager delete(int s, int e)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			s = computeIndex(s,true);
			e = computeIndex(e,false);
			
			if(s > e)
			{
				throw _L_HandlerException.newOptionInstance(NutIllegalArgumentException::new, "index", s,e);
			}

			// The negative addition s-e shifts the tail left; for s=2 and e=5 it is -3, so
			// characters from index 5 onward move to index 2 and length drops by 3.
			rearrangeTable(s, (-e)+s);
		}
		return this;
	}

	@Override
	public _IStringManager deleteCharAt(int i)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			rearrangeTable(computeIndex(i,true), -1);
		}
		return this;
	}

	@Override
	public _IStringIterator iterator()
	{
		return new Iterator(this);
	}

	@Override
	public String toString()
	{
		return _L_HandlerString.valueOf(table, 0, length());
	}

	// Shifts the content starting at offset by addition places, growing the table when it is too small.
	protected void rearrangeTable(int offset,int addition)
	{
		final int i_thres = threshold;
		char[] i_tbl = table;
		final int i_len = length;
		final int n_len = i_len+addition;
		int i;
		
		if(addition < 0)
		{
			// Copying left to right in place works because each read index i-addition lies ahead
			// of the write index and has not been overwritten yet.
			for(i=offset;i<n_len;i++)
			{
				i_tbl[i] = i_tbl[i-addition];
			}
		}else
		{
			final char[] n_tbl;
			
			if(i_thres < n_len)
			{
				// When the new length exceeds capacity, a larger array sized by recomputeThreshold
				// replaces the table and only the prefix before offset is copied up front; the
				// loop below places the tail.
				n_tbl = new char[(threshold = _HandlerArray.recomputeThreshold(i_thres, n_len))];
				for(i=0;i<offset;i++)
				{
					n_tbl[i] = i_tbl[i];
				}
			}else
			{
				n_tbl = i_tbl;
			}
			
			// The tail is copied from its end backwards so an in-place right shift never
			// overwrites a character before reading it; for length 5, offset 1 and addition 2,
			// index 4 goes to 6 first and index 1 to 3 last.
			for(i = i_len-1;i>=offset;i--)
			{
				n_tbl[i+addition] = i_tbl[i];
			}
			
			i_tbl = n_tbl;
		}
		
		table = i_tbl;
		length = n_len;
		// Every structural change is counted here, so add, delete and deleteCharAt need no
		// increment of their own.
		modificationCount++;
	}
	
	/**
	 * Iterates the manager's table and length as they stand at creation, and checks the captured
	 * modification count before each overridden move, peek, seek and newline call, throwing
	 * NutConcurrentModificationException once the manager has changed.
	 */
	protected static class Iterator extends CharArrayIterator
	{
		private final int modificationCount;
		private final CharArrayStringManager internalManager;
		
		public Iterator(CharArrayStringManager internalManager)
		{
			// Hands over the manager's array and used length as they are now; after a later
			// mutation the count check is what ends iteration.
			super(internalManager.table,0, internalManager.length);
			this.internalManager 	= _HandlerObject.requireNonNull(internalManager);
			modificationCount 		= internalManager.modificationCount;
		}
		
		@Override
		public char next()
		{
			internalManager.throwIfModified(modificationCount());
			return super.next();
		}

		@Override
		public char prev()
		{
			internalManager.throwIfModified(modificationCount());
			return super.prev();
		}

		@Override
		public char peekNext()
		{
			internalManager.throwIfModified(modificationCount());
			return super.peekNext();
		}

		@Override
		public char peekPrev()
		{
			internalManager.throwIfModified(modificationCount());
			return super.peekPrev();
		}

		@Override
		public char peek(int n)
		{
			internalManager.throwIfModified(modificationCount());
			return super.peek(n);
		}

		@Override
		public boolean seek(int offset)
		{
			internalManager.throwIfModified(modificationCount());
			return super.seek(offset);
		}

		@Override
		public String nextNewline()
		{
			internalManager.throwIfModified(modificationCount());
			return super.nextNewline();
		}

		@Override
		public String prevNewline()
		{
			internalManager.throwIfModified(modificationCount());
			return super.prevNewline();
		}
		
		protected int modificationCount()
		{
			return modificationCount;
		}
	}
	
	protected void throwIfModified(int modificationCount)
	{
		// Any mismatch counts, even after a mutation that leaves the text equal, such as reversing
		// a palindrome.
		if(this.modificationCount != modificationCount)
		{
			throw _L_HandlerException.newInstance(NutConcurrentModificationException::new);
		}
	}
}
