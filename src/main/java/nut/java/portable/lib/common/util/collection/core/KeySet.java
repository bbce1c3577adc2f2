package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

/**
 * Key {@link Set} view over an entry set. Also it is API. Adding keys through
 * {@link #add(Object)} is not supported.
 * 
 * @param <T> key type
 * @param <A> value type
 */
@API
public class KeySet<T, A> extends _Object implements _ISet<T> {

	/**
	 * Iterator implementation of the key set.
	 * 
	 * @param <T> key type
	 * @param <A> value type
	 */
	public static class Iterator<T, A> extends _Object implements _IIterator<T> {

		/** Internal reference. */
		private final KeySet<T, A> internalKeySet;

		/** Internal reference to the entry iterator. */
		private final _IIterator<Entry<T, A>> internalIterator;

		@SuppressWarnings("exports")
		@Override
		public NutLock getLock() {
			return internalIterator.getLock();
		}

		/**
		 * Instantiates a new iterator.
		 * 
		 * @param internalKeySet   internal key set.
		 * @param internalIterator internal iterator holder
		 */
		public Iterator(KeySet<T, A> internalKeySet, _IIterator<Entry<T, A>> internalIterator) {
			// Only the key set's state is checked on remove, and that state is the entry set's
			// own.
			this.internalKeySet = internalKeySet;
			this.internalIterator = internalIterator;
		}

		@Override
		public void remove() {
			if(internalKeySet.getState().throwIfImmutable().isMutable()) {
				// Removing through a key removes its whole entry from the entry set.
				internalIterator.remove();
			}
		}

		@Override
		public T next() {
			// Each key comes from the entry iterator, so order and modification checks follow the
			// entry set.
			return internalIterator.next().key();
		}

		@Override
		public boolean hasNext() {
			return internalIterator.hasNext();
		}

	}

	/**
	 * Spliterator implementation of the key set.
	 * 
	 * @param <T> key type
	 * @param <A> value type
	 */
	public static class Spliterator<T, A> extends _Object implements _ISpliterator<T> {

		/** Internal reference to the entry spliterator. */
		private final _ISpliterator<Entry<T, A>> internalSpliterator;

		@SuppressWarnings("exports")
		@Override
		public NutLock getLock() {
			return internalSpliterator.getLock();
		}

		/**
		 * Instantiates a new spliterator.
		 * 
		 * @param internalSpliterator entry spliterator holder
		 */
		public Spliterator(_ISpliterator<Entry<T, A>> internalSpliterator) {
			this.internalSpliterator = internalSpliterator;
		}

		@Override
		public boolean tryAdvanceNut(_IConsumer<T> action) {
			// The action receives only the key of each entry.
			return internalSpliterator.tryAdvanceNut(current -> action.accept(current.key()));
		}

		@Override
		public _ISpliterator<T> trySplit() {
			// A null split from the entry spliterator stays null. Otherwise the split part is
			// wrapped as a key spliterator.
			return Optional.ofNullable(internalSpliterator.trySplit())
				.map(Spliterator::new)
				.orElseNull();
		}

		@Override
		public int characteristics() {
			// Entry characteristics are passed on unchanged.
			return internalSpliterator.characteristics();
		}

		@Override
		public long estimateSize() {
			return internalSpliterator.estimateSize();
		}

	}

	/**
	 * Internal entry set.
	 */
	private final _ISet<Entry<T, A>> internalEntrySet;

	/**
	 * Gets the state of the entry set.
	 */
	@SuppressWarnings("exports")
	@Override
	public State getState() {
		// State, lock and size all come from the entry set. Freezing the key set freezes the
		// entries too.
		return internalEntrySet.getState();
	}

	/**
	 * Key set uses the lock from the entry set.
	 */
	@SuppressWarnings("exports")
	@Override
	public NutLock getLock() {
		return internalEntrySet.getLock();
	}

	/**
	 * Sets the state of the entry set.
	 */
	@Override
	public void setState(State state) {
		internalEntrySet.setState(state);
	}

	/**
	 * Key set constructor with the internal entry set.
	 * 
	 * @param internalEntrySet entry set holder
	 */
	public KeySet(_ISet<Entry<T, A>> internalEntrySet) {
		this.internalEntrySet = internalEntrySet;
	}

	@Override
	public int size() {
		return internalEntrySet.size();
	}

	@Override
	public void clear() {
		if(getState().throwIfImmutable().isMutable()) {
			internalEntrySet.clear();
		}
	}

	@Override
	public boolean isOrdered() {
		return internalEntrySet.isOrdered();
	}

	@Override
	public T find(T o) {
		Entry<T, A> entry;
		// The probe entry carries only the key, so a match relies on the entry set comparing
		// entries by key. The stored key is returned, not the argument.
		return (entry = internalEntrySet.find(Entry.ofKey(o))) == null ? null : entry.key();
	}

	@Override
	public boolean contains(T o) {
		/* Looks up by key only. */
		return internalEntrySet.contains(Entry.ofKey(o));
	}

	/**
	 * Not supported: throws when the set is mutable.
	 */
	@Override
	public boolean add(T o) {
		// There is no value to pair with a new key. A mutable key set therefore always throws
		// here.
		if(getState().throwIfImmutable().isMutable()) {
			/* Method not supported. */
			throw _HandlerException.<NutUnsupportedOperationException>newInstance(NutUnsupportedOperationException::new);
		}
		return false;
	}

	@Override
	public boolean remove(T o) {
		if(getState().throwIfImmutable().isMutable()) {
			/* Returns false if not exists */
			return internalEntrySet.remove(Entry.ofKey(o));
		}
		return false;
	}

	@Override
	public String toString() {
		return _L_HandlerCollection.toString(this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object o) {
		// Equality accepts any _ISet, so a key set can equal a HashSet with the same keys.
		return this == o || Optional.ofNullable(o).filterInstanceCast(
			_L_HandlerClazz.<_ISet<T>>ofGeneric(_ISet.class))
			.filter(other -> _L_HandlerCollection.equals(this, other, false))
			.isPresent();
	}

	@Override
	public int hashCode() {
		return _L_HandlerCollection.hashCode(this);
	}

	@Override
	public _IIterator<T> iterator() {
		// Keys are iterated by walking the entry set's iterator.
		return new Iterator<>(this, ((_IIterable<Entry<T, A>>) internalEntrySet).iterator());
	}

	@Override
	public _ISpliterator<T> spliterator() {
		return new Spliterator<>(((_IIterable<Entry<T, A>>) internalEntrySet).spliterator());
	}

	@Override
	public Set<T> api() {
		// Each call builds a new APISet around this key set.
		return new APISet<>(this);
	}

}
