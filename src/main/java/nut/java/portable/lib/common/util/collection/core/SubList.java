/*
 * Presents the range [fromIndex, toIndex) of a backing _IList as a list of its own, translating
 * each relative index by adding fromIndex. Every read and write goes to the backing list. The
 * upper bound is adjusted by the view's own add, addAll, remove and clear and by its ListIterator,
 * so the bounds track only changes made through the view. State is delegated to the backing list.
 * Nested sub-lists use this view as their backing list, so offsets compose, and the Spliterator
 * walks the view in halves by relative position.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.List;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.atomic.NutAtomicInteger;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public class SubList<T, A extends _IList<T>> extends _Object implements
		_IList<T>
{
	/**
	 * Both bounds are absolute indices in the backing list. They are held in mutable integers so
	 * the view and its iterators can move toIndex; fromIndex is never changed after construction.
	 */
	private final NutAtomicInteger fromIndex;
	private final NutAtomicInteger toIndex;
	private final A internalList;
	
	public static class ListIterator<T, A extends _IList<T>> extends _Object implements _IListIterator<T>
	{
		/**
		 * Absolute index of the element last passed by next, starting one before fromIndex. For
		 * fromIndex 2 it starts at 1, which makes nextIndex 0 and prevIndex -1.
		 */
		private int runningIndex;
		
		/**
		 * True when the last move was prev, which decides whether remove must step runningIndex
		 * back.
		 */
		private boolean lastPrev;
		
		private final SubList<T, A> internalSubList;
		
		private final _IListIterator<T> internalListIterator;
		
		public ListIterator(final SubList<T, A> internalList)
		{
			internalSubList = internalList;
			
			runningIndex = internalSubList.fromIndex() - 1;
			
			// The backing iterator starts at fromIndex and moves in step with runningIndex.
			internalListIterator = internalSubList.internalList.listIterator(runningIndex + 1);
		}
		
		@Override
		public T next()
		{
			// Stops at toIndex even when the backing iterator has more elements.
			if(runningIndex + 1 == toIndex())
			{
				throw _HandlerException.newInstance(NutNoSuchElementException::new);
			}
			
			runningIndex++;
			lastPrev = false;
			
			return internalListIterator.next();
		}
		
		@Override
		public boolean hasNext()
		{
			return runningIndex + 1 != toIndex();
		}
		
		@Override
		public void remove()
		{
			if(internalSubList.getState().throwIfImmutable().isMutable())
			{
				// This state means nothing has been returned yet: after construction runningIndex
				// is fromIndex - 1 and lastPrev is false.
				if(!lastPrev && runningIndex < fromIndex())
				{
					throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "iterator");
				}
				
				internalListIterator.remove();
				// The view loses one element, so its upper bound shrinks by one. After next, the
				// removed element sat at runningIndex, so the index steps back; after prev, it sat
				// at runningIndex + 1, so the index stays.
				internalSubList.toIndex.subOne();
				
				if(!lastPrev)
				{
					runningIndex--;
				}
			}
		}
		
		@Override
		public void replace(final T t)
		{
			if(internalSubList.getState().throwIfImmutable().isMutable())
			{
				internalListIterator.replace(t);
			}
		}
		
		@Override
		public void add(final T t)
		{
			if(internalSubList.getState().throwIfImmutable().isMutable())
			{
				// The backing list may decline the insertion, so toIndex grows only if the backing
				// size changed; runningIndex advances either way.
				int size = internalSubList.internalList.size();
				
				internalListIterator.add(t);
				
				if(size != internalSubList.internalList.size())
				{
					internalSubList.toIndex.addOne();
				}
				
				runningIndex++;
			}
		}
		
		@Override
		public T prev()
		{
			// runningIndex below fromIndex means the cursor is at the start of the view.
			if(runningIndex < fromIndex())
			{
				throw _HandlerException.newInstance(NutNoSuchElementException::new);
			}
			
			runningIndex--;
			lastPrev = true;
			
			return internalListIterator.prev();
		}
		
		@Override
		public int nextIndex()
		{
			return runningIndex + 1 - fromIndex();
		}
		
		@Override
		public int prevIndex()
		{
			return runningIndex - fromIndex();
		}
		
		@Override
		public boolean hasPrev()
		{
			return runningIndex >= fromIndex();
		}
		
		protected int fromIndex()
		{
			return internalSubList.fromIndex.intValue();
		}
		
		protected int toIndex()
		{
			return internalSubList.toIndex.intValue();
		}
	}
	
	public static class Spliterator<T> extends _Object implements _ISpliterator<T>
	{
		/**
		 * Covers positions [runningIndex, endIndex) of internalList. SubList.spliterator passes
		 * the view itself with 0 and size().
		 */
		private int runningIndex;
		private _IListIterator<T> internalIterator;
		
		private final int endIndex;
		private final _IList<T> internalList;
		
		public Spliterator(final _IList<T> internalList, final int runningIndex, final int endIndex)
		{
			this.internalList = internalList;
			this.runningIndex = runningIndex;
			this.endIndex = endIndex;
		}
		
		@Override
		public int characteristics()
		{
			// ORDERED | SIZED | SUBSIZED
			return 16464;
		}
		
		@Override
		public long estimateSize()
		{
			return endIndex - runningIndex;
		}
		
		@Override
		public boolean tryAdvanceNut(final _IConsumer<T> action)
		{
			if(estimateSize() == 0)
			{
				return false;
			}
			
			// The list iterator is opened on the first advance, so a spliterator split off before
			// any advance starts reading at its own runningIndex.
			if(internalIterator == null)
			{
				internalIterator = internalList.listIterator(runningIndex);
			}
			
			action.perform(internalIterator.next());
			
			runningIndex++;
			
			return true;
		}
		
		@Override
		public _ISpliterator<T> trySplit()
		{
			final int startIndex = runningIndex;
			// Addition binds tighter than the shift, so this is the midpoint. For 0 and 5 it is 2:
			// the new spliterator takes [0, 2) and this one keeps [2, 5).
			final int middleIndex = startIndex + endIndex >> 1;
			
			// With fewer than two positions left, the midpoint equals the start and no split is
			// made.
			if(startIndex < middleIndex)
			{
				final _IList<T> internalList = this.internalList;
				
				runningIndex = middleIndex;
				
				return new Spliterator<>(internalList, startIndex, middleIndex);
			}
			
			return null;
		}
	}
	
	/**
	 * State belongs to the backing list, so changing it through either the view or the list
	 * affects both.
	 */
	@Override
	public State getState()
	{
		return internalList.getState();
	}
	
	@Override
	public void setState(final State state)
	{
		internalList.setState(state);
	}
	
	public SubList(final A internalList, final int fromIndex, final int toIndex)
	{
		this.internalList = internalList;
		
		// Both bounds are normalized by the backing list's computeIndex with false, the flag this
		// class also uses for insertion positions, and then checked for order; bounds 3 and 1, for
		// example, throw NutIllegalArgumentException.
		this.fromIndex = new NutAtomicInteger(internalList.computeIndex(fromIndex, false));
		this.toIndex = new NutAtomicInteger(internalList.computeIndex(toIndex, false));
		
		if(this.fromIndex.intValue() > this.toIndex.intValue())
		{
			throw _HandlerException.newOptionInstance(NutIllegalArgumentException::new, "index", fromIndex, toIndex);
		}
	}
	
	@Override
	public int size()
	{
		return toIndex() - fromIndex();
	}
	
	@Override
	public void clear()
	{
		// Walks forward from fromIndex, removing each element. Each removal lowers toIndex, so the
		// loop runs toIndex - fromIndex times (3 for bounds 2 and 5) and leaves an empty view at
		// the same start.
		_IListIterator<T> iterator = internalList.listIterator(fromIndex());
		
		if(getState().throwIfImmutable().isMutable())
		{
			while(toIndex() > fromIndex())
			{
				iterator.next();
				iterator.remove();
				
				toIndex.subOne();
			}
		}
	}
	
	@Override
	public boolean isOrdered()
	{
		return internalList.isOrdered();
	}
	
	@Override
	public boolean remove(T o)
	{
		// Only the first element equal to o is removed, through the view's iterator.
		_IIterator<T> iterator = iterator();
		
		if(getState().throwIfImmutable().isMutable())
		{
			while(iterator.hasNext())
			{
				if(_HandlerObject.equals(iterator.next(), o))
				{
					iterator.remove();
					
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public boolean add(final int index, final T o)
	{
		boolean changed;
		
		if(getState().throwIfImmutable().isMutable())
		{
			// The relative index is shifted by fromIndex: with fromIndex 3, add(1, x) inserts at
			// backing index 4. toIndex grows only when the backing add reports a change.
			if(changed = internalList.add(fromIndex() + computeIndex(index, false), o))
			{
				toIndex.addOne();
			}
			
			return changed;
		}
		
		return false;
	}
	
	@Override
	public boolean addAll(final int index, final _L_ICollection<T> c)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			final int size = internalList.size();
			
			final boolean changed = internalList.addAll(fromIndex() + computeIndex(index, false), c);
			
			// The bound grows by the actual change in backing size, so it matches what was really
			// inserted rather than the returned flag.
			toIndex.add(internalList.size() - size);
			
			return changed;
		}
		
		return false;
	}
	
	@Override
	public T replace(final int index, final T o)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			// Uses computeIndex with true, as find and remove do, before offsetting by fromIndex.
			return internalList.replace(fromIndex() + computeIndex(index, true), o);
		}
		
		return null;
	}
	
	@Override
	public T remove(final int index)
	{
		if(getState().throwIfImmutable().isMutable())
		{
			final T removed = internalList.remove(fromIndex() + computeIndex(index, true));
			
			// toIndex drops by one once the backing remove has returned.
			toIndex.subOne();
			
			return removed;
		}
		
		return null;
	}
	
	@Override
	public _IListIterator<T> listIterator()
	{
		return new ListIterator<>(this);
	}
	
	@Override
	public _IList<T> subList(final int fromIndex, final int toIndex)
	{
		// Nested views take this view as their backing list, so their edits pass through this
		// view's add, remove and iterator and adjust both views' bounds.
		return new SubList<>(this, fromIndex, toIndex);
	}
	
	@Override
	public T find(final int index)
	{
		return internalList.find(fromIndex() + computeIndex(index, true));
	}
	
	@Override
	public _ISpliterator<T> spliterator()
	{
		// The spliterator addresses this view, so its positions run from 0 to size() rather than
		// over absolute indices.
		return new Spliterator<T>(this, 0, size());
	}
	
	@Override
	public String toString()
	{
		return _L_HandlerCollection.toString(this);
	}
	
	@Override
	public boolean equals(final Object o)
	{
		// Compared with any _IList through the same helper and flag as SingletonList.
		return this == o ||
				Optional.ofNullable(o)
						.filterInstanceCast(_L_HandlerClazz.ofGeneric(_IList.class))
						.filter(other -> _L_HandlerCollection.equals(this, other, true))
						.isPresent();
	}
	
	@Override
	public int hashCode()
	{
		return _L_HandlerCollection.hashCode(this);
	}
	
	@Override
	public List<T> apiList()
	{
		return new APIList<>(this);
	}
	
	protected int fromIndex()
	{
		return fromIndex.intValue();
	}
	
	protected int toIndex()
	{
		return toIndex.intValue();
	}
}
