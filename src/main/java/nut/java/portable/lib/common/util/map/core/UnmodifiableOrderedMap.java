/*
 * Limits UnmodifiableMap to ordered maps and changes only entrySet, wrapping the inner ordered
 * entry set with newUnmodifiableOrderedSet so that callers receive an order-aware type that still
 * cannot be modified.
 */
package nut.java.portable.lib.common.util.map.core;

import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.reflect.common.API;

@SuppressWarnings("unused")
@API
public class UnmodifiableOrderedMap<T, A, B extends _IOrderedMap<T, A>> 
    extends UnmodifiableMap<T, A, B> implements _IOrderedMap<T, A> {
    
    public UnmodifiableOrderedMap(final B internalMap) {
        super(internalMap);
    }

    @Override
    public _IOrderedSet<Entry<T, A>> entrySet() {
        // Because B is bound to _IOrderedMap, internalMap.entrySet() is already an ordered set,
        // which the factory wraps without losing its order-aware type.
        return _HandlerCollection.factory().newUnmodifiableOrderedSet(
            internalMap.entrySet());
    }
}
