/*
 * Wraps another _ICollection and forwards nearly every operation to it, getState and setState
 * included, so the box holds no elements or state of its own and shows every change made to the
 * wrapped object. Only toString, equals and hashCode are worked out here, by handing this box to
 * _L_HandlerCollection, so those results come through the box's own forwarding methods and not
 * through the wrapped object's versions of them. Subclasses add the list, set, queue and stack
 * operations in the same way, each narrowing the type A of the wrapped object.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.iterable._L_IIterable;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.reflect.common.API;

@API
public class BoxedCollection<T, A extends _ICollection<T>> extends _Object implements _ICollection<T>{
    /**
     * The one wrapped collection, fixed at construction, so every forwarded call, mutations
     * included, lands on the same object, and any other code holding that object sees those
     * changes.
     */
    protected final A internalCollection;

    /**
     * State is not stored in the box: reading and setting it both go to the wrapped collection, so
     * a state set through either object applies to both.
     */
    @Override
    public State getState() {
        return internalCollection.getState();
    }

    @Override
    public void setState(final State state) {
        internalCollection.setState(state);
    }

    /**
     * The argument goes through _HandlerObject.requireNonNull before it is stored, and every
     * method below uses the field with no further null check.
     */
    public BoxedCollection(final A internalCollection) {
        this.internalCollection = _HandlerObject.requireNonNull(internalCollection);
    }

    @Override
    public void forEachIndexNut(_L_IIterable._IIndexConsumer<T> action) {
        internalCollection.forEachIndexNut(action);
    }

    @Override
    public void forEachNut(_IConsumer<T> action) {
        internalCollection.forEachNut(action);
    }

    @Override
    public boolean exists(_IPredicate<T> predicate) {
        return internalCollection.exists(predicate);
    }

    @Override
    public boolean removeIf(_IPredicate<T> predicate) {
        return internalCollection.removeIf(predicate);
    }

    @Override
    public boolean removeIf(_IPredicate<T> predicate, _IConsumer<T> consumer) {
        return internalCollection.removeIf(predicate, consumer);
    }

    @Override
    public boolean addAll(final _L_ICollection<T> c) {
        return internalCollection.addAll(c);
    }

    @Override
    public boolean containsAll(final _L_ICollection<T> c) {
        return internalCollection.containsAll(c);
    }

    @Override
    public boolean retainAll(final _L_ICollection<T> c) {
        return internalCollection.retainAll(c);
    }

    @Override
    public boolean isEmpty() {
        return internalCollection.isEmpty();
    }

    @Override
    public boolean nonEmpty() {
        return internalCollection.nonEmpty();
    }

    @Override
    public boolean removeAll(final _L_ICollection<T> c) {
        return internalCollection.removeAll(c);
    }

    @Override
    public T find(final _IPredicate<T> predicate) {
        return internalCollection.find(predicate);
    }

    @Override
    public boolean isUnordered() {
        return internalCollection.isUnordered();
    }

    @Override
    public Stream<T> stream() {
        return internalCollection.stream();
    }

    @Override
    public Stream<T> parallelStream() {
        return internalCollection.parallelStream();
    }

    @Override
    public int frequency(final T o) {
        return internalCollection.frequency(o);
    }

    @Override
    public T max() {
        return internalCollection.max();
    }

    @Override
    public T min() {
        return internalCollection.min();
    }

    @Override
    public T max(final _IComparator<T> comparator) {
        return internalCollection.max(comparator);
    }

    @Override
    public T min(final _IComparator<T> comparator) {
        return internalCollection.min(comparator);
    }

    @Override
    public boolean disjoint(final _L_ICollection<T> c) {
        return internalCollection.disjoint(c);
    }

    @Override
    public Object[] toArray() {
        return internalCollection.toArray();
    }

    @Override
    public T[] toArray(final T[] a) {
        return internalCollection.toArray(a);
    }

    @Override
    public T[] toArray(final _IIntFunction<T[]> generator) {
        return internalCollection.toArray(generator);
    }

    @Override
    public int size() {
        return internalCollection.size();
    }

    @Override
    public void clear() {
        internalCollection.clear();
    }

    @Override
    public boolean isOrdered() {
        return internalCollection.isOrdered();
    }

    @Override
    public T find(final T o) {
        return internalCollection.find(o);
    }

    @Override
    public boolean contains(final T o) {
        return internalCollection.contains(o);
    }

    @Override
    public boolean add(final T o) {
        return internalCollection.add(o);
    }

    @Override
    public boolean remove(final T o) {
        return internalCollection.remove(o);
    }

    /**
     * Returns the wrapped collection's own api result, not a view built over this box.
     */
    @Override
    public Collection<T> api() {
        return internalCollection.api();
    }

    /**
     * The field is typed only as A, so it is cast to _IIterable to reach an iterator returning
     * _IIterator; a wrapped object that is not an _IIterable fails here with ClassCastException.
     */
    @Override
    public _IIterator<T> iterator() {
        return ((_IIterable<T>) internalCollection).iterator();
    }

    @Override
    public _ISpliterator<T> spliterator() {
        // Uses the same cast as iterator, here to get the spliterator.
        return ((_IIterable<T>) internalCollection).spliterator();
    }

    /**
     * The handler is given this box, not the wrapped object, so the text is built from the box's
     * forwarded methods.
     */
    @Override
    public String toString() {
        return _L_HandlerCollection.toString(this);
    }

    /**
     * Identity returns true at once. Otherwise Optional.ofNullable turns null into an empty value,
     * so equals(null) is false, and filterInstanceCast passes on only objects that are an
     * _ICollection; a String, for example, stops there and gives false. The remaining comparison
     * is left to _L_HandlerCollection.equals with this box as one side.
     */
    @Override
    public boolean equals(final Object o) {
        return this == o ||
                Optional.ofNullable(o)
                        .filterInstanceCast(_L_HandlerClazz.ofGeneric(_ICollection.class))
                        .filter(other -> _L_HandlerCollection.equals(this, other))
                        .isPresent();
    }

    /**
     * Computed by the same handler used for toString and equals, again over this box rather than
     * over the wrapped object directly.
     */
    @Override
    public int hashCode() {
        return _L_HandlerCollection.hashCode(this);
    }
}
