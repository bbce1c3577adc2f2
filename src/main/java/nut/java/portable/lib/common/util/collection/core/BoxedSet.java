/*
 * Wraps an _ISet; all forwarding comes from BoxedCollection, with api narrowed to return the
 * wrapped set's Set view.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public class BoxedSet<T, A extends _ISet<T>> extends BoxedCollection<T, A> implements _ISet<T> {
    public BoxedSet(A internalCollection) {
        super(internalCollection);
    }

    @Override
    public Set<T> api() {
        return internalCollection.api();
    }
}
