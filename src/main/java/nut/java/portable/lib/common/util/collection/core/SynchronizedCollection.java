/*
 * Wraps another _ICollection so each operation runs while holding the NutLock returned by lock(),
 * which try-with-resources releases when the call returns or throws. Most methods simply delegate
 * to internalCollection. The exceptions are that iterators and spliterators are wrapped in their
 * synchronized counterparts, api() is wrapped by Collections.synchronizedCollection, and toString,
 * equals and hashCode run the shared _L_HandlerCollection helpers over this wrapper rather than
 * the wrapped collection. getLock reports the wrapped collection's lock.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;
import java.util.Collections;
import java.util.function.Consumer;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.iterable._L_IIterable;
import nut.java.portable.lib.common.util.iterator.SynchronizedIterator;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator.SynchronizedSpliterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class SynchronizedCollection<T, A extends _ICollection<T>> extends _Object implements _ICollection<T>
{
	/**
	 * The wrapped collection that every method delegates to; subclasses reading this field
	 * directly do so without taking the lock.
	 */
	protected final A internalCollection;
	
	@Override
	public NutLock getLock()
	{
		// Not taken under the lock: it only reports the wrapped collection's lock object.
		return internalCollection.getLock();
	}
	
	@Override
	public State getState()
	{
		// Even state reads take the lock, so they are ordered with concurrent setState calls on
		// this wrapper.
		try (NutLock ignored = lock())
		{
			return internalCollection.getState();
		}
	}
	
	@Override
	public void setState(State state)
	{
		try (NutLock ignored = lock())
		{
			internalCollection.setState(state);
		}
	}
	
	public SynchronizedCollection(final A internalCollection)
	{
		this.internalCollection = _HandlerObject.requireNonNull(internalCollection);
	}
	
	@Override
	public T[] toArray(T[] a)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.toArray(a);
		}
	}
	
	@Override
	public boolean disjoint(_L_ICollection<T> c)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.disjoint(c);
		}
	}
	
	@Override
	public Collection<T> api()
	{
		try(NutLock ignored = lock())
		{
			// The JDK wrapper synchronizes on its own monitor, not on this NutLock, so callers of
			// the returned Collection are serialized only among themselves.
			return Collections.synchronizedCollection(internalCollection.api());
		}
	}
	
	@Override
	public T min(_IComparator<T> comparator)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.min(comparator);
		}
	}
	
	@Override
	public T max(_IComparator<T> comparator)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.max(comparator);
		}
	}
	
	@Override
	public T min()
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.min();
		}
	}
	
	@Override
	public T max()
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.max();
		}
	}
	
	@Override
	public int frequency(T o)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.frequency(o);
		}
	}
	
	@Override
	public int size()
	{
		try(NutLock ignored = lock())
		{
			// Each query such as size or contains is locked on its own, so a size check followed
			// by another call is not atomic unless the caller holds the lock across both.
			return internalCollection.size();
		}
	}
	
	@Override
	public void clear()
	{
		try(NutLock ignored = lock())
		{
			internalCollection.clear();
		}
	}
	
	@Override
	public boolean isOrdered()
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.isOrdered();
		}
	}
	
	@Override
	public Object[] toArray()
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.toArray();
		}
	}
	
	@Override
	public T[] toArray(_IIntFunction<T[]> generator)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.toArray(generator);
		}
	}
	
	@Override
	public T find(T o)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.find(o);
		}
	}
	
	@Override
	public _IIterator<T> iterator()
	{
		try(NutLock ignored = lock())
		{
			// The lock is released when this method returns, so the iterator is wrapped in
			// SynchronizedIterator to cover the later traversal.
			return new SynchronizedIterator<>(internalCollection.iterator());
		}
	}
	
	@Override
	public _ISpliterator<T> spliterator()
	{
		try(NutLock ignored = lock())
		{
			// Wrapped for the same reason as iterator(): the traversal happens after this lock is
			// released.
			return new SynchronizedSpliterator<>(internalCollection.spliterator());
		}
	}
	
	@Override
	public String toString()
	{
		try(NutLock ignored = lock())
		{
			// Passes this wrapper, so the helper reads through the wrapper's own methods while the
			// lock is held.
			return _L_HandlerCollection.toString(this);
		}
	}
	
	@Override
	public boolean equals(final Object o)
	{
		try(NutLock ignored = lock())
		{
			// Matches any _ICollection accepted by the two-argument helper, after the identity
			// check.
			return this == o ||
					Optional.ofNullable(o)
							.filterInstanceCast(_L_HandlerClazz.ofGeneric(_ICollection.class))
							.filter(other -> _L_HandlerCollection.equals(this, other))
							.isPresent();
		}
	}
	
	@Override
	public int hashCode()
	{
		try(NutLock ignored = lock())
		{
			// Computed by the shared helper over this wrapper, as toString and equals are.
			return _L_HandlerCollection.hashCode(this);
		}
	}
	
	@Override
	public void forEach(final Consumer<? super T> action)
	{
		try(NutLock ignored = lock())
		{
			// The action runs while the lock is held, so it must not wait on another thread that
			// needs this lock.
			internalCollection.forEach(action);
		}
	}
	
	@Override
	public boolean contains(T o)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.contains(o);
		}
	}
	
	@Override
	public boolean containsAll(_L_ICollection<T> c)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.containsAll(c);
		}
	}
	
	@Override
	public boolean add(T o)
	{
		try(NutLock ignored = lock())
		{
			// Mutations delegate under the lock; this wrapper does no state check of its own and
			// leaves immutability handling to the wrapped collection.
			return internalCollection.add(o);
		}
	}
	
	@Override
	public boolean addAll(_L_ICollection<T> c)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.addAll(c);
		}
	}
	
	@Override
	public boolean remove(T o)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.remove(o);
		}
	}
	
	@Override
	public boolean removeAll(_L_ICollection<T> c)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.removeAll(c);
		}
	}
	
	@Override
	public boolean exists(_IPredicate<T> predicate)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.exists(predicate);
		}
	}
	
	@Override
	public boolean removeIf(_IPredicate<T> predicate)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.removeIf(predicate);
		}
	}
	
	@Override
	public boolean removeIf(_IPredicate<T> predicate, _IConsumer<T> consumer)
	{
		try(NutLock ignored = lock())
		{
			// The predicate and the consumer both run inside the lock, so the whole call,
			// callbacks included, is one locked step.
			return internalCollection.removeIf(predicate, consumer);
		}
	}
	
	@Override
	public boolean retainAll(_L_ICollection<T> c)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.retainAll(c);
		}
	}
	
	@Override
	public boolean isEmpty()
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.isEmpty();
		}
	}
	
	@Override
	public boolean nonEmpty()
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.nonEmpty();
		}
	}
	
	@Override
	public T find(_IPredicate<T> predicate)
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.find(predicate);
		}
	}
	
	@Override
	public boolean isUnordered()
	{
		try(NutLock ignored = lock())
		{
			return internalCollection.isUnordered();
		}
	}
	
	@Override
	public Stream<T> stream()
	{
		try(NutLock ignored = lock())
		{
			// Only the creation of the stream is under the lock; its elements are consumed after
			// the lock has been released.
			return internalCollection.stream();
		}
	}
	
	@Override
	public Stream<T> parallelStream()
	{
		try(NutLock ignored = lock())
		{
			// As with stream(), the parallel stream's work runs outside this lock.
			return internalCollection.parallelStream();
		}
	}
	
	@Override
	public void forEachIndexNut(_L_IIterable._IIndexConsumer<T> action)
	{
		try(NutLock ignored = lock())
		{
			internalCollection.forEachIndexNut(action);
		}
	}
	
	@Override
	public void forEachNut(_IConsumer<T> action)
	{
		try(NutLock ignored = lock())
		{
			internalCollection.forEachNut(action);
		}
	}
}
