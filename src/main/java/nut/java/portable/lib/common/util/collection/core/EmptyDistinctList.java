/*
 * A distinct-list view of an EmptyList: list calls are forwarded to it, while the subList views
 * and api are built over this object.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public class EmptyDistinctList<T> extends BoxedList<T, _IList<T>> implements _IDistinctList<T> {
    public EmptyDistinctList() {
        super(new EmptyList<>());
    }

    @Override
    public _IDistinctList<T> subList(int fromIndex, int toIndex) {
        return new _IDistinctList.SubList<>(this, fromIndex, toIndex);
    }

    @Override
    public _IDistinctList<T> subList(int fromIndex) {
        // size() is 0 here, so subList(0) becomes subList(0, 0).
        return subList(fromIndex, size());
    }

    @Override
    public Set<T> api() {
        return new APISet<>(this);
    }
}
