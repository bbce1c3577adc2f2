package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.exception.NutConcurrentModificationException;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator.SizedSpliterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.IncompleteCoverage;

/**
 * Replacement of {@link java.util.HashSet}.
 * <p>
 * Allows removing through {@link _ISet#iterator()}, and the equality and hash
 * code functions can be supplied (for example, for identity comparison).
 * 
 * @param <T> element type
 */
@API
public class HashSet<T> extends _Object implements _ISet<T> {

	/**
	 * Gets the state.
	 */
	@Override
	public State getState() {
		return state;
	}

	@Override
	public NutLock getLock() {
		return lock;
	}

	/**
	 * Sets the state.
	 */
	@Override
	public void setState(State state) {
		this.state = _HandlerObject.requireNonNull(state);
	}

	/**
	 * Node of a bucket chain.
	 * 
	 * @param <A> element type
	 */
	public static class Node<A> extends _Object {

		/** Next node. */
		public Node<A> next;

		/** The element pointed by this node. */
		public final A element;

		/**
		 * Instantiates a new node.
		 * 
		 * @param element the element being pointed by this node
		 * @param next    next node
		 */
		public Node(A element, Node<A> next) {
			this.element = element;
			this.next    = next;
		}

	}

	/**
	 * Table/Hashmap itself.
	 * <p>
	 * Caution: it isn't dynamically sized, but rather statically sized. For
	 * "dynamic" purpose, it is replaced.
	 */
	private Object[] table;
	
	/** Saves the amound of elements inside this collection. */
	private int size;
	
	/** Threshold/capacity of this {@link HashSet}. */
	private int threshold;
	
	/** Modification count. */
	private int modificationCount;
	
	/** Current state of this object. */
	private State state;
	
	/** Load factor of this hash. */
	private final float loadFactor;
	
	/** Object lock. */
	private final NutLock lock;
	
	/** Equal function. */
	private final _IBiPredicate<T, T> equalPredicate;
	
	/** Hash code function. */
	private final _IToIntFunction<T> hashCodeFunction;

	/**
	 * Iterator of the {@link HashSet}.
	 * 
	 * @param <A> element type
	 */
	protected static class Iterator<A> extends _Object implements _IIterator<A> {

		/** Current index in the table. */
		private int tableIndex;
		
		/** Current index of the iteration. */
		private int index = 0;
		
		/** Temp value for saving last index. */
		private int lastIndex = -1;
		
		/** Modification count holder. */
		private int modificationCount;
		
		/** Search reference. */
		private Node<A> search;

		/** Internal hash set. */
		private final HashSet<A> internalHashSet;

		/**
		 * The iterator shares the set's lock, so holding one holds the other.
		 */
		@SuppressWarnings("exports")
		@Override
		public NutLock getLock() {
			return internalHashSet.getLock();
		}

		/**
		 * Instantiates a new iterator.
		 * 
		 * @param hashset hashset holder
		 */
		public Iterator(HashSet<A> hashset) {
			// A table index of -1 makes the first scan in next start at slot 0. The modification
			// count is captured here and checked on every next.
			tableIndex                   = -1;
			modificationCount            = hashset.modificationCount;
			this.internalHashSet         = _HandlerObject.requireNonNull(hashset);
		}


		/**
		 * index counts the elements already returned, and the end is decided by size. While index
		 * < size, the forward scan below still has an occupied slot to find.
		 */
		@Override
		@IncompleteCoverage
		public A next() {
			/* First thing is check if there has modification. */
			internalHashSet.throwIfModified(modificationCount);

			/* checks if iterator index exceed limit. */
			if(index == internalHashSet.size) {
				throw _HandlerException.<NutNoSuchElementException>newInstance(NutNoSuchElementException::new);
			}

			// Recording lastIndex is what allows exactly one remove after this next.
			lastIndex = index++;
			/* if row position til the next has next. */
			if(search != null && search.next != null) {
				return (search = search.next).element;
			}

			/* Gets the new element from the next position of array. */
			for(int i = tableIndex + 1; i < internalHashSet.threshold; i++) {
				if(internalHashSet.table[i] != null) {
					tableIndex = i;
					return (search = _HandlerObject.<Node<A>>cast(internalHashSet.table[i])).element;
				}
			}

			/* Unreachable. */
			throw _HandlerException.<NutIllegalStateException>newInstance(NutIllegalStateException::new);
		}

		/**
		 * hasNext compares against the live size and does not check for modification; only next
		 * does.
		 */
		@Override
		public boolean hasNext() {
			return index < internalHashSet.size;
		}

		@Override
		public void remove() {
			if(internalHashSet.getState().throwIfImmutable().isMutable()) {
				if(lastIndex == -1) {
					throw _HandlerException.<NutIllegalStateException>newOptionInstance(NutIllegalStateException::new, "iterator");
				}
				// The set's remove unlinks the node but leaves its next field intact. search can
				// still lead on to the rest of the chain.
				internalHashSet.remove(search.element);
				// The iterator's own removal is taken into its snapshot, so the following next
				// does not fail as modified.
				modificationCount = internalHashSet.modificationCount;
				/* Decrement index. */
				index--;
				/* Resets last index, to do not remove twice. */
				lastIndex = -1;
			}
		}

	}

	/**
	 * Constructor of hashset.
	 * 
	 * @param threshold        table size, 0 for 16
	 * @param loadFactor       load factor, 0 for 0.75
	 * @param equalPredicate   equal function
	 * @param hashCodeFunction hashcode function
	 */
	public HashSet(int threshold, float loadFactor, _IBiPredicate<T, T> equalPredicate, _IToIntFunction<T> hashCodeFunction) {
		// A zero argument picks the default: 16 slots and 0.75 load factor. Any other threshold
		// becomes the table length as given. hashIndex masks with threshold - 1, so only a power
		// of two reaches every slot.
		this.threshold           = threshold == 0 ? 1 << 4 : threshold;
		this.loadFactor          = loadFactor == 0 ? 0.75f : loadFactor;
		this.table               = new Object[this.threshold];
		this.lock                = new NutLock();
		this.equalPredicate      = equalPredicate;
		this.hashCodeFunction    = hashCodeFunction;
		this.modificationCount   = 0;
		this.state               = State.MUTABLE;
	}

	/**
	 * Constructor of hashset. The threshold (size capacity of the hashset) and
	 * load factor (growth of threshold) is 0 (thus 16 {@link #table size} and
	 * 0.75 load factor).
	 * 
	 * @param equalPredicate
	 *            equal function
	 * @param hashCodeFunction
	 *            hashcode function
	 */
	public HashSet(_IBiPredicate<T, T> equalPredicate, _IToIntFunction<T> hashCodeFunction) {
		this(0, 0, equalPredicate, hashCodeFunction);
	}

	/**
	 * Constructor of hashset with the given threshold (size capacity of the
	 * hashset) and load factor (growth of threshold).
	 * However, the entry comparison is equals/hashCode using the internal key.
	 * For different {@link #equals}, like identity hash map, look for.
	 * {@link #ofIdentity}.
	 * <p>
	 * { {@link #ofIdentity()}, {@link #ofIdentity(int)},
	 * {@link #ofIdentity(int, float)}, {@link #ofIdentity(java.lang.Object...)},
	 * {@link #fromIdentity(_L_ICollection)} }
	 */
	public HashSet(int threshold, float loadFactor) {
		// These constructors compare elements by equals and hashCode. The ofIdentity factories
		// compare by identity instead.
		this(threshold, loadFactor, _L_HandlerObject::equals,
			_L_HandlerObject::hashCode);
	}

	/**
	 * Constructor of hashset. The load factor (growth of threshold) is 0 (thus,
	 * 0.75 load factor). Also, the entry comparison is equals/hashCode using the
	 * internal key. For different {@link #equals}, like identity hash map, look
	 * for. {@link #ofIdentity}.
	 * <p>
	 * { {@link #ofIdentity()}, {@link #ofIdentity(int)},
	 * {@link #ofIdentity(int, float)}, {@link #ofIdentity(java.lang.Object...)},
	 * {@link #fromIdentity(_L_ICollection)} }
	 */
	public HashSet(int threshold) {
		this(threshold, 0);
	}

	/**
	 * Constructor of hashset. The threshold (size capacity of the hashset) and
	 * load factor (growth of threshold) is 0 (thus 16 {@link #table size} and
	 * 0.75 load factor). Also, the entry comparison is equals/hashCode using the
	 * internal key. For different {@link #equals}, like identity hash map, look
	 * for. {@link #ofIdentity}.
	 * <p>
	 * { {@link #ofIdentity()}, {@link #ofIdentity(int)},
	 * {@link #ofIdentity(int, float)}, {@link #ofIdentity(java.lang.Object...)},
	 * {@link #fromIdentity(_L_ICollection)} }
	 */
	public HashSet() {
		this(0);
	}

	/**
	 * Instantiates a new hash set with the elements.
	 * 
	 * @param <T>      type of the elements
	 * @param elements the elements
	 * @return the hash set
	 */
	@SafeVarargs
	public static <T> HashSet<T> of(T... elements) {
		return _L_HandlerCollection.ofThreshold(HashSet::new, elements);
	}

	/**
	 * Instantiates a new hash set with the elements.
	 * 
	 * @param <T>      type of the elements
	 * @param elements the elements
	 * @return the hash set
	 */
	public static <T> HashSet<T> from(_L_ICollection<T> elements) {
		return _L_HandlerCollection.ofThreshold(HashSet::new, elements);
	}

	/**
	 * Instantiates a new hash set from identity.
	 * <p>
	 * { {@link #ofIdentity()}, {@link #ofIdentity(int)},
	 * {@link #ofIdentity(int, float)}, {@link #ofIdentity(java.lang.Object...)},
	 * {@link #fromIdentity(_L_ICollection)} }
	 * 
	 * @param <T> type of the elements
	 * @return the hash set from identity
	 */
	public static <T> HashSet<T> ofIdentity() {
		return ofIdentity(0);
	}

	/**
	 * Instantiates a new hash set from identity.
	 * <p>
	 * { {@link #ofIdentity()}, {@link #ofIdentity(int)},
	 * {@link #ofIdentity(int, float)}, {@link #ofIdentity(java.lang.Object...)},
	 * {@link #fromIdentity(_L_ICollection)} }
	 * 
	 * @param <T>       type of the elements
	 * @param threshold threshold size
	 * @return the hash set from identity
	 */
	public static <T> HashSet<T> ofIdentity(int threshold) {
		return ofIdentity(threshold, 0);
	}

	/**
	 * Instantiates a new hash set from identity.
	 * <p>
	 * { {@link #ofIdentity()}, {@link #ofIdentity(int)},
	 * {@link #ofIdentity(int, float)}, {@link #ofIdentity(java.lang.Object...)},
	 * {@link #fromIdentity(_L_ICollection)} }
	 * 
	 * @param <T> type of the elements
	 * @param threshold threshold size
	 * @param loadFactor load factor
	 * @return the hash set from identity
	 */
	public static <T> HashSet<T> ofIdentity(int threshold, float loadFactor) {
		// Identity versions of equality and hash. Equal but distinct instances are kept as
		// separate elements.
		return new HashSet<>(threshold, loadFactor, _L_HandlerObject::identityEquals,
			_L_HandlerObject::identityHashCode);
	}

	/**
	 * Instantiates a new hash set from identity.
	 * <p>
	 * { {@link #ofIdentity()}, {@link #ofIdentity(int)},
	 * {@link #ofIdentity(int, float)}, {@link #ofIdentity(java.lang.Object...)},
	 * {@link #fromIdentity(_L_ICollection)} }
	 * 
	 * @param <T>      type of the elements
	 * @param elements the elements
	 * @return the hash set from identity
	 */
	@SafeVarargs
	public static <T> HashSet<T> ofIdentity(T... elements) {
		return _L_HandlerCollection.ofThreshold(HashSet::ofIdentity, elements);
	}

	/**
	 * Instantiates a new hash set from identity.
	 * <p>
	 * { {@link #ofIdentity()}, {@link #ofIdentity(int)},
	 * {@link #ofIdentity(int, float)}, {@link #ofIdentity(java.lang.Object...)},
	 * {@link #fromIdentity(_L_ICollection)} }
	 * 
	 * @param <T>      type of the elements
	 * @param elements the elements
	 * @return the hash set from identity
	 */
	public static <T> HashSet<T> fromIdentity(_L_ICollection<T> elements) {
		return _L_HandlerCollection.ofThreshold(HashSet::ofIdentity, elements);
	}

	@Override
	public boolean isOrdered() {
		return false;
	}

	@Override
	public T find(T o) {
		Node<T> node;
		// Returns the stored element, not the argument. The two may be distinct instances that
		// equalPredicate treats as equal.
		return (node = findNode(o)) == null 
			? null : node.element;
	}

	@Override
	public boolean contains(T o) {
		return findNode(o) != null;
	}

	@Override
	public boolean add(T o) {
		if(getState().throwIfImmutable().isMutable()) {
			int hashIndex                 = hashIndex(o);
			Node<T> search, first;
			// An empty bucket gets a single node with no successor.
			if((search  = _HandlerObject.<Node<T>>cast(table[hashIndex])) == null) {
				search = new Node<>(o, null);
			} else {
				first = search;
				do {
					// The whole chain is checked before inserting, so a duplicate leaves size and
					// modificationCount untouched.
					if(equalPredicate.test(search.element, o)) return false;
				} while((search = search.next) != null);
				// The new node becomes the head of the bucket's chain.
				search = new Node<>(o, first);
			}
			// The node is stored before the growth check, so rearrangeTable rehashes it along with
			// the rest.
			table[hashIndex] = search;
			if(exceedSize(++size)) {
				rearrangeTable(threshold, threshold << 1);
			}
			// Only a real insertion counts as a modification. A rejected duplicate does not
			// invalidate open iterators.
			++modificationCount;
			return true;
		}
		return false;
	}

	@Override
	public boolean remove(T o) {
		if(getState().throwIfImmutable().isMutable()) {
			int hashIndex = hashIndex(o);
			Node<T> prev = null, search;
			if((search  = _HandlerObject.<Node<T>>cast(table[hashIndex])) == null) {
				return false;
			}
			do {
				if(equalPredicate.test(search.element, o)) {
					// With no predecessor, the match is the bucket head and the slot takes its
					// successor.
					if(prev == null) {
						table[hashIndex] = search.next;
					} else {
						prev.next = search.next;
					}
					// Removal never shrinks the table. threshold keeps its largest value.
					--size;
					++modificationCount;
					return true;
				}
				prev = search;
			} while((search = search.next) != null);
		}
		return false;
	}

	@Override
	public int size() {
		return size;
	}

	/**
	 * Clears the hashset.
	 */
	@Override
	public void clear() {
		if(getState().throwIfImmutable().isMutable()) {
			size = 0; ++modificationCount;
			// The new empty table keeps the current threshold, including any growth from earlier
			// adds.
			table = new Object[threshold];
		}
	}

	/**
	 * The {@link HashSet} iterator with the ability of editing.
	 */
	@Override
	public _IIterator<T> iterator() {
		return new Iterator<>(this);
	}

	@Override
	public _ISpliterator<T> spliterator() {
		// The spliterator is sized with the element count at the moment of the call.
		return new SizedSpliterator<>(iterator(), size, 0);
	}

	@Override
	public String toString() {
		return _L_HandlerCollection.toString(this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object o) {
		// Equality accepts any _ISet, not only another HashSet.
		return this == o || Optional.ofNullable(o)
			.filterInstanceCast(_L_HandlerClazz.<_ISet<T>>ofGeneric(_ISet.class))
			.filter(other -> _L_HandlerCollection.equals(this, other, false))
			.isPresent();
	}

	@Override
	public int hashCode() {
		return _L_HandlerCollection.hashCode(this);
	}

	@Override
	public Set<T> api() {
		// Each call builds a new APISet around this set.
		return new APISet<>(this);
	}

	/**
	 * Calculates the hash index of the key.
	 * 
	 * @param o hash key
	 */
	protected int hashIndex(T o) {
		// The bucket index is the absolute hash masked by threshold - 1. With threshold 16, a hash
		// of -37 gives abs 37, and 37 & 15 = 5.
		return _HandlerInteger.abs(_L_HandlerCollection.collectionHash(o, 
			hashCodeFunction)) & (threshold - 1);
	}

	/**
	 * Checks if the input size exceeds the table.
	 * 
	 * @param newSize input to be compared with current size
	 * @return true if can resize the table
	 */
	protected boolean exceedSize(int newSize) {
		// Growth trigger. With 16 slots and 0.75, the limit is 12.0, so the add that brings size
		// to 12 doubles the table to 32.
		return newSize >= threshold * loadFactor;
	}

	/**
	 * Resizes the hashset. Puts the internal table (old one) in a new and bigger
	 * table.
	 */
	protected void rearrangeTable(int oldThreshold, int newThreshold) {
		int index;
		Node<T> oldSearch, newSearch, tmpSearch;
		// The threshold must be updated before rehashing, because hashIndex reads it. Otherwise
		// every element would be placed by the old mask.
		threshold = newThreshold;
		Object[] newTable       = new Object[threshold];
		for(int i = 0; i < oldThreshold; i++) {
			if(table[i] == null) continue;
			oldSearch = _HandlerObject.<Node<T>>cast(table[i]);
			do {
				index     = hashIndex(oldSearch.element);
				newSearch = _HandlerObject.<Node<T>>cast(newTable[index]);
				// Keep the rest of the old chain before this node's next is overwritten by the new
				// bucket head.
				tmpSearch = oldSearch.next;
				/* Sets as the head. */
				oldSearch.next = newSearch;
				// Nodes are moved, not copied, and each is pushed at the head of its new bucket.
				// Chain order can therefore change across a resize.
				newTable[index] = oldSearch;
			} while((oldSearch = tmpSearch) != null);
		}
		table    = newTable;
	}

	/**
	 * Returns null both for an empty bucket and for a bucket with no element matching under
	 * equalPredicate.
	 */
	protected Node<T> findNode(T o) {
		Node<T> search  = _HandlerObject.<Node<T>>cast(table[hashIndex(o)]);
		if(search == null) {
			return null;
		}
		do {
			if(equalPredicate.test(search.element, o)) {
				return search;
			}
		} while((search = search.next) != null);
		return null;
	}

	/**
	 * In case has been modified during iteration.
	 * 
	 * @param modificationCount modification count seen by the caller
	 */
	protected void throwIfModified(int modificationCount) {
		// Any add, remove or clear since the caller's snapshot makes the counts differ.
		if(this.modificationCount != modificationCount) {
			throw _HandlerException.<NutConcurrentModificationException>newInstance(NutConcurrentModificationException::new);
		}
	}

}
