/*
 * Holds a mutable string as a circular doubly linked list of char nodes around a sentinel, so an
 * empty sequence is the sentinel linked to itself. Positional operations resolve an index through
 * computeIndex and then find, which walks from whichever end is nearer. Each mutator checks the
 * state before changing links, keeps size in step and bumps modificationCount. The nested Iterator
 * walks the nodes with the same cursor model as CommonStringIterator and fails once the count
 * differs from its snapshot.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core.CommonMatcher;
import nut.java.portable.lib.common.core.CommonPattern;
import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.exception.NutConcurrentModificationException;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core.ColumnList;
import nut.java.portable.reflect.common.IncompleteCoverage;

public class CharSequence extends _Object
{
	/**
	 * Count of real nodes, not including the sentinel; nothing recounts it, so every link change
	 * must adjust it.
	 */
	private int size;
	
	private State state;
	
	private int modificationCount;
	
	// Sentinel node of the circular list; its next is the first node and its prev the last.
	private final CharNode blank;
	
	public CharSequence()
	{
		this.state = State.MUTABLE;
		this.blank = new CharNode();
		blank.next = blank;
		blank.prev = blank;
	}
	
	public void reverse()
	{
		if(getState().throwIfImmutable().isMutable())
		{
			CharNode forward = first();
			CharNode reverse = last();
			
			// Walks inward from both ends and swaps the stored chars rather than relinking nodes,
			// so every node keeps its place in the list.
			for(int i=0;i<size()>>1;i++)
			{
				char tmp = forward.c;
				forward.c = reverse.c;
				reverse.c = tmp;
				
				forward = forward.next;
				reverse = reverse.prev;
			}
			modificationCount++;
		}
	}
	
	public int size()
	{
		return size;
	}
	
	public void add(char c)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			// The new node goes between the old last node and the sentinel; on an empty list
			// last() is the sentinel itself, so both of its links end up on the new node.
			final CharNode node = new CharNode(c,blank,last());
			last().next = node;
			blank.prev = node;
			size++;
			modificationCount++;
		}
	}
	
	public void remove(int index)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			CharNode node = find(computeIndex(index,true));
			node.prev.next = node.next;
			node.next.prev = node.prev;
			size--;		
			modificationCount++;
		}
	}
	
	public void replace(int index,char c)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			find(computeIndex(index,true)).c = c;
			modificationCount++;
		}
	}
	
	public void removeAll(int s,int e)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			// An empty range returns before any index is resolved, so equal ends are accepted
			// whatever their value.
			if(s == e) return;
			CharNode prevNode = find(computeIndex(s,true));
			// The range s..e-1 is cut out by joining the node before s to the node after e-1; for
			// s=1 and e=4 nodes 1, 2 and 3 are unlinked and size drops by 3.
			CharNode nextNode = find(computeIndex(e-1,true));
			prevNode.prev.next = nextNode.next;
			nextNode.next.prev = prevNode.prev;
			size -= e-s;
			modificationCount++;
		}
	}
		
	public void addAll(String s)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			addAll(_HandlerString.toNonNullCharArray(s));
		}
	}
	
	public void addAll(char[] cbuffer)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			addAll(cbuffer,0,_HandlerArray.length(cbuffer));
		}
	}
	
	public void addAll(char[] cbuffer,int offset,int length)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			for(int i=0;i<length;i++)
			{
				// Each char goes through add, so the state check and the count increment run once
				// per character.
				add(cbuffer[offset+i]);
			}
		}
	}
	
	public void add(int index,char c)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			// find with an index equal to size returns the sentinel, so inserting at the end links
			// the new node just before it.
			final CharNode node = find(computeIndex(index,false));
			final CharNode newNode = new CharNode(c,node,node.prev);
			node.prev.next = newNode;
			node.prev = newNode;
			size++;	
			modificationCount++;
		}
	}
	

	public void addAll(int index,String s)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			addAll(computeIndex(index,false), _HandlerString.toNonNullCharArray(s));
		}
	}
	
	public void addAll(int index,char[] cbuffer)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			addAll(index,cbuffer,0,_HandlerArray.length(cbuffer));
		}
	}
	
	public void addAll(int index,char[] cbuffer,int offset,int length)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			
			final CharNode node = find(computeIndex(index,false));
			
			// Every new node is inserted just before the same anchor node, which keeps the
			// buffer's order: inserting a then b before x gives a, b, x.
			for(int i=0;i<length;i++)
			{
				final CharNode newNode = new CharNode(cbuffer[offset+i],node,node.prev);
				node.prev.next = newNode;
				node.prev = newNode;
			}
			size += length;	
			// The count rises once for the whole batch, unlike the appending addAll which bumps it
			// per character.
			modificationCount++;
		}
	}
	
	public void clear()
	{
		if(getState().throwIfImmutable().isMutable())
		{
			// Resetting the sentinel's two links detaches all nodes at once.
			blank.next = blank;
			blank.prev = blank;
			size = 0;	
			modificationCount++;
		}
	}

	public Iterator iterator()
	{
		return new Iterator(this);
	}

	public char charAt(int index)
	{
		return find(computeIndex(index,true)).c;
	}

	@Override
	public String toString()
	{
		int i = -1;
		char[] cbuffer = new char[size()];
		
		CharNode blank = this.blank;
		CharNode node 	= this.blank;
		// Stops on returning to the sentinel; i is pre-incremented from -1, so the first char
		// lands at index 0.
		while( (node = node.next) != blank)
		{
			cbuffer[++i] = node.c;
		}
	
		return _HandlerString.valueOf(cbuffer,0,size());
	}
	
	protected CharNode first()
	{
		return blank.next;
	}
	
	protected CharNode last()
	{
		return blank.prev;
	}
	
	protected CharNode find(int index)
	{
		CharNode node;
		// Walks from the nearer end: for size 10 and index 7 it starts at the sentinel and takes
		// three prev steps, through 9 and 8 to 7; index 3 takes three next steps from the first
		// node. On an empty list first() is the sentinel.
		if(index > size()/2)
		{
			node = blank;
			for(int i = size(); i > index; i--)
			{
				node = node.prev;
			}
		}else
		{
			node = first();
			for(int i = 0; i < index; i++)
			{
				node = node.next;
			}
		}
		return node;
	}
	
	protected int computeIndex(int index,boolean isBackward)
	{
		return _HandlerInteger.computeIndex(index, isBackward, size());
	}	
	
	protected static class CharNode extends _Object
	{
		public char c;
		
		public CharNode next;
		
		public CharNode prev;
		
		public CharNode(char c,CharNode next,CharNode prev)
		{
			this.c 		= 	c;
			this.next 	= next;
			this.prev 	= prev;
		}
		
		public CharNode()
		{
			
		}
		
	}
	
	public State getState()
	{
		return state;
	}

	public void setState(State state)
	{
		this.state = _HandlerObject.requireNonNull(state);
	}
	
	/**
	 * Starts before the first character, with current on the sentinel and offset -1. In forward
	 * mode current is the node last returned and offset its index; reverse() and forward() shift
	 * both by one so that prev returns the node before current. The text is captured as a String
	 * at creation, so toMatcher sees that snapshot.
	 */
	public static class Iterator extends _Object implements _IStringIterator
	{
		private boolean isReverse = false;
		
		private int offset = -1;
		
		private int mark;
		
		private CharNode current;
		
		private final int modificationCount;
		
		private final String content;
		
		private final CharSequence internalSequence;
		
		private final ColumnList columns;
		
		public Iterator(CharSequence internalSequence)
		{
			this.internalSequence 		= _HandlerObject.requireNonNull(internalSequence);
			this.content 		= internalSequence.toString();
			this.current 		= internalSequence.blank;
			this.modificationCount 		= internalSequence.modificationCount;
			this.columns 				= ColumnList.newList();
		}
		
		@Override
		public int offset()
		{
			return offset;
		}

		@Override
		public char current()
		{
			return current.c;
		}

		@Override
		public char next()
		{
			internalSequence.throwIfModified(modificationCount);
			// There is no next node when the one after current is the sentinel.
			throwIfLast(current);
			offset++; current 	= current.next; columns().addColumn();
			return current();
		}

		@Override
		public char prev()
		{
			internalSequence.throwIfModified(modificationCount);
			// prev needs a real node before current, that is, one that is not the sentinel.
			throwIfFirst(current.prev);
			offset--; current = current.prev; columns().removeColumn();
			return current();
		}

		@IncompleteCoverage
		public char peek(int n)
		{
			// The direction is saved and restored in finally, so a peek leaves the iterator in the
			// mode it had, including on the early return.
			boolean isReverse = isReverse();
			
			try
			{			
				internalSequence.throwIfModified(modificationCount);
				if(n > 0) forward();
				else
				if(n < 0) reverse();
				
				if(!has(n))
				{
					return '\0';
				}else
				{
					CharNode search = current;
					
					// Follows n links from current without touching offset; for n=-2 it steps prev
					// twice.
					while(n != 0)
					{
						if(n > 0)
						{
							search = search.next;
							n--;
						}else
						{
							search = search.prev;
							n++;
						}
					}
					
					return search.c;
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
				// This is offset+n >= 0: in reverse mode with offset 0, n=-1 gives 0 > 0, false,
				// because nothing lies before the cursor.
				return offset()+n+1 > 0; 
			}else
			{
				throwIfReverse();
				// True while offset+n stays below size; with size 5 and offset 3, n=1 passes and
				// n=2 fails.
				return offset()+n-internalSequence.size() < 0;
			}
		}

		@Override
		public boolean isReverse()
		{
			return isReverse;
		}

		@Override
		public void reverse()
		{
			if(!isReverse)
			{
				// Moves onto the next node so the cursor stays put while offset now counts from
				// its far side; forward() undoes this.
				offset++; current = current.next; columns().addColumn();
			}
			isReverse = true;
		}

		@Override
		public void forward()
		{
			if(isReverse)
			{
				offset--; current = current.prev; columns().removeColumn();
			}
			isReverse = false;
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

		protected void throwIfLast(CharNode node)
		{
			if(node.next == internalSequence.blank)
			{
				throw _HandlerException.newInstance(NutNoSuchElementException::new);
			}
		}
		
		protected void throwIfFirst(CharNode node)
		{
			if(node == internalSequence.blank)
			{
				throw _HandlerException.newInstance(NutNoSuchElementException::new);
			}
		}
	}
	
	protected void throwIfModified(int modificationCount)
	{
		if(this.modificationCount != modificationCount)
		{
			throw _HandlerException.newInstance(NutConcurrentModificationException::new);
		}
	}
}
