/*
 * A library map that holds no entries. Its entry set is an EmptySet created with each instance,
 * and its state is read from and written to that set. api() exposes it as a java.util.Map through
 * APIMap, and equality and hash code are computed from the entry set.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Map;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.util.collection.core.EmptySet;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

/**
 * EmptyMap
 */
@API
public class EmptyMap<T, A> extends _Object implements _IMap<T, A> {
    @Override
    public State getState() {
        return entrySet.getState();
    }

    @Override
    public void setState(State state) {
        entrySet.setState(state);
    }

    /**
     * Created once per map and returned directly by entrySet(). State calls delegate to it, and
     * they work even though it is declared after them, because field initialisers run at
     * construction.
     */
    private final _ISet<Entry<T, A>> entrySet = new EmptySet<>();

    @Override
    public Map<T, A> api() {
        return new APIMap<>(this);
    }

    @Override
    public _ISet<Entry<T, A>> entrySet() {
        return entrySet;
    }

    @Override
    public boolean equals(Object o) {
        // Any library map is compared entry set to entry set, with the flag argument set to false,
        // so other empty maps can compare equal to this one.
        return this == o || Optional.ofNullable(o).filterInstanceCast(_L_HandlerClazz.ofGeneric(_IMap.class))
                .filter(other -> _L_HandlerCollection.equals(entrySet(), other.entrySet(), false)).isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerCollection.hashCode(entrySet());
    }
}
