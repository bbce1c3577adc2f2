/*
 * Presents the values of a collection of key-value entries as a collection of values alone. Size,
 * state, lock and ordering all come from the wrapped entry collection. Reads go through the nested
 * Iterator and Spliterator, which take each Entry from the underlying traversal and hand out only
 * getValue(). Removal through the view, its iterator or clear changes the underlying entry
 * collection, while add never inserts anything. Every mutating path first passes
 * getState().throwIfImmutable().isMutable(), and that State belongs to the wrapped collection, so
 * it governs this view too.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public class ValueCollection<T, A> extends _Object implements _ICollection<A> {

    /**
     * Yields each entry's value from an entry iterator. It keeps the owning view so that remove
     * can check that view's state.
     */
    public static class Iterator<T, A> extends _Object implements _IIterator<A> {

        private final ValueCollection<T, A> internalValueCollection;
        private final _IIterator<Entry<T, A>> internalIterator;

        @Override
        public NutLock getLock() {
            return internalIterator.getLock();
        }

        public Iterator(final ValueCollection<T, A> internalValueCollection, final _IIterator<Entry<T, A>> internalIterator) {
            this.internalValueCollection = internalValueCollection;
            this.internalIterator = internalIterator;
        }

        @Override
        public void remove() {
            // The state is the wrapped collection's state, so this guard matches
            // ValueCollection.remove. Only then is the current entry deleted from the underlying
            // collection.
            if (internalValueCollection.getState().throwIfImmutable().isMutable()) {
                internalIterator.remove();
            }
        }

        @Override
        public A next() {
            // The entry's key is dropped. Exhaustion is handled by the underlying iterator's next.
            return internalIterator.next().getValue();
        }

        @Override
        public boolean hasNext() {
            return internalIterator.hasNext();
        }

    }

    /**
     * Maps entries to values but reports the entry spliterator's own characteristics and size
     * estimate, since each entry gives exactly one value.
     */
    public static class Spliterator<T, A> extends _Object implements _ISpliterator<A> {

        private final _ISpliterator<Entry<T, A>> internalSpliterator;

        @Override
        public NutLock getLock() {
            return internalSpliterator.getLock();
        }

        public Spliterator(final _ISpliterator<Entry<T, A>> internalSpliterator) {
            this.internalSpliterator = internalSpliterator;
        }

        @Override
        public boolean tryAdvanceNut(final _IConsumer<A> action) {
            // The action is wrapped so it receives current.getValue(). The returned flag says
            // whether the underlying spliterator had an entry to supply.
            return internalSpliterator.tryAdvanceNut(current -> action.accept(current.getValue()));
        }

        @Override
        public _ISpliterator<A> trySplit() {
            // A null split stays null. A non-null split is wrapped in a new Spliterator, so both
            // halves keep mapping entries to values.
            return Optional.ofNullable(internalSpliterator.trySplit())
                    .map(Spliterator::new)
                    .orElseNull();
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
     * The backing entry collection. Size, state, lock, clear, removal and traversal are all
     * delegated to it.
     */
    private final _ICollection<Entry<T, A>> internalCollection;

    @Override
    public State getState() {
        return internalCollection.getState();
    }

    @Override
    public NutLock getLock() {
        return internalCollection.getLock();
    }

    @Override
    public void setState(State state) {
        internalCollection.setState(state);
    }

    public ValueCollection(final _ICollection<Entry<T, A>> internalCollection) {
        this.internalCollection = internalCollection;
    }

    @Override
    public int size() {
        return internalCollection.size();
    }

    @Override
    public void clear() {
        if (getState().throwIfImmutable().isMutable()) {
            internalCollection.clear();
        }
    }

    @Override
    public boolean isOrdered() {
        return internalCollection.isOrdered();
    }

    @Override
    public A find(final A o) {
        // Matches by equality against values, not entries, through the predicate overload of find.
        return find(PredicateBuilder.equalTo(o));
    }

    @Override
    public boolean contains(final A o) {
        // Uses the same equality predicate as find, answered by exists.
        return exists(PredicateBuilder.equalTo(o));
    }

    @Override
    public Collection<A> api() {
        // Builds a new APICollection adapter backed by this view on every call.
        return new APICollection<>(this);
    }

    @Override
    public boolean add(final A o) {
        // Even a mutable state ends in NutUnsupportedOperationException. No path through add
        // inserts a value.
        if (getState().throwIfImmutable().isMutable()) {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
        }
        return false;
    }

    @Override
    public String toString() {
        return _L_HandlerCollection.toString(this);
    }

    @Override
    public boolean equals(final Object o) {
        // Equal to itself or to any _ICollection holding the same elements. The false flag
        // compares them without regard to order, whether or not the other object is also a value
        // view.
        return this == o || Optional.ofNullable(o)
                .filterInstanceCast(_L_HandlerClazz.ofGeneric(_ICollection.class))
                .filter(other -> _L_HandlerCollection.equals(this, other, false))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerCollection.hashCode(this);
    }

    @Override
    public boolean remove(final A o) {
        if (getState().throwIfImmutable().isMutable()) {
            // removeIf deletes every entry whose value equals o, not just the first. For example,
            // with entries (k1, x) and (k2, x), remove(x) removes both and returns true.
            return internalCollection.removeIf(PredicateBuilder.equalTo(Entry::getValue, o));
        }
        return false;
    }

    @Override
    public _IIterator<A> iterator() {
        // Passes this view so the iterator's remove checks this view's state.
        return new Iterator<>(this, internalCollection.iterator());
    }

    @Override
    public _ISpliterator<A> spliterator() {
        return new Spliterator<>(internalCollection.spliterator());
    }

}
