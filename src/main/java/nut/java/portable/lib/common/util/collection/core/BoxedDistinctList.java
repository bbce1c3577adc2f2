/*
 * Wraps an _IDistinctList on top of BoxedList and forwards every call; reverse, replace, subList
 * and api are declared again so that their results carry the distinct-list and Set types.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public class BoxedDistinctList<T, A extends _IDistinctList<T>> extends BoxedList<T, A> implements _IDistinctList<T> {

    public BoxedDistinctList(A internalCollection) {
        super(internalCollection);
    }

    @Override
    public void reverse() {
        internalCollection.reverse();
    }

    @Override
    public T replace(int index, T o) {
        return internalCollection.replace(index, o);
    }

    /**
     * The sublist is the wrapped list's own object, returned without a box around it.
     */
    @Override
    public _IDistinctList<T> subList(int fromIndex) {
        return internalCollection.subList(fromIndex);
    }

    @Override
    public _IDistinctList<T> subList(int fromIndex, int toIndex) {
        return internalCollection.subList(fromIndex, toIndex);
    }

    @Override
    public Set<T> api() {
        return internalCollection.api();
    }
}
