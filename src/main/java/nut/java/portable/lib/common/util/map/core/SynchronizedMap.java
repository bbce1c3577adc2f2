/*
 * Wraps another _IMap and runs each forwarded call inside a try-with-resources on lock(), so the
 * lock is released on return and on exception alike. getLock returns the wrapped map's own
 * NutLock, so this wrapper and any other holder of that lock guard the same map. Views such as
 * entrySet, lEntrySet, keySet and values are created under the lock and handed out inside
 * Synchronized collection wrappers. Mutating results such as mergeAll return this wrapper, not the
 * inner map, so chained calls stay wrapped.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Map;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.map._L_IMap;
import nut.java.portable.lib.common.util.collection.core.SynchronizedCollection;
import nut.java.portable.lib.common.util.collection.core.SynchronizedSet;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.reflect.common.API;

@SuppressWarnings("unused")
@API
public class SynchronizedMap<T, A, B extends _IMap<T, A>>
    extends    _Object
    implements _IMap<T, A> {
    
    /**
     * Protected so that SynchronizedOrderedMap can reach it with its narrower type B.
     */
    protected final B internalMap;

    @Override
    public NutLock getLock() {
	return internalMap.getLock();
    }

    @Override
    public State getState() {
	try (final NutLock ignored = lock()) {
	    return internalMap.getState();
	}
    }

    @Override
    public void setState(final State state) {
	try (final NutLock ignored = lock()) {
	    internalMap.setState(state);
	}
    }

    
    public SynchronizedMap(final B internalMap) {
        // A null map is rejected here, so every later call can use internalMap without a check.
        this.internalMap = _HandlerObject.requireNonNull(internalMap);
    }
    
    @Override
    public void clear() {
        try(final NutLock ignored = lock()) {
            internalMap.clear();
        }
    }
    
    public int size() {
        try(final NutLock ignored = lock()) {
            return internalMap.size();
        }
    }

    @Override
    public _ISet<Entry<T, A>> entrySet() {
        try(final NutLock ignored = lock()) {
            // The lock covers only the creation of the wrapper; later calls on the returned set
            // are left to SynchronizedSet.
            return new SynchronizedSet<>(internalMap.entrySet());
        }
    }
    
    public void putAll(final _L_IMap<T, A> map) {
        try(final NutLock ignored = lock()) {
            internalMap.putAll(map);
        }
    }
    
    public _IMap<T, A> mergeAll(final _L_IMap<T, A> other, final _IBinaryOperator<A> remappingFunction) {
        try (final NutLock ignored = lock()) {
            // The inner map's return value is dropped, and this is returned so that callers keep
            // working through the locked wrapper.
            internalMap.mergeAll(other, remappingFunction);
            return this;
        }
    }
    
    public A put(final T key, final A value) {
        try(final NutLock ignored = lock()) {
            return internalMap.put(key, value);
        }
    }
    
    public A putIfAbsent(final T key, final A value) {
        try(final NutLock ignored = lock()) {
            return internalMap.putIfAbsent(key, value);
        }
    }
    
    public A putIfAbsent(final T key, final _ISupplier<A> valueSupplier) {
        try (final NutLock ignored = lock()) {
            return internalMap.putIfAbsent(key, valueSupplier);
        }
    }
    
    @Override
    public Map<T, A> api() {
        try (final NutLock ignored = lock()) {
            // The extra SynchronizedMap reports this wrapper's getLock, which is the inner map's
            // lock, so the java.util view locks the same NutLock.
            return new APIMap<>(
                new SynchronizedMap<>(this));
        }
    }

    public A find(final T key) {
        try(final NutLock ignored = lock()) {
            return internalMap.find(key);
        }
    }
    
    @Override
    public _ISet<? extends _L_IEntry<T, A>> lEntrySet() {
        try(final NutLock ignored = lock()) {
            return new SynchronizedSet<>(internalMap.lEntrySet());
        }
    }

    public A findOrDefault(final T key, final A defaultValue) {
        try(final NutLock ignored = lock()) {
            return internalMap.findOrDefault(key, defaultValue);
        }
    }
    
    public A findOrDefault(final T key, final _ISupplier<A> defaultValueSupplier) {
        try(final NutLock ignored = lock()) {
            return internalMap.findOrDefault(key, defaultValueSupplier);
        }
    }

    public A remove(final T key) {
        try(final NutLock ignored = lock()) {
            return internalMap.remove(key);
        }
    }

    public boolean containsKey(final T key) {
        try(final NutLock ignored = lock()) {
            return internalMap.containsKey(key);
        }
    }

    public boolean containsValue(final A value) {
        try(final NutLock ignored = lock()) {
            return internalMap.containsValue(value);
        }
    }
    
    public A compute(final T key, final _IBiFunction<T, A, A> remapper) {
        try(final NutLock ignored = lock()) {
            // The remapper runs while the lock is held, so a remapper that waits on another thread
            // needing this lock will never finish.
            return internalMap.compute(key, remapper);
        }
    }
    
    public A computeIfAbsent(final T key, final _IFunction<T, A> mapper) {
        try(final NutLock ignored = lock()) {
            return internalMap.computeIfAbsent(key, mapper);
        }
    }
    
    public A computeIfPresent(final T key, final _IBiFunction<T, A, A> remapper) {
        try(final NutLock ignored = lock()) {
            return internalMap.computeIfPresent(key, remapper);
        }
    }
    
    public A merge(final T key, final A value, final _IBinaryOperator<A> remappingFunction) {
        try(final NutLock ignored = lock()) {
            return internalMap.merge(key, value, remappingFunction);
        }
    }
    
    public A replace(final T key, final A value) {
        try(final NutLock ignored = lock()) {
            return internalMap.replace(key, value);
        }
    }
    
    public boolean replace(final T key, final A oldValue, final A newValue) {
        try(final NutLock ignored = lock()) {
            return internalMap.replace(key, oldValue, newValue);
        }
    }
    
    public void forEachNut(_IBiConsumer<T, A> action) {
        try(final NutLock ignored = lock()) {
            // The whole iteration, including every call to action, runs under one hold of the
            // lock.
            internalMap.forEachNut(action);
        }
    }

    public void forEachIndexNut(final _L_IMap._IIndexBiConsumer<T, A> action) {
        try(final NutLock ignored = lock()) {
            internalMap.forEachIndexNut(action);
        }
    }

    public _ICollection<A> values() {
        try(final NutLock ignored = lock()) {
            return new SynchronizedCollection<>(internalMap.values());
        }
    }

    public _ISet<T> keySet() {
        try(final NutLock ignored = lock()) {
            return new SynchronizedSet<>(internalMap.keySet());
        }
    }
    
    public boolean isEmpty() {
        try (final NutLock ignored = lock()) {
            return internalMap.isEmpty();
        }
    }

    public boolean nonEmpty() {
        try (final NutLock ignored = lock()) {
            return internalMap.nonEmpty();
        }
    }
    
    @Override
    public boolean equals(final Object o) {
        try (final NutLock ignored = lock()) {
            // Delegates to the inner map, so the wrapper is equal to whatever its inner map
            // accepts; only this side's lock is held during the comparison.
            return internalMap.equals(o);
        }
    }
    
    @Override
    public String toString() {
        try (final NutLock ignored = lock()) {
            return internalMap.toString();
        }
    }
    
    @Override
    public int hashCode() {
        try (final NutLock ignored = lock()) {
            return internalMap.hashCode();
        }
    }
}
