/*
 * An immutable list with no elements. List mutators throw NutUnsupportedOperationException, find
 * by index throws an index-out-of-bounds error built from the index and size 0, and listIterator
 * returns one shared EmptyListIterator. Views go through SubList over this list and APIList for
 * apiList, and equality accepts only other _IList objects.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.List;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.iterator.EmptyListIterator;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class EmptyList<T> extends EmptyCollection<T> implements _IList<T> {

    /**
     * One iterator per list, handed out by every listIterator call.
     */
    private final _IListIterator<T> iterator = new EmptyListIterator<>();

    @Override
    public boolean isOrdered() {
        return true;
    }

    @Override
    public boolean add(int index, T o) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean addAll(int index, _L_ICollection<T> c) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public T replace(int index, T o) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public T remove(int index) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public _IListIterator<T> listIterator() {
        return iterator;
    }

    @Override
    public _IList<T> subList(int fromIndex, int toIndex) {
        return new SubList<>(this, fromIndex, toIndex);
    }

    /**
     * Size is always 0, so every index, 0 included, is out of bounds; find(0), for example, throws
     * with index 0 and size 0.
     */
    @Override
    public T find(int index) {
        throw _HandlerInteger.newIndexOutOfBoundsException(index, true, size());
    }

    @Override
    public List<T> apiList() {
        return new APIList<>(this);
    }

    /**
     * Null and non-_IList arguments give false; any other list is compared by the handler with the
     * flag true, where EmptySet passes false.
     */
    @Override
    public boolean equals(final Object o) {
        return this == o ||
                Optional.ofNullable(o)
                        .filterInstanceCast(_L_HandlerClazz.<_IList<T>>ofGeneric(_IList.class))
                        .filter(other -> _L_HandlerCollection.equals(this, other, true))
                        .isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerCollection.hashCode(this);
    }
}
