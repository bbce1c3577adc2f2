package nut.java.portable.lib.common.util.collection.core;

import java.util.List;
import java.util.ListIterator;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.iterator.JavaListIterator;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.reflect.common.API;

/**
 * Java {@link List} replacement class. Also it is API.
 * 
 * @param <T> element type
 */
@API
public class JavaList<T, A extends List<T>> extends JavaCollection<T, A> implements _IList<T> {

	/**
	 * Instantiates a new java list.
	 * 
	 * @param internalCollection list to be wrapped
	 */
	public JavaList(A internalCollection) {
		super(internalCollection);
	}

	/**
	 * Replaces the element at the index, returning the replaced element.
	 * 
	 * @param index of the element to be replaced
	 * @param o     the new element
	 * @return the replaced object
	 */
	@Override
	public T replace(int index, T o) {
		if(getState().throwIfImmutable().isMutable()) {
			// Replace, remove and find pass true to computeIndex. Inserts and subList bounds pass
			// false.
			return ((List<T>)internalCollection).set(computeIndex(index, true), o);
		}
		return null;
	}

	/**
	 * Adds all the elements of the input object into this list.
	 * <p>
	 * Does not override current elements. For that, use
	 * {@link #replace(int, Object)}.
	 * 
	 * @param index of the list
	 * @param c     to be copied
	 * @return true if some of the elements has been modified
	 */
	@Override
	public boolean addAll(int index, _L_ICollection<T> c) {
		if(getState().throwIfImmutable().isMutable()) {
			return ((List<T>)internalCollection).addAll(computeIndex(index, false), c.api());
		}
		return false;
	}

	@Override
	public boolean add(int index, T o) {
		if(getState().throwIfImmutable().isMutable()) {
			((List<T>)internalCollection).add(computeIndex(index, false), o);
			return true;
		}
		return false;
	}

	/**
	 * Can sort entirely this array.
	 * 
	 * @param c comparator of this list
	 */
	@Override
	public void sort(_IComparator<T> c) {
		if(getState().throwIfImmutable().isMutable()) {
			((List<T>)internalCollection).sort(c);
		}
	}

	/**
	 * Method extended from {@link List#remove(int)}.
	 * 
	 * Removes and returns (if not null) the item at the giving index.
	 * 
	 * @param index the index of the item to be removed
	 * @return the removed item (if any)
	 */
	@Override
	public T remove(int index) {
		if(getState().throwIfImmutable().isMutable()) {
			return ((List<T>)internalCollection).remove(computeIndex(index, true));
		}
		return null;
	}

	@Override
	public List<T> apiList() {
		// Returns the wrapped list itself, so changes through it skip the state check.
		return (List<T>)internalCollection;
	}

	@Override
	public T find(int index) {
		return ((List<T>)internalCollection).get(computeIndex(index, true));
	}

	@Override
	public _IList<T> subList(int fromIndex, int toIndex) {
		// The sublist is backed by the wrapped list's own subList, so changes through it reach
		// this list.
		return new JavaList<T, List<T>>(((List<T>)internalCollection)
			.subList(computeIndex(fromIndex, false), computeIndex(toIndex, false))) {
			@Override
			public State getState() {
				/* Uses the entire list. */
				return JavaList.this.getState();
			}
			@Override
			public void setState(State state) {
				JavaList.this.setState(state);
			}
		};
	}

	/**
	 * Iterates from this list. Has the addition to be edited.
	 * 
	 * @return the iterator
	 */
	@Override
	public _IListIterator<T> listIterator() {
		// Every mutating list-iterator operation checks this list's state before delegating.
		return new JavaListIterator<T, ListIterator<T>>(((List<T>)internalCollection)
			.listIterator()) {

			@Override
			public void replace(T t) {
				if(JavaList.this.getState().throwIfImmutable().isMutable()) {
					super.replace(t);
				}
			}
			
			@Override
			public void add(T t) {
				if(JavaList.this.getState().throwIfImmutable().isMutable()) {
					super.add(t);
				}
			}
			@Override
			public void remove() {
				if(JavaList.this.getState().throwIfImmutable().isMutable()) {
					super.remove();
				}
			}
		};
	}
}
