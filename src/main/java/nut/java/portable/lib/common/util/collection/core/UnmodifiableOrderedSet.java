/*
 * Read-only set view typed as _IOrderedSet; it adds nothing, so all of its behaviour comes from
 * UnmodifiableSet.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.reflect.common.API;

@API
public class UnmodifiableOrderedSet<T, A extends _IOrderedSet<T>> extends UnmodifiableSet<T, A> implements _IOrderedSet<T> {

    public UnmodifiableOrderedSet(A internalCollection) {
        super(internalCollection);
    }
}
