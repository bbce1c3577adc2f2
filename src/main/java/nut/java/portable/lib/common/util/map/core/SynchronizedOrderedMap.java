/*
 * Narrows SynchronizedMap to ordered maps by redeclaring entrySet and lEntrySet to return
 * SynchronizedOrderedSet wrappers, so callers keep order-aware view types. All other calls go
 * through the parent under the same lock.
 */
package nut.java.portable.lib.common.util.map.core;

import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.util.entry._L_IEntry;
import nut.java.portable.lib.common.util.collection.core.SynchronizedOrderedSet;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.entry.core.Entry;

@SuppressWarnings("unused")
public class SynchronizedOrderedMap<T, A, B extends _IOrderedMap<T, A>>
    extends SynchronizedMap<T, A, B> implements _IOrderedMap<T, A> {
    
    /**
     * Binding B to _IOrderedMap is what lets internalMap.entrySet() below be typed as an ordered
     * set.
     */
    public SynchronizedOrderedMap(final B internalMap) { super(internalMap); }
    
    @Override
    public _IOrderedSet<Entry<T, A>> entrySet() {
        try(final NutLock ignored = lock()) {
            return new SynchronizedOrderedSet<>(internalMap.entrySet());
        }
    }
    
    @Override
    public _IOrderedSet<? extends _L_IEntry<T, A>> lEntrySet() {
        try(final NutLock ignored = lock()) {
            return new SynchronizedOrderedSet<>(internalMap.lEntrySet());
        }
    }
}
