/*
 * Read-only view over an _ICollection. Queries such as size, contains, find and iteration read
 * straight through to the wrapped collection. Every mutating call throws the exception built by
 * _HandlerException from NutUnsupportedOperationException. Changes made to the wrapped collection
 * by other code stay visible through the view, because only the reference is stored. toString,
 * equals and hashCode go through _L_HandlerCollection, and the list, set, queue and stack variants
 * extend this class and block their extra mutators the same way.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;
import java.util.Collections;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.iterator.UnmodifiableIterator;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public class UnmodifiableCollection<T, A extends _ICollection<T>> extends _Object implements _ICollection<T> {

    /**
     * Returns the wrapped collection's own lock, so code locking the view and code locking the
     * original use the same NutLock.
     */
    @Override
    public NutLock getLock() {
        return internalCollection.getLock();
    }

    /**
     * Reports IMMUTABLE whatever state the wrapped collection is in, and setState below refuses
     * any change to it.
     */
    @Override
    public State getState() {
        return State.IMMUTABLE;
    }

    @Override
    public void setState(State state) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    /**
     * The wrapped collection, final and set once in the constructor; every delegating method here
     * and in the subclasses reads it.
     */
    protected final A internalCollection;


    /**
     * The argument passes through _HandlerObject.requireNonNull before being stored, so the
     * delegating methods read the field without null checks of their own.
     */
    public UnmodifiableCollection(A internalCollection) {
        this.internalCollection = _HandlerObject.requireNonNull(internalCollection);
    }


    @Override
    public int size() {
        return internalCollection.size();
    }

    @Override
    public void clear() {
        // Each mutator builds the exception with _HandlerException.newInstance from a constructor
        // reference and throws it without touching internalCollection.
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean isOrdered() {
        return internalCollection.isOrdered();
    }

    @Override
    public boolean add(T t) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean addAll(_L_ICollection<T> c) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean remove(T o) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean retainAll(_L_ICollection<T> c) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public _IIterator<T> iterator() {
        // Wraps the wrapped collection's iterator in an UnmodifiableIterator instead of handing it
        // out directly.
        return new UnmodifiableIterator<>(internalCollection.iterator());
    }

    @Override
    public _ISpliterator<T> spliterator() {
        // Returns the wrapped collection's spliterator itself, with no wrapper around it.
        return internalCollection.spliterator();
    }

    @Override
    public boolean contains(T o) {
        return internalCollection.contains(o);
    }

    @Override
    public boolean containsAll(_L_ICollection<T> c) {
        return internalCollection.containsAll(c);
    }

    @Override
    public String toString() {
        // Formats this view through _L_HandlerCollection, so the output follows that helper's
        // format.
        return _L_HandlerCollection.toString(this);
    }

    @Override
    public boolean equals(Object o) {
        // If this == o, the result is true at once. Otherwise a null o gives an empty Optional and
        // false, a value that is not an _ICollection is dropped by filterInstanceCast, and a
        // remaining _ICollection is compared by _L_HandlerCollection.equals.
        return this == o || Optional.ofNullable(o)
                .filterInstanceCast(_L_HandlerClazz.ofGeneric(_ICollection.class))
                .filter(other -> _L_HandlerCollection.equals(this, other))
                .isPresent();
    }

    @Override
    public boolean removeIf(_IPredicate<T> filter, _IConsumer<T> order) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public T find(T o) {
        return internalCollection.find(o);
    }

    @Override
    public boolean removeIf(_IPredicate<T> filter) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean removeAll(_L_ICollection<T> c) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public int hashCode() {
        // Computed by _L_HandlerCollection over this view, the same helper class that equals uses.
        return _L_HandlerCollection.hashCode(this);
    }

    @Override
    public Collection<T> api() {
        // Collections.unmodifiableCollection makes the java.util view reject changes as well,
        // while it still reads through to the wrapped collection's api().
        return Collections.unmodifiableCollection(internalCollection.api());
    }


}
