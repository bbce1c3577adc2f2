/*
 * Extends the collection adapter with java.util.List's index-based methods. Each maps to the
 * _IList operation of the same meaning: get to find, set to replace, and the rest to methods with
 * matching names. Index checks are left entirely to the internal list.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.iterator.APIListIterator;
import nut.java.portable.reflect.common.API;

@API
public class APIList<T, A extends _IList<T>>
        extends APICollection<T, A>
        implements List<T> {

    public APIList(final A internalCollection) {
        super(internalCollection);
    }

    @Override
    public T get(final int index) {
        return internalCollection.find(index);
    }

    @Override
    public T set(final int index, final T element) {
        return internalCollection.replace(index, element);
    }

    @Override
    public boolean addAll(final int index, final Collection<? extends T> c) {
        return internalCollection.addAll(index, new JavaCollection<>(_HandlerObject.cast(c)));
    }

    @Override
    public void add(final int index, final T element) {
        internalCollection.add(index, element);
    }

    @Override
    public T remove(final int index) {
        return internalCollection.remove(index);
    }

    @Override
    public int indexOf(final Object o) {
        return internalCollection.indexOf(_HandlerObject.<T>cast(o));
    }

    @Override
    public int lastIndexOf(final Object o) {
        return internalCollection.lastIndexOf(_HandlerObject.<T>cast(o));
    }

    @Override
    public ListIterator<T> listIterator() {
        // Both listIterator forms wrap the internal iterator in APIListIterator to meet the
        // java.util.ListIterator interface.
        return new APIListIterator<>(internalCollection.listIterator());
    }

    @Override
    public ListIterator<T> listIterator(final int index) {
        return new APIListIterator<>(internalCollection.listIterator(index));
    }

    @Override
    public List<T> subList(final int fromIndex, final int toIndex) {
        // The internal subList result is cast to A and wrapped in a new adapter, so the returned
        // List works on whatever the internal subList returns rather than on a copy made here.
        return new APIList<T, A>(_HandlerObject.cast(internalCollection.subList(fromIndex, toIndex)));
    }
}
