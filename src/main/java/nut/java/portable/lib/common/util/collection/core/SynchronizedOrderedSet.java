/*
 * Synchronized set wrapper typed as _IOrderedSet; it adds no methods, so every call uses the
 * locked delegation from SynchronizedSet.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.reflect.common.API;

@API
public class SynchronizedOrderedSet<T, A extends _IOrderedSet<T>> extends SynchronizedSet<T, A> implements _IOrderedSet<T> {

    public SynchronizedOrderedSet(A internalCollection) {
        super(internalCollection);
    }

}
