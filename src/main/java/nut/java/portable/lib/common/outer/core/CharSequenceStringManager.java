/*
 * Exposes a CharSequence linked list through the _IStringManager interface, delegating reads,
 * inserts, removals and state to it. Mutations are guarded by the sequence's own state check,
 * while the lock held here is separate from the sequence. substring and delete resolve and compare
 * their index pair here before touching the list.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerException;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerString;

public class CharSequenceStringManager extends _Object implements _IStringManager
{
	public NutLock getLock()
	{
		return lock;
	}

	public State getState()
	{
		// State is stored only on the wrapped sequence, which is what its mutators check.
		return internalCharSequence.getState();
	}

	public void setState(State state)
	{
		internalCharSequence.setState(state);
	}

	private final CharSequence internalCharSequence;
	
	private final NutLock lock;
	
	public CharSequenceStringManager()
	{
		this.internalCharSequence = new CharSequence();
		this.lock = new NutLock();
	}
	
	@Override
	public char charAt(int i)
	{
		return internalCharSequence.charAt(i);
	}

	@Override
	public int length()
	{
		return internalCharSequence.size();
	}

	@Override
	public CharSequenceStringManager append(char c)
	{
		internalCharSequence.add(c);
		return this;
	}

	@Override
	public CharSequenceStringManager append(char[] cbuffer, int offset,int length)
	{
		internalCharSequence.addAll(cbuffer,offset,length);
		return this;
	}
	
	@Override
	public CharSequenceStringManager add(int index, char c)
	{
		internalCharSequence.add(index,c);
		return this;
	}

	@Override
	public CharSequenceStringManager add(int index, char[] cbuffer, int offset, int length)
	{
		internalCharSequence.addAll(index,cbuffer,offset,length);
		return this;
	}

	@Override
	public _IStringManager replace(int index, char c)
	{
		internalCharSequence.replace(index,c);
		return this;
	}
	
	@Override
	public String substring(int i, int e)
	{
		i = computeIndex(i,true);
		e = computeIndex(e,false);
		
		if(i > e)
		{
			throw _L_HandlerException.newOptionInstance(NutIllegalArgumentException::new, "index", i,e);
		}

		char[] c = new char[e-i];
		
		int cur = -1;

		// Creating the iterator also builds the sequence's whole text as a String, whatever the
		// requested range.
		_IStringIterator iterator = internalCharSequence.iterator();

		// Walks from the start, skipping the first i chars and keeping those up to e-1; for i=2
		// and e=5, positions 0 and 1 are skipped and 2 to 4 fill c[0..2].
		while(++cur < e)
		{
			if(cur >= i)
			{
				c[cur-i] = iterator.next();
			}else
			{
				iterator.next();
			}
		}

		return _L_HandlerString.valueOf(c, 0, e-i);
	}

	@Override
	public _IStringManager clear()
	{
		internalCharSequence.clear();
		return this;
	}

	@Override
	public _IStringManager reverse()
	{
		internalCharSequence.reverse();
		return this;
	}

	@Override
	public _IStringManager delete(int s, int e)
	{
		// The ends are resolved and compared here because removeAll itself does not reject s
		// greater than e.
		s = computeIndex(s,true);
		e = computeIndex(e,false);
		
		if(s > e)
		{
			throw _L_HandlerException.newOptionInstance(NutIllegalArgumentException::new, "index", s,e);
		}

		internalCharSequence.removeAll(s,e);
		
		return this;
	}

	@Override
	public _IStringManager deleteCharAt(int i)
	{
		internalCharSequence.remove(i);
		return this;
	}

	@Override
	public _IStringIterator iterator()
	{
		return internalCharSequence.iterator();
	}

	@Override
	public String toString()
	{
		return internalCharSequence.toString();
	}

}
