/*
 * Adapts a java.util.Map to the library map interface, with a library State that guards mutation.
 * clear, put and remove first call getState().throwIfImmutable() and only touch the wrapped map
 * when the state is mutable, otherwise returning null. The entry, key and value views are
 * anonymous subclasses whose state reads and writes go to this map, so changing a view's state
 * changes the map's. The nested entry types convert java.util.Map.Entry to library Entry through
 * Entry.ofApi, and APIMap also uses them to wrap incoming Java collections.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Spliterator;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.exception.NutConcurrentModificationException;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.util.collection.core.JavaCollection;
import nut.java.portable.lib.common.util.collection.core.JavaSet;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

/**
 * Java-Boxed Map
 */
@API
public class JavaMap<T, A, B extends Map<T, A>> extends _Object implements _IMap<T, A> {
    /**
     * Converts each entry on the fly as it is returned, with its own lock independent of any map.
     * remove passes straight through to the Java iterator.
     */
    static public class EntryIterator<T, A> extends _Object implements _IIterator<Entry<T, A>> {
        private final Iterator<Map.Entry<T, A>> internalIterator;
        private final NutLock lock = new NutLock();

        @Override
        public NutLock getLock() {
            return lock;
        }

        public EntryIterator(Iterator<Map.Entry<T, A>> internalIterator) {
            this.internalIterator = _HandlerObject.requireNonNull(internalIterator);
        }

        @Override
        public Entry<T, A> next() {
            try {
                // A ConcurrentModificationException from the Java iterator is rethrown as the
                // library's NutConcurrentModificationException, keeping the original as the cause
                // passed to the factory.
                return Entry.ofApi(internalIterator.next());
            } catch (ConcurrentModificationException e) {
                throw _HandlerException.newInstance(NutConcurrentModificationException::new, e);
            }
        }

        @Override
        public void remove() {
            internalIterator.remove();
        }

        @Override
        public boolean hasNext() {
            return internalIterator.hasNext();
        }
    }

    static public class EntrySpliterator<T, A> extends _Object implements _ISpliterator<Entry<T, A>> {
        private final Spliterator<Map.Entry<T, A>> internalSpliterator;
        private final NutLock lock = new NutLock();

        @Override
        public NutLock getLock() {
            return lock;
        }

        public EntrySpliterator(Spliterator<Map.Entry<T, A>> internalSpliterator) {
            this.internalSpliterator = _HandlerObject.requireNonNull(internalSpliterator);
        }

        @Override
        public EntrySpliterator<T, A> trySplit() {
            final Spliterator<Map.Entry<T, A>> split = internalSpliterator.trySplit();
            // the wrapped spliterator returns null when it cannot be split
            return split == null ? null : new EntrySpliterator<>(split);
        }

        /**
         * Advances the Java spliterator once and passes the converted entry to the action. It
         * returns false when no element remains.
         */
        @Override
        public boolean tryAdvanceNut(_IConsumer<Entry<T, A>> action) {
            return internalSpliterator
                    .tryAdvance(element -> action.perform(Entry.ofApi(element)));
        }

        @Override
        public int characteristics() {
            return internalSpliterator.characteristics();
        }

        @Override
        public long estimateSize() {
            return internalSpliterator.estimateSize();
        }
    }

    /**
     * Views a Java collection of Map.Entry as a library collection of Entry. It reports a fixed
     * MUTABLE state and rejects setState, add and api() with NutUnsupportedOperationException.
     * Removal and clear still reach the wrapped collection, and each instance owns a separate
     * lock.
     */
    static public class EntryCollection<T, A, B extends Collection<Map.Entry<T, A>>> extends _Object
            implements _ICollection<Entry<T, A>> {
        private final NutLock lock = new NutLock();

        @Override
        public State getState() {
            // The fixed MUTABLE state means the state checks in clear, remove and the iterator's
            // remove always let the change through unless a subclass overrides getState, as
            // JavaMap's views do.
            return State.MUTABLE;
        }

        @Override
        public NutLock getLock() {
            return lock;
        }

        @Override
        public void setState(State state) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        private final B internalCollection;

        public EntryCollection(B internalCollection) {
            this.internalCollection = _HandlerObject.requireNonNull(internalCollection);
        }

        @Override
        public int size() {
            return internalCollection.size();
        }

        @Override
        public void clear() {
            // throwIfImmutable either raises for an immutable state or hands back the state, and
            // isMutable then decides whether the wrapped collection is cleared.
            if (getState().throwIfImmutable().isMutable()) {
                internalCollection.clear();
            }
        }

        @Override
        public boolean isOrdered() {
            // A fresh spliterator is created on each call only to read its ORDERED characteristic.
            return internalCollection.spliterator().hasCharacteristics(Spliterator.ORDERED);
        }

        /**
         * Matching is done by a linear search with an equality predicate built from o, not by a
         * lookup in the wrapped collection.
         */
        @Override
        public Entry<T, A> find(Entry<T, A> o) {
            return find(PredicateBuilder.equalTo(o));
        }

        @Override
        public boolean contains(Entry<T, A> o) {
            // The entry is converted to its Java form before the search, so matching follows the
            // Java collection's equality rules.
            return internalCollection.contains(o.api());
        }

        @Override
        public boolean add(Entry<T, A> o) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        @Override
        public boolean remove(Entry<T, A> o) {
            if (getState().throwIfImmutable().isMutable()) {
                return internalCollection.remove(o.api());
            }
            return false;
        }

        @Override
        public Set<Entry<T, A>> api() {
            // No Java view is offered here. Code that needs a Java collection must keep the one it
            // wrapped.
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }

        @Override
        public boolean equals(Object o) {
            return this == o || Optional.ofNullable(o).filterInstanceCast(_L_HandlerClazz.ofGeneric(_ICollection.class))
                    .filter(other -> _L_HandlerCollection.equals(this, other)).isPresent();
        }

        @Override
        public int hashCode() {
            return _L_HandlerCollection.hashCode(this);
        }

        @Override
        public String toString() {
            return _L_HandlerCollection.toString(this);
        }

        @Override
        public _IIterator<Entry<T, A>> iterator() {
            return new EntryIterator<T, A>(internalCollection.iterator()) {
                @Override
                public void remove() {
                    // Removal through the iterator passes the same state check as remove() and
                    // clear(), so an immutable view cannot be changed by iterating it.
                    if (EntryCollection.this.getState().throwIfImmutable().isMutable()) {
                        super.remove();
                    }
                }
            };
        }

        @Override
        public _ISpliterator<Entry<T, A>> spliterator() {
            return new EntrySpliterator<>(internalCollection.spliterator());
        }
    }

    /**
     * Only adds the _ISet marker to EntryCollection. The set behaviour comes from the wrapped Java
     * Set.
     */
    static public class EntrySet<T, A, B extends Set<Map.Entry<T, A>>> extends EntryCollection<T, A, B>
            implements _ISet<Entry<T, A>> {
        public EntrySet(B internalCollection) {
            super(internalCollection);
        }
    }

    /**
     * Starts as MUTABLE in the constructor. setState rejects null, so the state is never null
     * after construction.
     */
    private State state;

    private final B internalMap;

    private final NutLock lock = new NutLock();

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

    public JavaMap(B internalMap) {
        this.internalMap = _HandlerObject.requireNonNull(internalMap);
        this.state = State.MUTABLE;
    }

    @Override
    public _ISet<Entry<T, A>> entrySet() {
        // A new view is built on each call around the Java map's live entry set. Writes through it
        // reach the map, and its state is this map's state, not the fixed MUTABLE of
        // EntryCollection.
        return new EntrySet<T, A, Set<Map.Entry<T, A>>>(internalMap.entrySet()) {
            @Override
            public State getState() {
                return JavaMap.this.getState();
            }

            @Override
            public void setState(State state) {
                JavaMap.this.setState(state);
            }
        };
    }

    @Override
    public _ISet<T> keySet() {
        return new JavaSet<T, Set<T>>(internalMap.keySet()) {
            @Override
            public State getState() {
                return JavaMap.this.getState();
            }

            @Override
            public void setState(State state) {
                JavaMap.this.setState(state);
            }
        };
    }

    @Override
    public _ICollection<A> values() {
        return new JavaCollection<A, Collection<A>>(internalMap.values()) {
            @Override
            public State getState() {
                return JavaMap.this.getState();
            }

            @Override
            public void setState(State state) {
                JavaMap.this.setState(state);
            }
        };
    }

    @Override
    public void clear() {
        // When the state is not mutable but throwIfImmutable does not throw, the call does
        // nothing.
        if (getState().throwIfImmutable().isMutable()) {
            internalMap.clear();
        }
    }

    @Override
    public int size() {
        return internalMap.size();
    }

    @Override
    public A put(T key, A value) {
        if (getState().throwIfImmutable().isMutable()) {
            return internalMap.put(key, value);
        }
        // Reached only when the state is not mutable. null is then returned for a write that did
        // not happen, the same value a Java map returns when it had no previous mapping.
        return null;
    }

    @Override
    public A remove(T key) {
        if (getState().throwIfImmutable().isMutable()) {
            return internalMap.remove(key);
        }
        return null;
    }

    @Override
    public Map<T, A> api() {
        // Hands back the wrapped map itself rather than a wrapper. Calls made on it go straight to
        // that map without this object's state check.
        return internalMap;
    }

    @Override
    public A find(T key) {
        // Lookup uses the Java map's get, so a missing key and a key mapped to null both yield
        // null.
        return internalMap.get(key);
    }

    @Override
    public boolean containsKey(T key) {
        return internalMap.containsKey(key);
    }

    @Override
    public boolean containsValue(A value) {
        return internalMap.containsValue(value);
    }

    @Override
    public String toString() {
        return entrySet().toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o).filterInstanceCast(_L_HandlerClazz.ofGeneric(_IMap.class))
                .filter(other -> _L_HandlerCollection.equals(entrySet(), other.entrySet())).isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerCollection.hashCode(entrySet());
    }
}
