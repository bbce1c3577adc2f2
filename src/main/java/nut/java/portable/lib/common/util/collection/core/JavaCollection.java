/*
 * Adapts a java.util Collection to the library's _ICollection contract by holding it and
 * forwarding calls to it. Reads such as size, contains and spliterator go straight to the wrapped
 * collection. Every mutating call, iterator removal included, first asks this wrapper's state,
 * which throws when immutable and otherwise lets the call through. The state and lock belong to
 * the wrapper alone, so the wrapped collection knows nothing of them.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.iterator.JavaIterator;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator.JavaSpliterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

/**
 * Java {@link Collection} replacement class. Also it is API.
 * 
 * @param <T> element type
 * @param <A> internal collection
 */
@API
public class JavaCollection<T, A extends Collection<T>> extends _Object implements _ICollection<T> {

	/** internal collection. */
	protected final A internalCollection;

	/** State. */
	private State state;

	/** Lock. */
	private final NutLock lock;

	@Override
	public NutLock getLock() {
		return lock;
	}
	
	@Override
	public State getState() {
		return state;
	}
	
	@Override
	public void setState(State state) {
		this.state = _HandlerObject.requireNonNull(state);
	}

	/**
	 * Instantiates a new java collection.
	 * 
	 * @param internalCollection the wrapped collection
	 */
	public JavaCollection(A internalCollection) {
		// A null collection is rejected here; each new wrapper starts mutable with its own lock.
		this.internalCollection = _HandlerObject.requireNonNull(internalCollection);
		state = State.MUTABLE;
		lock  = new NutLock();
	}

	@Override
	public int size() {
		return internalCollection.size();
	}

	@Override
	public void clear() {
		// throwIfImmutable throws for an immutable state, and isMutable on its result then decides
		// whether to proceed; when it is false the collection is left untouched.
		if(getState().throwIfImmutable().isMutable()) {
			internalCollection.clear();
		}
	}

	/**
	 * Gets if this collection is ordered, that is, if the spliterator of the
	 * internal collection has the ORDERED characteristic.
	 * 
	 * @return true if ordered
	 */
	@Override
	public boolean isOrdered() {
		// A fresh spliterator is built on each call just to read its characteristics.
		return internalCollection.spliterator().hasCharacteristics(Spliterator.ORDERED);
	}

	@Override
	public T find(T o) {
		// Looks up through the predicate-based find with an equalTo predicate, not through the
		// wrapped collection's own lookup.
		return find(PredicateBuilder.equalTo(o));
	}
	
	@Override
	public boolean contains(T o) {
		return internalCollection.contains(o);
	}

	@Override
	public boolean add(T o) {
		if(getState().throwIfImmutable().isMutable()) {
			return internalCollection.add(o);
		}
		return false;
	}

	@Override
	public boolean addAll(_L_ICollection<T> c) {
		if(getState().throwIfImmutable().isMutable()) {
			// The argument goes in as its java.util view from api(), so the wrapped collection's
			// own addAll does the work.
			return internalCollection.addAll(c.api());
		}
		return false;
	}

	@Override
	public boolean retainAll(_L_ICollection<T> c) {
		if(getState().throwIfImmutable().isMutable()) {
			return internalCollection.retainAll(c.api());
		}
		return false;
	}

	@Override
	public Collection<T> api() {
		// Hands out the wrapped collection itself, so changes made through it skip the state check
		// used by this class.
		return internalCollection;
	}

	@Override
	public boolean remove(T o) {
		if(getState().throwIfImmutable().isMutable()) {
			return internalCollection.remove(o);
		}
		return false;
	}

	@Override
	public _IIterator<T> iterator() {
		// The anonymous subclass only adds the state check before removal; the other calls are
		// inherited from JavaIterator.
		return new JavaIterator<T, Iterator<T>>(internalCollection.iterator()) {
			@Override
			public void remove() {
				if(JavaCollection.this.getState().throwIfImmutable().isMutable()) {
					super.remove();
				}
			}
		};
	}

	@Override
	public _ISpliterator<T> spliterator() {
		return new JavaSpliterator<>(internalCollection.spliterator());
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object o) {
		// The same object is equal at once; otherwise o must be an _ICollection, and
		// _L_HandlerCollection decides how the elements compare.
		return this == o || Optional.ofNullable(o).filterInstanceCast(
			_L_HandlerClazz.<_ICollection<T>>ofGeneric(_ICollection.class))
			.filter(other -> _L_HandlerCollection.equals(this, other))
			.isPresent();
	}

	@Override
	public int hashCode() {
		return _L_HandlerCollection.hashCode(this);
	}

	@Override
	public String toString() {
		return _L_HandlerCollection.toString(this);
	}

}
