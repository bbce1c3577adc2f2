/*
 * Adapts a library map of type B to the standard java.util.Map interface, forwarding every query
 * and update to the wrapped map. Object-typed arguments from the Map contract are cast to the key
 * or value types with _HandlerObject.cast before forwarding. Views and incoming Java maps or
 * collections cross the boundary through wrappers: APISet and APICollection for keys and values,
 * the nested EntrySet for entries, and JavaMap or JavaMap.EntryCollection for arguments. Entries
 * are converted with Entry.ofApi going in and api() coming out. The lock also comes from the
 * wrapped map.
 */
package nut.java.portable.lib.common.util.map.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.collection.core.APICollection;
import nut.java.portable.lib.common.util.collection.core.APISet;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

/**
 * Java API Map
 */
@API
public class APIMap<T, A, B extends _IMap<T, A>> extends _Object implements Map<T, A> {
    /**
     * Presents the library's entry set as a Set of java.util.Map.Entry. Each call converts entries
     * at the boundary, so the wrapped set stays the only storage and reads and writes go straight
     * through to the map.
     */
    protected static class EntrySet<T, A> extends _Object implements Set<Entry<T, A>> {
        private final _ISet<nut.java.portable.lib.common.util.entry.core.Entry<T, A>> internalEntrySet;

        @Override
        public NutLock getLock() {
            return internalEntrySet.getLock();
        }

        public EntrySet(_ISet<nut.java.portable.lib.common.util.entry.core.Entry<T, A>> internalEntrySet) {
            this.internalEntrySet = _HandlerObject.requireNonNull(internalEntrySet);
        }

        @Override
        public int size() {
            return internalEntrySet.size();
        }

        @Override
        public boolean isEmpty() {
            return internalEntrySet.isEmpty();
        }

        @Override
        public boolean contains(Object o) {
            return internalEntrySet
                    .contains(nut.java.portable.lib.common.util.entry.core.Entry.ofApi(_HandlerObject.cast(o)));
        }

        @Override
        public Iterator<Entry<T, A>> iterator() {
            // The raw cast to _IIterable is what obtains the internal iterator here. The adapter
            // below only converts elements; hasNext and remove are passed through unchanged.
            final _IIterator<nut.java.portable.lib.common.util.entry.core.Entry<T, A>> iterator = ((_IIterable) internalEntrySet)
                    .iterator();
            return new Iterator<Entry<T, A>>() {
                @Override
                public boolean hasNext() {
                    return iterator.hasNext();
                }

                @Override
                public Entry<T, A> next() {
                    // Each library entry is turned into its java.util.Map.Entry form as it is
                    // handed out.
                    return iterator.next().api();
                }

                @Override
                public void remove() {
                    iterator.remove();
                }
            };
        }

        @Override
        public Object[] toArray() {
            final Object[] a = new Object[size()];
            // The array is sized from size() before the walk, and forEachIndexNut supplies the
            // slot for each element, so it relies on the set not changing size during the call.
            internalEntrySet.forEachIndexNut((index, element) -> a[index] = element.api());
            return a;
        }

        @Override
        public <C> C[] toArray(C[] a) {
            final int size = size();
            // If the caller's array is too small, Arrays.copyOf makes one of exactly size elements
            // with the same component type, and the method recurses once on that copy. For
            // example, size 3 with a length-1 array recurses on a length-3 copy.
            if (_HandlerArray.length(a) < size) {
                return toArray(Arrays.copyOf(a, size));
            }
            internalEntrySet.forEachIndexNut((index, element) -> a[index] = _HandlerObject.cast(element.api()));
            // If the array is larger than needed, the slot just past the last entry is nulled, as
            // the Collection.toArray contract requires. For example, size 3 into a length-5 array
            // fills slots 0 to 2 and sets slot 3 to null.
            if (_HandlerArray.length(a) > size) {
                a[size] = null;
            }
            return a;
        }

        @Override
        public boolean add(Entry<T, A> b) {
            return internalEntrySet.add(nut.java.portable.lib.common.util.entry.core.Entry.ofApi(b));
        }

        @Override
        public boolean remove(Object o) {
            return internalEntrySet
                    .remove(nut.java.portable.lib.common.util.entry.core.Entry.ofApi(_HandlerObject.cast(o)));
        }

        @Override
        public boolean containsAll(Collection<?> c) {
            // Each bulk operation wraps the incoming Java collection in JavaMap.EntryCollection,
            // so the library set can read its elements as library entries.
            return internalEntrySet.containsAll(new JavaMap.EntryCollection<>(_HandlerObject.cast(c)));
        }

        @Override
        public boolean addAll(Collection<? extends Entry<T, A>> c) {
            return internalEntrySet.addAll(new JavaMap.EntryCollection<>(_HandlerObject.cast(c)));
        }

        @Override
        public boolean retainAll(Collection<?> c) {
            return internalEntrySet.retainAll(new JavaMap.EntryCollection<>(_HandlerObject.cast(c)));
        }

        @Override
        public boolean removeAll(Collection<?> c) {
            return internalEntrySet.removeAll(new JavaMap.EntryCollection<>(_HandlerObject.cast(c)));
        }

        @Override
        public void clear() {
            internalEntrySet.clear();
        }
    }

    @Override
    public NutLock getLock() {
        return internalMap.getLock();
    }

    @Override
    public A get(Object key) {
        // Lookup goes through the wrapped map's find. Whatever find yields for a missing key is
        // returned as is.
        return internalMap.find(_HandlerObject.cast(key));
    }

    /**
     * The wrapped map. It is required to be non-null in the constructor and is never replaced, so
     * every view and call reaches the same map.
     */
    private final B internalMap;

    public APIMap(B internalMap) {
        this.internalMap = _HandlerObject.requireNonNull(internalMap);
    }

    @Override
    public boolean equals(Object o) {
        // Any java.util.Map can be equal to this one. The other map is wrapped in JavaMap so that
        // both entry sets are compared in library form.
        return this == o || Optional.ofNullable(o).filterInstanceCast(_L_HandlerClazz.ofGeneric(Map.class))
                .filter(other -> _L_HandlerCollection.equals(this.internalMap.entrySet(),
                        new JavaMap<>(other).entrySet()))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerCollection.hashCode(internalMap.entrySet());
    }

    @Override
    public int size() {
        return internalMap.size();
    }

    @Override
    public boolean isEmpty() {
        return internalMap.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return internalMap.containsKey(_HandlerObject.cast(key));
    }

    @Override
    public boolean containsValue(Object value) {
        return internalMap.containsValue(_HandlerObject.cast(value));
    }

    @Override
    public A put(T key, A value) {
        return internalMap.put(key, value);
    }

    @Override
    public A remove(Object key) {
        return internalMap.remove(_HandlerObject.cast(key));
    }

    @Override
    public void putAll(Map<? extends T, ? extends A> m) {
        // The incoming Java map is wrapped in JavaMap so that the library map's putAll can read it
        // as a library map.
        internalMap.putAll(new JavaMap<>(_HandlerObject.cast(m)));
    }

    @Override
    public void clear() {
        internalMap.clear();
    }

    @Override
    public Set<T> keySet() {
        // Each call returns a new wrapper around the wrapped map's current key view.
        return new APISet<>(internalMap.keySet());
    }

    @Override
    public Collection<A> values() {
        return new APICollection<>(internalMap.values());
    }

    @Override
    public Set<Entry<T, A>> entrySet() {
        return new EntrySet<>(internalMap.entrySet());
    }
}
