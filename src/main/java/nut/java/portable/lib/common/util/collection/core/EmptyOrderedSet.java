/*
 * Forwards to a new EmptySet, but answers api with an APISet over this wrapper in place of the
 * wrapped set's own.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public class EmptyOrderedSet<T> extends BoxedSet<T, _ISet<T>> implements _IOrderedSet<T> {
    public EmptyOrderedSet() {
        super(new EmptySet<>());
    }

    @Override
    public Set<T> api() {
        return new APISet<>(this);
    }
}
