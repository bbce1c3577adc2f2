/*
 * Holds exactly one element as a fixed-size list that can be read, iterated in both directions and
 * replaced in place. The index-based add, addAll and remove always throw
 * NutUnsupportedOperationException. Index-taking methods pass the index through computeIndex and
 * then work on the single element field inherited from SingletonCollection. Replacement, whether
 * direct or through the list iterator, first consults getState(), so an immutable state blocks it.
 * Sub-lists are SubList views whose edits route back through this list's own methods.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.List;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class SingletonList<T> extends SingletonCollection<T> implements _IList<T>
{
	public SingletonList(final T element)
	{
		super(element);
	}
	
	@Override
	public boolean isOrdered()
	{
		return true;
	}
	
	@Override
	public boolean add(final int index, final T o)
	{
		throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
	}
	
	@Override
	public boolean addAll(final int index, final _L_ICollection<T> c)
	{
		throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
	}
	
	/**
	 * Swaps the stored element and returns the previous one. computeIndex is called with the same
	 * flag as find, and its result is unused because the list has only one slot. When the state
	 * does not report mutable, nothing changes and null is returned.
	 */
	@Override
	public T replace(final int index, final T o)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			computeIndex(index, true);
			
			final T oldElement = element;
			element = o;
			
			return _HandlerObject.cast(oldElement);
		}
		
		return null;
	}
	
	@Override
	public T remove(final int index)
	{
		throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
	}
	
	@Override
	public _IList<T> subList(final int fromIndex, final int toIndex)
	{
		// The view keeps a reference to this list, so a replace made through it writes this list's
		// element.
		return new SubList<>(this, fromIndex, toIndex);
	}
	
	@Override
	public T find(final int index)
	{
		computeIndex(index, true);
		
		return element;
	}
	
	@Override
	public List<T> apiList()
	{
		return new APIList<>(this);
	}
	
	@Override
	public _IListIterator<T> listIterator()
	{
		return new _IListIterator<T>()
		{
			// index is the cursor position: 0 before the element and 1 (the size) after it.
			// lastIndex is the position of the element last returned by next or prev, and stays -1
			// until either is called.
			private int index = 0;
			private int lastIndex = -1;
			
			@Override
			public void replace(final T t)
			{
				if(SingletonList.this.getState().throwIfImmutable().isMutable())
				{
					// replace needs a prior next or prev, because lastIndex stays -1 until one of
					// them has run.
					if(lastIndex == -1)
					{
						throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "iterator");
					}
					
					SingletonList.this.replace(lastIndex, t);
				}
			}
			
			@Override
			public void add(final T t)
			{
				throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
			}
			
			@Override
			public T prev()
			{
				if(index == 0)
				{
					throw _HandlerException.newInstance(NutNoSuchElementException::new);
				}
				
				// Moving back from position 1 gives index 0 and lastIndex 0, so a following
				// replace targets the single element.
				lastIndex = --index;
				
				return element;
			}
			
			@Override
			public T next()
			{
				// Bounding by size() rather than a literal 1 keeps the iterator in line with what
				// the collection reports.
				if(index == SingletonList.this.size())
				{
					throw _HandlerException.newInstance(NutNoSuchElementException::new);
				}
				
				lastIndex = index++;
				
				return element;
			}
			
			@Override
			public int nextIndex()
			{
				return index;
			}
			
			@Override
			public int prevIndex()
			{
				return index - 1;
			}
			
			@Override
			public boolean hasPrev()
			{
				return index > 0;
			}
			
			@Override
			public boolean hasNext()
			{
				return index < SingletonList.this.size();
			}
		};
	}
	
	/**
	 * Equal to any _IList that _L_HandlerCollection.equals accepts with the flag set to true.
	 * SubList passes the same flag, while SingletonSet passes false.
	 */
	@Override
	public boolean equals(final Object o)
	{
		return this == o ||
				Optional.ofNullable(o)
						.filterInstanceCast(_L_HandlerClazz.ofGeneric(_IList.class))
						.filter(other -> _L_HandlerCollection.equals(this, other, true))
						.isPresent();
	}
	
	/**
	 * Uses the same helper as equals, so both methods judge the list by one routine.
	 */
	@Override
	public int hashCode()
	{
		return _L_HandlerCollection.hashCode(this);
	}
}
