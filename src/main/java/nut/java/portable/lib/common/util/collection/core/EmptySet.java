/*
 * An immutable, unordered set with no elements, built on EmptyCollection. iterator returns one
 * shared EmptyListIterator, find returns null for any argument, and api wraps this object in a new
 * APISet. equals accepts only _ISet objects and compares them through the handler with the flag
 * false.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.util.iterator.EmptyListIterator;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class EmptySet<T> extends EmptyCollection<T> implements _ISet<T> {
    private final _IIterator<T> iterator = new EmptyListIterator<>();

    @Override
    public _IIterator<T> iterator() {
        return iterator;
    }

    @Override
    public boolean isOrdered() {
        return false;
    }

    /**
     * Null here means no match, since the set holds nothing.
     */
    @Override
    public T find(T o) {
        return null;
    }

    @Override
    public Set<T> api() {
        return new APISet<>(this);
    }

    @Override
    public boolean equals(final Object o) {
        return this == o ||
                Optional.ofNullable(o)
                        .filterInstanceCast(_L_HandlerClazz.<_ISet<T>>ofGeneric(_ISet.class))
                        .filter(other -> _L_HandlerCollection.equals(this, other, false))
                        .isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerCollection.hashCode(this);
    }
}
