/*
 * A library map that stores its entries as Entry objects in a HashSet. The set's equality and
 * hashing are built from a key predicate, a value predicate and a key hash function. The lock and
 * state belong to that set, and entrySet() exposes it through a BoxedSet that routes state back
 * through the map. Constructors chain down to the five-argument one. The default constructors use
 * _L_HandlerObject equals and hashCode, while the ofIdentity factories use identity comparison and
 * identity hash codes instead.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Map;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.outer.util.map._L_HandlerMap;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.lite.util.map._L_IMap;
import nut.java.portable.lib.common.util.collection.core.BoxedSet;
import nut.java.portable.lib.common.util.collection.core.HashSet;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

/**
 * Hash Map
 */
@API
public class HashMap<T, A> extends _Object implements _IMap<T, A> {
    /**
     * This set is the only storage. Lock, state and toString all come from it, so changing the
     * set's state changes the map's state.
     */
    private final HashSet<Entry<T, A>> entrySet;

    @Override
    public NutLock getLock() {
        return entrySet.getLock();
    }

    @Override
    public State getState() {
        return entrySet.getState();
    }

    @Override
    public void setState(State state) {
        entrySet.setState(state);
    }

    /**
     * Entry equality combines the key and value predicates, while entry hashing takes only the key
     * hash function. Threshold and load factor are passed through to HashSet unchanged.
     */
    public HashMap(int threshold, float loadFactor, _IBiPredicate<T, T> keyEqualPredicate,
                   _IBiPredicate<A, A> valueEqualPredicate, _IToIntFunction<T> hashCodeFunction) {
        this.entrySet = new HashSet<>(threshold, loadFactor,
                Entry.asEntryBiPredicate(keyEqualPredicate, valueEqualPredicate),
                Entry.asEntryToIntFunction(hashCodeFunction));
    }

    public HashMap(_IBiPredicate<T, T> keyEqualPredicate, _IBiPredicate<A, A> valueEqualPredicate,
                   _IToIntFunction<T> hashCodeFunction) {
        // This constructor passes 0 and 0f through for threshold and load factor. The one-argument
        // constructor does the same with 0f, so defaults are whatever HashSet does with these
        // values.
        this(0, 0f, keyEqualPredicate, valueEqualPredicate, hashCodeFunction);
    }

    public HashMap(int threshold, float loadFactor) {
        this(threshold, loadFactor, _L_HandlerObject::equals, _L_HandlerObject::equals,
                _L_HandlerObject::hashCode);
    }

    public HashMap(int threshold) {
        this(threshold, 0f);
    }

    public HashMap() {
        this(0);
    }

    @SafeVarargs
    static public <T, A> HashMap<T, A> of(_L_IEntry<T, A>... entries) {
        // _L_HandlerMap.ofThreshold builds the map through the given factory and fills it from the
        // entries or source map. Passing HashMap::ofIdentity instead selects identity semantics
        // for the same filling path.
        return _L_HandlerMap.ofThreshold(HashMap::new, entries);
    }

    static public <T, A> HashMap<T, A> of(_L_IMap<T, A> elements) {
        return _L_HandlerMap.ofThreshold(HashMap::new, elements);
    }

    static public <T, A> HashMap<T, A> ofIdentity() {
        return ofIdentity(0);
    }

    static public <T, A> HashMap<T, A> ofIdentity(int threshold) {
        return ofIdentity(threshold, 0f);
    }

    static public <T, A> HashMap<T, A> ofIdentity(int threshold, float loadFactor) {
        // Keys and values are matched by reference, and keys are hashed with identity hash codes.
        // Two equal but distinct key objects therefore occupy separate entries.
        return new HashMap<>(threshold, loadFactor, _L_HandlerObject::identityEquals,
                _L_HandlerObject::identityEquals,
                _L_HandlerObject::identityHashCode);
    }

    @SafeVarargs
    static public <T, A> HashMap<T, A> ofIdentity(_L_IEntry<T, A>... entries) {
        return _L_HandlerMap.ofThreshold(HashMap::ofIdentity, entries);
    }

    static public <T, A> HashMap<T, A> ofIdentity(_L_IMap<T, A> elements) {
        return _L_HandlerMap.ofThreshold(HashMap::ofIdentity, elements);
    }

    @Override
    public Map<T, A> api() {
        return new APIMap<>(this);
    }

    @Override
    public _ISet<Entry<T, A>> entrySet() {
        // Each call returns a new box around the same HashSet, so changes through it reach the
        // map. State is routed through HashMap.this, which delegates to the set, so the box and
        // the map never disagree on state.
        return new BoxedSet<Entry<T, A>, HashSet<Entry<T, A>>>(entrySet) {
            @Override
            public State getState() {
                return HashMap.this.getState();
            }

            @Override
            public void setState(State state) {
                HashMap.this.setState(state);
            }
        };
    }

    @Override
    public String toString() {
        return entrySet.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o).filterInstanceCast(_L_HandlerClazz.ofGeneric(_IMap.class))
                .filter(other -> _L_HandlerCollection.equals(entrySet(), other.entrySet(), false)).isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerCollection.hashCode(entrySet());
    }
}
