/*
 * Extends the read-only collection view to lists. Positional and ordering mutators throw: replace,
 * replaceAll, fill, swap, sort, reverse, and insert or remove by index. find(int) reads through to
 * the wrapped list. The list iterator, bounded sub-lists and the java.util.List view are wrapped
 * again as read-only types.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collections;
import java.util.List;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.iterator.UnmodifiableListIterator;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.reflect.common.API;

@API
public class UnmodifiableList<T, A extends _IList<T>>
        extends UnmodifiableCollection<T, A>
        implements _IList<T> {


    /**
     * Inherits the requireNonNull check and the internalCollection field from
     * UnmodifiableCollection.
     */
    public UnmodifiableList(A internalCollection) {
        super(internalCollection);
    }

    @Override
    public void replaceAll(T oldValue, T newValue) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public void swap(int i, int j) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public void fill(T o) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public T replace(int index, T o) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean addAll(int index, _L_ICollection<T> c) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean add(int index, Object element) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public void sort() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public void sort(_IComparator<T> c) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public T remove(int index) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public T find(int index) {
        // Reads by index straight through, so index checks and out-of-range behaviour are those of
        // the wrapped list.
        return internalCollection.find(index);
    }

    @Override
    public _IListIterator<T> listIterator() {
        // Wraps the wrapped list's iterator in an UnmodifiableListIterator instead of returning it
        // directly.
        return new UnmodifiableListIterator<>(internalCollection.listIterator());
    }


    @Override
    public _IList<T> subList(int fromIndex, int toIndex) {
        // The sub-list is wrapped again as an UnmodifiableList, so writes through it are refused
        // as on this view.
        return new UnmodifiableList<>(internalCollection.subList(fromIndex, toIndex));
    }

    @Override
    public void reverse() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public List<T> apiList() {
        // Collections.unmodifiableList gives the java.util.List view the same read-only behaviour.
        return Collections.unmodifiableList(internalCollection.apiList());
    }


}
