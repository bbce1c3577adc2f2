/*
 * Presents a library _ICollection as a standard java.util.Collection by forwarding each call to
 * the wrapped instance. Object arguments are cast unchecked to T, and Collection arguments are
 * wrapped in JavaCollection so the internal collection receives its own collection type. Results
 * come back unchanged, except iterators, which are wrapped in APIIterator. The lock and hash code
 * come from the wrapped collection, so the adapter and its source share both.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;
import java.util.Iterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.iterator.APIIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class APICollection<T, A extends _ICollection<T>>
        extends _Object
        implements Collection<T> {
    /**
     * Subclasses call type-specific operations on this field, which is why it is protected and
     * typed as A.
     */
    protected final A internalCollection;

    @Override
    public NutLock getLock() {
        // Returning the internal collection's lock means code that locks the adapter and code that
        // locks the source lock the same object.
        return internalCollection.getLock();
    }

    public APICollection(final A internalCollection) {
        this.internalCollection = _HandlerObject.requireNonNull(internalCollection);
    }

    @Override
    public int size() {
        return internalCollection.size();
    }

    @Override
    public boolean isEmpty() {
        return internalCollection.isEmpty();
    }

    @Override
    public boolean contains(final Object o) {
        // The cast is unchecked, so an element of another type is passed to the internal
        // collection as is rather than rejected here.
        return internalCollection.contains(_HandlerObject.cast(o));
    }

    @Override
    public Iterator<T> iterator() {
        // The internal collection is cast to _IIterable to get its iterator, which APIIterator
        // adapts to java.util.Iterator.
        return new APIIterator<>(((_IIterable<T>) internalCollection).iterator());
    }

    @Override
    public Object[] toArray() {
        return internalCollection.toArray();
    }

    @Override
    public <B> B[] toArray(B[] a) {
        // Both the incoming array and the result pass through unchecked casts, so the element type
        // B is not checked at this point.
        return _HandlerObject.cast(internalCollection.toArray(_HandlerObject.<T[]>cast(a)));
    }

    @Override
    public boolean add(final T t) {
        return internalCollection.add(t);
    }

    @Override
    public boolean remove(final Object o) {
        return internalCollection.remove(_HandlerObject.cast(o));
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        // Each bulk operation wraps the foreign collection in JavaCollection before handing it
        // over, since the internal collection takes only library collection types.
        return internalCollection.containsAll(new JavaCollection<>(_HandlerObject.cast(c)));
    }

    @Override
    public boolean addAll(final Collection<? extends T> c) {
        return internalCollection.addAll(new JavaCollection<>(_HandlerObject.cast(c)));
    }

    @Override
    public boolean removeAll(final Collection<?> c) {
        return internalCollection.removeAll(new JavaCollection<>(_HandlerObject.cast(c)));
    }

    @Override
    public boolean retainAll(final Collection<?> c) {
        return internalCollection.retainAll(new JavaCollection<>(_HandlerObject.cast(c)));
    }

    @Override
    public void clear() {
        internalCollection.clear();
    }

    @Override
    public String toString() {
        return internalCollection.toString();
    }

    @Override
    public boolean equals(final Object o) {
        // Any java.util.Collection can compare equal, not only another adapter. The other
        // collection is wrapped in JavaCollection and judged against the internal collection by
        // _L_HandlerCollection.equals.
        return ((this == o)
                ||
                Optional.ofNullable(o)
                        .filterInstanceCast(_L_HandlerClazz.ofGeneric(Collection.class))
                        .filter(other -> _L_HandlerCollection.equals(internalCollection, new JavaCollection<>(other)))
                        .isPresent());
    }

    @Override
    public int hashCode() {
        return internalCollection.hashCode();
    }
}
