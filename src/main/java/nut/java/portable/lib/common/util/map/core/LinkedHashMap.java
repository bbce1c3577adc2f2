/*
 * Keeps every entry in one LinkedHashSet of Entry objects, and takes the map's lock, state,
 * iteration order, text form, equality and hash from that set. The constructors turn the key
 * predicate, the value predicate and the key hash function into entry-level ones through Entry's
 * helpers before building the set. The of and ofIdentity factories fill a new map through
 * _L_HandlerMap.ofThreshold, passing it a constructor or factory that takes a threshold.
 * entrySet() hands out a fresh view each time, and that view sends state reads and writes back
 * through the map.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Map;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.outer.util.map._L_HandlerMap;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.map._L_IMap;
import nut.java.portable.lib.common.util.collection.core.BoxedDistinctList;
import nut.java.portable.lib.common.util.collection.core.LinkedHashSet;
import nut.java.portable.lib.common.util.collection.core._IDistinctList;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

/**
 * @see HashMap
 */
@API
@SuppressWarnings("unused")
public class LinkedHashMap<T, A> extends HashMap<T, A> implements _IOrderedMap<T, A>{
    /**
     * Sole store of the map's entries; getLock, getState and setState all delegate here, so the
     * map and its entry set share one NutLock and one State.
     */
    private final LinkedHashSet<Entry<T, A>> entrySet;

    @Override
    public NutLock getLock() {
	return entrySet.getLock();
    }

    @Override
    public State getState() {
	return entrySet.getState();
    }

    @Override
    public void setState(final State state) {
	entrySet.setState(state);
    }
    
    /**
     * Entry equality is built from both the key and value predicates, but the entry hash comes
     * only from hashCodeFunction, which takes keys.
     */
    public LinkedHashMap(
	int threshold, float loadFactor,
	_IBiPredicate<T, T> keyEqualPredicate, _IBiPredicate<A, A> valueEqualPredicate,
        _IToIntFunction<T> hashCodeFunction){
        super();
        entrySet = new LinkedHashSet<>(
	    threshold, loadFactor, 
	    Entry.asEntryBiPredicate(keyEqualPredicate, valueEqualPredicate),
	    Entry.asEntryToIntFunction(hashCodeFunction));
    }
    
    @SuppressWarnings("unused")
    public LinkedHashMap(  
        _IBiPredicate<T, T> keyEqualPredicate, _IBiPredicate<A, A> valueEqualPredicate,
        _IToIntFunction<T> hashCodeFunction) {
        this(0, 0.0F, keyEqualPredicate, valueEqualPredicate, hashCodeFunction);
    }
    
    @SuppressWarnings("unused")
    public LinkedHashMap(int threshold, float loadFactor) {
        // Keys and values are compared with _L_HandlerObject's equals, and keys are hashed with
        // its hashCode.
        this(threshold, loadFactor, _L_HandlerObject::equals, _L_HandlerObject::equals, _L_HandlerObject::hashCode);
    }

    @SuppressWarnings("unused")
    public LinkedHashMap(int threshold) { this(threshold, 0.0F); }

    @SuppressWarnings("unused")
    public LinkedHashMap() {
        // Runs through LinkedHashMap(int) and LinkedHashMap(int, float), ending with threshold 0,
        // load factor 0.0F and the _L_HandlerObject equals and hashCode functions.
        this(0);
    }

    @SafeVarargs
    @SuppressWarnings("unused")
    public static <T, A> LinkedHashMap<T, A> of(_L_IEntry<T, A>... entries) {
        // LinkedHashMap::new must match the constructor shape that ofThreshold calls; the entries
        // are then added to the map it builds.
        return _L_HandlerMap.ofThreshold(LinkedHashMap::new, entries);
    }

    @SuppressWarnings("unused")
    public static <T, A> LinkedHashMap<T, A> of(_L_IMap<T, A> elements) {
        return _L_HandlerMap.ofThreshold(LinkedHashMap::new, elements);
    }
    
    @SuppressWarnings("unused")
    public static <T, A> LinkedHashMap<T, A> ofIdentity() {
        return ofIdentity(0);
    }
    
    @SuppressWarnings("unused")
    public static <T, A> LinkedHashMap<T, A> ofIdentity(int threshold) {
        return ofIdentity(threshold, 0.0F);
    }
    
    @SuppressWarnings("unused")
    public static <T, A> LinkedHashMap<T, A> ofIdentity(int threshold, float loadFactor) {
        // Uses identityEquals for keys and values and identityHashCode for keys, in place of
        // equals and hashCode.
        return new LinkedHashMap<>(
            threshold, loadFactor,
            _L_HandlerObject::identityEquals, _L_HandlerObject::identityEquals, _L_HandlerObject::identityHashCode);
    }
    
    @SafeVarargs
    @SuppressWarnings("unused")
    public static <T, A> LinkedHashMap<T, A> ofIdentity(_L_IEntry<T, A>... entries) {
        // LinkedHashMap::ofIdentity here resolves to an overload that fits ofThreshold's factory
        // shape, so maps built from entries keep identity comparison.
        return _L_HandlerMap.ofThreshold( LinkedHashMap::ofIdentity, entries);
    }
    
    @SuppressWarnings("unused")
    public static <T, A> LinkedHashMap<T, A> ofIdentity( _L_IMap<T, A> elements) {
        return _L_HandlerMap.ofThreshold( LinkedHashMap::ofIdentity, elements);
    }
    
    @Override
    public Map<T, A> api() {
        // Builds a new APIMap wrapper on each call.
        return new APIMap<>(this);
    }
    
    @Override
    public _IDistinctList<Entry<T, A>> entrySet() {
        // The view wraps the same entrySet instance, so changes made through it reach the map;
        // state calls go through LinkedHashMap.this, which in turn reads and writes the set's
        // state.
        return new BoxedDistinctList<Entry<T, A>, LinkedHashSet<Entry<T, A>>>(entrySet) {
            
            @Override
            public State getState() {
                return LinkedHashMap.this.getState();
            }
            
            @Override
            public void setState(final State state) {
                LinkedHashMap.this.setState(state);
            }
        };
    }
    
    @Override
    public String toString() {
        return entrySet.toString();
    }
    
    @Override
    public boolean equals(final Object o) {
        // Matches only _IOrderedMap instances whose entry sets compare equal under
        // _L_HandlerCollection.equals with the flag true; a null o yields an empty Optional and so
        // false.
        return (this == o) ||
               Optional.ofNullable(o)
                   .filterInstanceCast(_L_HandlerClazz.ofGeneric(_IOrderedMap.class))
                   .filter(other -> _L_HandlerCollection.equals(entrySet(), other.entrySet(), true))
                   .isPresent();
    }
    
    @Override
    public int hashCode() {
        // Hashes the same entrySet() view that equals compares.
        return _L_HandlerCollection.hashCode(entrySet());
    }
}
