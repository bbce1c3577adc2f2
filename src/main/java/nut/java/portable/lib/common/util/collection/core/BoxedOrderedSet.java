/*
 * Wraps an _IOrderedSet and adds no methods of its own; every call forwards through BoxedSet and
 * BoxedCollection.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.reflect.common.API;

@API
public class BoxedOrderedSet<T, A extends _IOrderedSet<T>> extends BoxedSet<T, A> implements _IOrderedSet<T> {
    public BoxedOrderedSet(A internalCollection) {
        super(internalCollection);
    }
}
