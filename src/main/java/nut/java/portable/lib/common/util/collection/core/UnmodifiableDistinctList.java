/*
 * Read-only distinct-list view that keeps the distinct-list type for api() and for sub-lists.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collections;
import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public class UnmodifiableDistinctList<T, A extends _IDistinctList<T>> extends UnmodifiableList<T, A> implements _IDistinctList<T> {


    public UnmodifiableDistinctList(A internalCollection) {
        super(internalCollection);
    }


    @Override
    public Set<T> api() {
        // Collections.unmodifiableSet keeps the java.util.Set view read-only as well.
        return Collections.unmodifiableSet(internalCollection.api());
    }


    @Override
    public _IDistinctList<T> subList(int fromIndex) {
        // Both sub-list methods wrap the result again, so a sub-list taken from this read-only
        // view is read-only too.
        return new UnmodifiableDistinctList<>(internalCollection.subList(fromIndex));
    }

    @Override
    public _IDistinctList<T> subList(int fromIndex, int toIndex) {
        return new UnmodifiableDistinctList<>(internalCollection.subList(fromIndex, toIndex));
    }

}
