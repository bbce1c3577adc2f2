/*
 * Adapts an internal _ISet to java.util.Set; Set adds no abstract methods beyond Collection's, so
 * all behavior is inherited from APICollection.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public class APISet<T, A extends _ISet<T>>
        extends APICollection<T, A>
        implements Set<T> {
    public APISet(final A internalCollection) {
        super(internalCollection);
    }
}
