package nut.java.portable.lib.common.util.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.entry.handler._HandlerEntry;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.map.core.HashMap;
import nut.java.portable.lib.common.util.map.core.LinkedHashMap;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.core._IMapFactory;
import nut.java.portable.lib.common.util.map.core._IOrderedMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Covers hash, linked, identity, class-keyed, wrapped and read-only maps, their views, and
 * entries.
 */
class CollMapTest {

    @BeforeAll
    static void start() { JavaPortableLibCommonTestLibrary.instance().register(); }

    @AfterAll
    static void stop() { JavaPortableLibCommonTestLibrary.instance().unregister(); }

    @Test
    void hashAndLinkedHashMapsStoreFindAndRemove() {
        _IMap<String, Integer> map = _HandlerMap.factory().newHashMap();
        for (int i = 0; i < 40; i++) map.put("k" + i, i);
        // Putting an existing key returns its previous value, 7.
        assertEquals(7, map.put("k7", 70));
        assertEquals(70, map.remove("k7"));
        assertNull(map.find("k7"));
        assertEquals(39, map.size());
        assertTrue(map.containsValue(8));
        // The existing value 1 merged with 2 gives 3.
        assertEquals(3, map.merge("k1", 2, Integer::sum));
        assertEquals(-1, map.findOrDefault("none", -1));

        // Re-putting "a" updates its value without moving it, so after removing "c" the order is
        // a, b.
        _IOrderedMap<String, Integer> ordered = _HandlerMap.factory().newLinkedHashMap();
        ordered.put("c", 1);
        ordered.put("a", 2);
        ordered.put("b", 3);
        ordered.put("a", 4);
        ordered.remove("c");
        assertEquals("[a -> 4, b -> 3]", ordered.toString());
        assertEquals("[a, b]", ordered.keySet().toString());
        assertEquals("[4, 3]", ordered.values().toString());
        // Equality and hashCode ignore order and map kind.
        assertEquals(HashMap.of(Entry.of("b", 3), Entry.of("a", 4)), ordered);
        assertEquals(LinkedHashMap.of(Entry.of("a", 4), Entry.of("b", 3)).hashCode(), ordered.hashCode());

        _IOrderedMap<Integer, Integer> big = new LinkedHashMap<>();
        // Removing keys 0, 3, ..., 498 drops 167 of 500, leaving 333. The first key is now 1
        // because 0 is gone.
        for (int i = 0; i < 500; i++) big.put(i, i * i);
        for (int i = 0; i < 500; i += 3) big.remove(i);
        assertEquals(333, big.size());
        assertEquals(4, big.find(2));
        assertNull(big.find(3));
        assertEquals(1, big.keySet().iterator().next());
    }

    @Test
    void viewsAndComputeMethodsWriteThroughEveryKindOfMap() {
        _IMapFactory factory = _HandlerMap.factory();
        // The identity map passes this script because equal string literals are the same instance.
        List<_IMap<String, Integer>> maps = List.of(new HashMap<>(), new LinkedHashMap<>(), factory.hashMapOfIdentity(),
                factory.newSynchronizedMap(new HashMap<>()), factory.newSynchronizedOrderedMap(new LinkedHashMap<>()),
                factory.newJavaMap(new java.util.LinkedHashMap<>()));
        for (_IMap<String, Integer> map : maps) {
            String name = map.getClass().getSimpleName();
            map.put("a", 1);
            map.put("b", 2);
            map.put("c", 3);
            // The key and value views write through: removing key "a" and value 2 deletes those
            // entries.
            assertTrue(map.keySet().remove("a"), name);
            assertTrue(map.values().remove(2), name);
            assertFalse(map.containsKey("a") || map.containsKey("b"), name);
            // setValue on an entry writes into the map: 3 becomes 30.
            for (Entry<String, Integer> entry : map.entrySet()) entry.setValue(entry.getValue() * 10);
            assertEquals(30, map.find("c"), name);
            // The three-argument replace succeeds only while the current value equals the expected
            // one. After 31, 30 no longer matches.
            assertTrue(map.replace("c", 30, 31), name);
            assertFalse(map.replace("c", 30, 32), name);
            assertNull(map.replace("none", 1), name);
            // 31 + 1 = 32. A compute that returns null removes the key, leaving the map empty.
            assertEquals(32, map.compute("c", (k, v) -> v + 1), name);
            assertNull(map.compute("c", (k, v) -> null), name);
            assertTrue(map.isEmpty(), name);
            assertNull(map.putIfAbsent("x", 7), name);
            assertEquals(7, map.putIfAbsent("x", 8), name);
            assertEquals(14, map.computeIfPresent("x", (k, v) -> v * 2), name);
            map.putAll(HashMap.of(Entry.of("y", 1), Entry.of("x", 2)));
            // putAll overwrites x with 2. mergeAll combines y as 1 + 5 = 6.
            map.mergeAll(HashMap.of(Entry.of("y", 5)), Integer::sum);
            assertEquals(HashMap.of(Entry.of("x", 2), Entry.of("y", 6)), map, name);
            _IIterator<Entry<String, Integer>> it = map.entrySet().iterator();
            it.next();
            it.remove();
            assertEquals(1, map.size(), name);
        }
        // Keys match by reference, so two equal but distinct strings are two keys.
        _IMap<String, Integer> identity = HashMap.ofIdentity();
        String k1 = new String("k");
        identity.put(k1, 1);
        identity.put(new String("k"), 2);
        assertEquals(2, identity.size());
        assertEquals(1, identity.find(k1));
        // Keys match by their class: both strings share one entry, the second put replaces the
        // value, and any String finds it.
        _IMap<Object, Integer> byClass = factory.newClassHashMap();
        byClass.put("a", 1);
        byClass.put("b", 2);
        assertEquals(1, byClass.size());
        assertEquals(2, byClass.find("any string"));
    }

    @Test
    void emptySingletonAndUnmodifiableMapsRejectChanges() {
        _IMap<String, Integer> base = HashMap.of(Entry.of("a", 1));
        // The view shows later changes to base but rejects writes, including through its views and
        // merge.
        _IMap<String, Integer> unmodifiable = _HandlerMap.factory().newUnmodifiableMap(base);
        base.put("b", 2);
        assertEquals(2, unmodifiable.size());
        NutUnsupportedOperationException e = assertThrows(NutUnsupportedOperationException.class, () -> unmodifiable.put("c", 3));
        assertEquals("The operation is not supported", e.getMessage());
        assertThrows(NutUnsupportedOperationException.class, () -> unmodifiable.keySet().remove("a"));
        assertThrows(NutUnsupportedOperationException.class, () -> unmodifiable.values().remove(1));
        assertThrows(NutUnsupportedOperationException.class, () -> unmodifiable.entrySet().clear());
        assertThrows(NutUnsupportedOperationException.class, () -> unmodifiable.merge("a", 1, Integer::sum));

        assertEquals(new HashMap<>(), _HandlerMap.emptyMap());
        assertNull(_HandlerMap.emptyMap().find("x"));
        assertThrows(NutUnsupportedOperationException.class, () -> _HandlerMap.<String, Integer>emptyMap().put("x", 1));
        assertThrows(NutUnsupportedOperationException.class, () -> _HandlerMap.emptyOrderedMap().clear());
        _IMap<String, Integer> single = _HandlerMap.singletonMap(Entry.of("a", 1));
        assertEquals(HashMap.of(Entry.of("a", 1)), single);
        assertThrows(NutUnsupportedOperationException.class, () -> single.put("x", 1));
        assertEquals(1, _HandlerMap.singletonOrderedMap(Entry.of("a", 1)).find("a"));
        // asOrderedMap keeps argument order and rejects removal.
        _IMap<String, Integer> asOrdered = _HandlerMap.asOrderedMap(Entry.of("x", 1), Entry.of("a", 2));
        assertEquals("[x -> 1, a -> 2]", asOrdered.toString());
        assertThrows(NutUnsupportedOperationException.class, () -> asOrdered.remove("x"));
        // The result comes from the given supplier, so it accepts further puts and keeps insertion
        // order.
        _IMap<String, Integer> viaOf = _HandlerMap.of(_HandlerMap.factory()::newLinkedHashMap, Entry.of("x", 1));
        viaOf.put("y", 2);
        assertEquals("[x -> 1, y -> 2]", viaOf.toString());
    }

    @Test
    void javaUtilAdaptersAndEntries() {
        // Writes through the java.util view land in the map; each setValue adds 10.
        Map<String, Integer> api = _HandlerMap.factory().newApiMap(LinkedHashMap.of(Entry.of("a", 1), Entry.of("b", 2)));
        assertEquals(Map.of("a", 1, "b", 2), api);
        assertEquals(Set.of("a", "b"), api.keySet());
        for (Map.Entry<String, Integer> entry : api.entrySet()) entry.setValue(entry.getValue() + 10);
        assertEquals(11, api.get("a"));
        assertEquals(12, api.remove("b"));
        api.keySet().remove("a");
        assertTrue(api.isEmpty());
        assertEquals(5, api.computeIfAbsent("n", k -> 5));
        assertEquals(4, api.getOrDefault("q", 4));

        // TreeMap sorts keys, so entries print a, b whatever the source order.
        _IMap<String, Integer> java = _HandlerMap.factory().newJavaMap(new java.util.TreeMap<>(Map.of("b", 2, "a", 1)));
        assertEquals("[a -> 1, b -> 2]", java.entrySet().toString());
        assertEquals(HashMap.of(Entry.of("a", 1), Entry.of("b", 2)), java);

        assertEquals(Entry.of("a", 1), Entry.ofKey("a"));                // key-only entries match on the key
        // Entries holding values compare the values too.
        assertFalse(Entry.of("a", 1).equals(Entry.of("a", 2)));
        assertEquals(Entry.of("k", 1), Entry.ofApi(Map.entry("k", 1)));
        assertEquals(Map.entry("k", 1), Entry.of("k", 1).api());
        assertEquals("a -> 1", _HandlerEntry.factory().of("a", 1).toString());
    }

    @Test
    void emptyAndSingletonMapsEqualHashMapsBothWays() {
        _IMap<String, Integer> hash = HashMap.of(Entry.of("only", 9));
        // Equality must hold in both directions, with matching hash codes.
        for (_IMap<String, Integer> single : List.<_IMap<String, Integer>>of(_HandlerMap.singletonMap(Entry.of("only", 9)),
                _HandlerMap.singletonOrderedMap(Entry.of("only", 9)))) {
            assertTrue(single.equals(hash) && hash.equals(single));
            assertEquals(hash.hashCode(), single.hashCode());
        }
        for (_IMap<String, Integer> empty : List.<_IMap<String, Integer>>of(_HandlerMap.emptyMap(), _HandlerMap.emptyOrderedMap())) {
            assertTrue(empty.equals(new HashMap<>()) && new HashMap<>().equals(empty));
            assertEquals(new HashMap<>().hashCode(), empty.hashCode());
        }
    }

    @Test
    void apiEntrySetToArrayWithShortArrayReturnsArrayOfItsType() {
        Map.Entry<?, ?>[] array = HashMap.of(Entry.of("a", 1)).api().entrySet().toArray(new Map.Entry<?, ?>[0]);
        assertEquals(Map.entry("a", 1), array[0]);
    }

    @Test
    void immutableJavaMapEntrySetRejectsRemoval() {
        java.util.Map<String, Integer> source = new java.util.HashMap<>(Map.of("a", 1));
        _IMap<String, Integer> java = _HandlerMap.factory().newJavaMap(source);
        // Once IMMUTABLE, removals through the entry set and its iterator are rejected, and the
        // wrapped map keeps its entry.
        java.setState(State.IMMUTABLE);
        assertThrows(NutUnsupportedOperationException.class, () -> java.entrySet().clear());
        assertThrows(NutUnsupportedOperationException.class, () -> java.entrySet().remove(Entry.of("a", 1)));
        _IIterator<Entry<String, Integer>> it = java.entrySet().iterator();
        it.next();
        assertThrows(NutUnsupportedOperationException.class, it::remove);
        assertEquals(1, source.size());
    }
}
