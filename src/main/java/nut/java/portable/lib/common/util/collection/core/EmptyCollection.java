/*
 * Base for the fixed empty collections: it reports IMMUTABLE state, size 0 and contains false for
 * any argument, and throws NutUnsupportedOperationException from setState, clear, add and remove.
 * Subclasses supply the rest. spliterator hands back one EmptySpliterator made per object, while
 * api builds a new APICollection over this object on each call.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.util.spliterator.EmptySpliterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public abstract class EmptyCollection<T> extends _Object implements _ICollection<T> {
    @Override
    public State getState() {
        return State.IMMUTABLE;
    }

    @Override
    public void setState(final State state) {
        // Refused for any argument, IMMUTABLE included.
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    /**
     * Made once per instance and returned by every spliterator call, so all callers share it.
     */
    private final _ISpliterator<T> spliterator = new EmptySpliterator<>();

    @Override
    public int size() {
        return 0;
    }

    @Override
    public void clear() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean contains(T o) {
        return false;
    }

    @Override
    public boolean add(T o) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public boolean remove(final T o) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public Collection<T> api() {
        return new APICollection<>(this);
    }

    @Override
    public _ISpliterator<T> spliterator() {
        return spliterator;
    }
}
