/*
 * A read-only wrapper over an _IMap: size, equality, hash, text and lock are read from the wrapped
 * map, and clear, put, putAll, remove and setState throw a NutUnsupportedOperationException built
 * through _HandlerException. entrySet and api return read-only wrappers over the inner map's
 * views. No lock is taken here.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Collections;
import java.util.Map;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.util.map._L_IMap;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.reflect.common.API;

@SuppressWarnings("unused")
@API
public class UnmodifiableMap<T, A, B extends _IMap<T, A>>
    extends    _Object
    implements _IMap<T, A> {
    
    protected final B internalMap;

    @Override
    public NutLock getLock() {
	return internalMap.getLock();
    }

    @Override
    public State getState() {
	// Reports IMMUTABLE whatever the inner map's state is, even though the inner map can still be
	// changed through its own reference.
	return State.IMMUTABLE;
    }

    @Override
    public void setState(final State state) {
	throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    public UnmodifiableMap(final B internalMap) {
        this.internalMap = _HandlerObject.requireNonNull(internalMap);
    }

    @Override
    public Map<T, A> api() {
        // The inner map's java.util view is wrapped by Collections.unmodifiableMap, so mutators
        // called on it throw UnsupportedOperationException.
        return Collections.unmodifiableMap(internalMap.api());
    }

    @Override
    public void clear() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
    public int size() {
        return internalMap.size();
    }
    
    public A put(final T key, final A value) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    public void putAll(final _L_IMap<T, A> map) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
    
    public A remove(final T key) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public _ISet<Entry<T, A>> entrySet() {
        // The entry set is exposed only through the collection factory's unmodifiable wrapper, so
        // callers never get the inner set directly.
        return _HandlerCollection.factory().newUnmodifiableSet(
            internalMap.entrySet());
    }

    @Override
    public boolean equals(final Object o) {
        // Delegates to the inner map, so the wrapper compares and hashes exactly as the map it
        // hides.
        return internalMap.equals(o);
    }

    @Override
    public String toString() {
        return internalMap.toString();
    }
    
    @Override
    public int hashCode() {
        return internalMap.hashCode();
    }
}
