package nut.java.portable.lib.common.util.collection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.exception.NutConcurrentModificationException;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.exception.NutIndexOutOfBoundsException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.util.collection.core.ArrayList;
import nut.java.portable.lib.common.util.collection.core.ArrayListDequeue;
import nut.java.portable.lib.common.util.collection.core.ArrayListStack;
import nut.java.portable.lib.common.util.collection.core.HashSet;
import nut.java.portable.lib.common.util.collection.core.LinkedHashSet;
import nut.java.portable.lib.common.util.collection.core.LinkedList;
import nut.java.portable.lib.common.util.collection.core.LinkedListDequeue;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._ICollectionFactory;
import nut.java.portable.lib.common.util.collection.core._IDequeue;
import nut.java.portable.lib.common.util.collection.core._IDistinctList;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.core._IStack;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.iterator.ArrayIterator;
import nut.java.portable.lib.common.util.iterator.JavaIterator;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.map.core.HashMap;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.spliterator.SeedSpliterator;
import nut.java.portable.lib.common.util.spliterator.SizedSpliterator;
import nut.java.portable.lib.common.util.spliterator.SupplierSpliterator;
import nut.java.portable.lib.common.util.spliterator.ThresholdSpliterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Covers lists, sets, stacks, dequeues, their views and iterators, java.util adapters and
 * spliterators. Every test runs between register and unregister of the test library.
 */
class CollListSetTest {

    @BeforeAll
    static void start() { JavaPortableLibCommonTestLibrary.instance().register(); }

    @AfterAll
    static void stop() { JavaPortableLibCommonTestLibrary.instance().unregister(); }

    @Test
    void listsSetsStacksQueuesAndDistinctListsHoldWhatIsPutIn() {
        _ICollectionFactory factory = _HandlerCollection.factory();
        _IList<String> list = factory.newArrayList();
        for (int i = 0; i < 40; i++) list.add("e" + i);          // grows past the initial table
        list.add(0, "x");
        // After inserting "x" at 0, index 1 holds "e0". Removing it and then "x" leaves e1..e39,
        // which is 39 elements.
        assertEquals("e0", list.remove(1));
        assertTrue(list.remove("x"));
        assertEquals("e1", list.first());
        // A negative index counts from the end, so -1 is the last element, "e39".
        assertEquals("e39", list.find(-1));
        assertEquals(39, list.size());

        _IList<Integer> linked = factory.newLinkedList();
        for (int i = 0; i < 6; i++) linked.add(i);
        // Worked: [0..5] becomes [0, 1, 2, 100, 3, 4, 5]. remove(3) returns 100, remove(-1)
        // returns 5, and replace(0, 42) gives the printed list.
        linked.add(3, 100);
        assertEquals(100, linked.remove(3));
        assertEquals(5, linked.remove(-1));
        linked.replace(0, 42);
        assertEquals("[42, 1, 2, 3, 4]", linked.toString());
        assertEquals(ArrayList.of(42, 1, 2, 3, 4), linked);
        // Both results are checked only through their toString. sort gives ascending order
        // whatever the earlier reverse did.
        assertEquals("[4, 3, 2, 1, 42]", _HandlerCollection.reverse(linked).toString());
        assertEquals("[1, 2, 3, 4, 42]", _HandlerCollection.sort(linked).toString());

        _ISet<String> set = factory.newHashSet();
        // The 50 adds cycle over 20 keys, so 30 of them are duplicates and the size stays 20.
        for (int i = 0; i < 50; i++) set.add("k" + (i % 20));
        assertEquals(20, set.size());
        assertTrue(set.remove("k5"));
        assertFalse(set.contains("k5"));
        // Set equality ignores insertion order.
        assertEquals(HashSet.of("a", "b"), HashSet.of("b", "a"));

        _IDistinctList<String> distinct = factory.newLinkedHashSet();
        // The second "c" is ignored and keeps its first position. add(0, "z") then puts "z" in
        // front, so index 2 is "a".
        for (String s : new String[] {"c", "a", "c", "b"}) distinct.add(s);
        distinct.add(0, "z");
        assertEquals("[z, c, a, b]", distinct.toString());
        assertEquals("a", distinct.find(2));

        _IStack<Integer> stack = factory.newArrayListStack();
        // Last in, first out: pop returns 3, and peek then sees 2 without removing it.
        stack.add(1); stack.add(2); stack.add(3);
        assertEquals(3, stack.pop());
        assertEquals(2, stack.peek());

        // Both dequeue kinds run the same script: poll takes from the head and pop from the tail.
        // When 1 and 3 are gone, 2 is both ends. Once empty, poll and pop return null instead of
        // throwing.
        for (_IDequeue<Integer> dequeue : List.of(factory.<Integer>newArrayListDequeue(), factory.<Integer>newLinkedListDequeue())) {
            dequeue.add(1); dequeue.add(2); dequeue.add(3);
            assertEquals(1, dequeue.poll());
            assertEquals(3, dequeue.pop());
            assertEquals(2, dequeue.peekLast());
            assertEquals(2, dequeue.poll());
            assertNull(dequeue.poll());
            assertNull(dequeue.pop());
        }
    }

    @Test
    void badIndexesAndLockedStatesAreRejected() {
        _IList<String> list = ArrayList.of("a", "b");
        NutIndexOutOfBoundsException e = assertThrows(NutIndexOutOfBoundsException.class, () -> list.find(2));
        // The messages are asserted word for word. add accepts index == size, so its bound is
        // inclusive and 3 is the first rejected index for size 2.
        assertEquals("Index 2 is out of bounds for size 2", e.getMessage());
        e = assertThrows(NutIndexOutOfBoundsException.class, () -> list.add(3, "x"));
        assertEquals("Index 3 is out of bounds for size 2 (inclusive)", e.getMessage());
        // For size 1, -1 is the last element, so -2 is the first negative index out of range.
        assertThrows(NutIndexOutOfBoundsException.class, () -> LinkedList.of("a").find(-2));
        assertThrows(NutIndexOutOfBoundsException.class, () -> LinkedHashSet.of("a").find(1));
        // The end index 3 exceeds size 2.
        assertThrows(NutIndexOutOfBoundsException.class, () -> ArrayList.of(1, 2).subList(1, 3));

        // IMMUTABLE rejects a write with an exception.
        list.setState(State.IMMUTABLE);
        NutUnsupportedOperationException u = assertThrows(NutUnsupportedOperationException.class, () -> list.add("x"));
        assertEquals("The operation is not supported", u.getMessage());
        list.setState(State.TOLERANT);                       // tolerant: ignored, no exception
        assertFalse(list.add("x"));
        // The ignored writes report false and null. Size 2 confirms nothing changed.
        assertNull(list.remove(0));
        assertEquals(2, list.size());
    }

    @Test
    void iteratorsRemoveAndFailFast() {
        // Every kind runs the same script. The class name is the assertion message, so a failure
        // names the kind.
        List<_ICollection<Integer>> all = List.of(ArrayList.of(1, 2, 3, 4, 5, 6), LinkedList.of(1, 2, 3, 4, 5, 6),
                HashSet.of(1, 2, 3, 4, 5, 6), LinkedHashSet.of(1, 2, 3, 4, 5, 6), ArrayListDequeue.of(1, 2, 3, 4, 5, 6));
        for (_ICollection<Integer> c : all) {
            String name = c.getClass().getSimpleName();
            _IIterator<Integer> it = c.iterator();
            // Before any next there is no current element to remove.
            assertThrows(NutIllegalStateException.class, it::remove, name);
            while (it.hasNext()) if (it.next() % 2 == 0) it.remove();
            // Removing 2, 4 and 6 during iteration leaves 1, 3 and 5.
            assertEquals(3, c.size(), name);
            assertTrue(c.contains(1) && c.contains(3) && c.contains(5) && !c.contains(2), name);
            // An exhausted iterator throws on next rather than returning null.
            assertThrows(NutNoSuchElementException.class, it::next, name);
            _IIterator<Integer> stale = c.iterator();
            stale.next();
            // A structural change after the iterator was made fails its next call, even though it
            // already returned an element.
            c.add(7);
            NutConcurrentModificationException cme = assertThrows(NutConcurrentModificationException.class, stale::next, name);
            assertEquals("The collection was modified concurrently", cme.getMessage());
        }
        ArrayIterator<String> array = new ArrayIterator<>(new Object[] {"a", "b"});
        assertEquals("a", array.next());
        assertEquals("b", array.next());
        assertFalse(array.hasNext());
        java.util.List<String> source = new java.util.ArrayList<>(List.of("a", "b"));
        // The wrapper reports the java.util iterator's failures as the library's own exceptions:
        // remove before next, concurrent change, and next past the end.
        JavaIterator<String, Iterator<String>> java = new JavaIterator<>(source.iterator());
        assertThrows(NutIllegalStateException.class, java::remove);
        java.next();
        source.add("c");
        assertThrows(NutConcurrentModificationException.class, java::next);
        JavaIterator<String, Iterator<String>> ended = new JavaIterator<>(List.<String>of().iterator());
        assertThrows(NutNoSuchElementException.class, ended::next);
    }

    @Test
    void listIteratorsAndSubListsWriteThrough() {
        for (_IList<Integer> list : List.<_IList<Integer>>of(ArrayList.of(1, 2, 3), LinkedList.of(1, 2, 3))) {
            String name = list.getClass().getSimpleName();
            // next returns 1. add(10) inserts before the cursor, so next returns 2. replace
            // changes that last returned 2 to 20, and prev returns that same 20.
            _IListIterator<Integer> it = list.listIterator();
            it.next();
            it.add(10);
            assertEquals(2, it.next());
            it.replace(20);
            assertEquals(20, it.prev());
            assertEquals("[1, 10, 20, 3]", list.toString(), name);
            StringBuilder back = new StringBuilder();
            // Starting at size walks backward: 3, 20, 10, 1 joined as "320101".
            for (_IListIterator<Integer> b = list.listIterator(list.size()); b.hasPrev(); ) back.append(b.prev());
            assertEquals("320101", back.toString(), name);
        }
        for (_IList<Integer> list : List.<_IList<Integer>>of(ArrayList.of(0, 1, 2, 3, 4, 5), LinkedList.of(0, 1, 2, 3, 4, 5),
                LinkedHashSet.of(0, 1, 2, 3, 4, 5))) {
            String name = list.getClass().getSimpleName();
            // The view [1, 2, 3] writes through. Removing its index 0 removes 1 from the parent,
            // and add appends at the view's end, before 4. clear removes only the view's range.
            _IList<Integer> sub = list.subList(1, 4);
            sub.remove(0);
            sub.add(9);
            assertEquals("[2, 3, 9]", sub.toString(), name);
            assertEquals("[0, 2, 3, 9, 4, 5]", list.toString(), name);
            sub.clear();
            assertEquals("[0, 4, 5]", list.toString(), name);
        }
        _IList<Integer> nested = ArrayList.of(0, 1, 2, 3, 4, 5, 6, 7);
        // subList(1, 7) is [1..6] and its (2, 4) is [3, 4]. add(0, 9) gives [9, 3, 4] and sort
        // gives [3, 4, 9], written back at parent positions 3 to 5.
        _IList<Integer> inner = nested.subList(1, 7).subList(2, 4);
        inner.add(0, 9);
        inner.sort();
        assertEquals("[0, 1, 2, 3, 4, 9, 5, 6, 7]", nested.toString());
        _IDequeue<Integer> shifted = ArrayListDequeue.of(9, 5, 3, 8, 1);
        shifted.poll();                                      // moves the start of the table
        // sort must cover only the four remaining elements from the moved start: [5, 3, 8, 1]
        // becomes [1, 3, 5, 8].
        shifted.sort();
        assertEquals("[1, 3, 5, 8]", shifted.toString());
    }

    @Test
    void emptySingletonSynchronizedAndUnmodifiableViews() {
        // Empty views reject add, but reads answer as empty: size 0, null from peek, no elements
        // to iterate.
        assertThrows(NutUnsupportedOperationException.class, () -> _HandlerCollection.<String>emptyList().add("x"));
        assertThrows(NutIndexOutOfBoundsException.class, () -> _HandlerCollection.emptyList().find(0));
        assertEquals(0, _HandlerCollection.emptySet().size() + _HandlerCollection.emptyStack().size());
        assertNull(_HandlerCollection.emptyQueue().peek());
        assertNull(_HandlerCollection.emptyDequeue().peekLast());
        assertFalse(_HandlerCollection.emptyDistinctList().iterator().hasNext());
        assertFalse(_HandlerCollection.emptyCollection().contains(1));
        assertEquals("[]", _HandlerCollection.emptyOrderedSet().toString());

        // Singleton views equal ordinary collections holding the same element, and they reject
        // removal.
        assertEquals(ArrayList.of(1), _HandlerCollection.singletonList(1));
        assertEquals(HashSet.of(1), _HandlerCollection.singletonSet(1));
        assertEquals(1, _HandlerCollection.singletonStack(1).peek());
        assertEquals(1, _HandlerCollection.singletonQueue(1).peek());
        assertEquals(1, _HandlerCollection.singletonDequeue(1).peekLast());
        assertEquals("[1]", _HandlerCollection.singletonDistinctList(1).toString());
        assertTrue(_HandlerCollection.singletonOrderedSet(1).contains(1));
        assertThrows(NutUnsupportedOperationException.class, () -> _HandlerCollection.singletonList(1).remove(0));

        // asList keeps the given order. asSet and asDistinctList drop duplicates, and the distinct
        // list keeps the first occurrence. These views reject removal through the iterator, pop
        // and poll.
        assertEquals("[3, 1, 2]", _HandlerCollection.asList(3, 1, 2).toString());
        assertEquals(2, _HandlerCollection.asSet("a", "b", "a").size());
        assertEquals("[1, 2]", _HandlerCollection.asDistinctList(1, 2, 1).toString());
        assertThrows(NutUnsupportedOperationException.class, () -> _HandlerCollection.asList(1).iterator().remove());
        assertThrows(NutUnsupportedOperationException.class, () -> _HandlerCollection.asStack(1).pop());
        assertThrows(NutUnsupportedOperationException.class, () -> _HandlerCollection.asQueue(1).poll());

        _ICollectionFactory factory = _HandlerCollection.factory();
        _IList<Integer> base = ArrayList.of(1, 2, 3);
        // The synchronized list writes through to base: remove(0) gives [2, 3], then replace(0, 9)
        // gives [9, 3].
        _IList<Integer> sync = factory.newSynchronizedList(base);
        sync.remove(0);
        sync.replace(0, 9);
        assertEquals("[9, 3]", base.toString());
        assertEquals(2, factory.newSynchronizedStack(ArrayListStack.of(1, 2)).pop());
        assertEquals(1, factory.newSynchronizedQueue(LinkedListDequeue.of(1, 2)).poll());
        // Adding an element already present reports false.
        assertFalse(factory.newSynchronizedDistinctList(LinkedHashSet.of(1, 2)).add(1));
        // The unmodifiable view shows later changes made through base but rejects its own writes,
        // including through its list iterator and sort.
        _IList<Integer> unmodifiable = factory.newUnmodifiableList(base);
        base.add(4);
        assertEquals("[9, 3, 4]", unmodifiable.toString());
        assertThrows(NutUnsupportedOperationException.class, () -> unmodifiable.listIterator().add(1));
        assertThrows(NutUnsupportedOperationException.class, unmodifiable::sort);
        assertThrows(NutUnsupportedOperationException.class, () -> factory.newUnmodifiableCollection(HashSet.of(1)).remove(1));
    }

    @Test
    void javaUtilAdaptersBothWays() {
        // Writes through the java.util view land in the list. [1, 2, 3] goes +4 → [1, 2, 3, 4],
        // drop value 1 → [2, 3, 4], set(0, 7) → [7, 3, 4], add(0, 5) → [5, 7, 3, 4].
        List<Integer> api = ArrayList.of(1, 2, 3).apiList();
        api.add(4);
        // Integer.valueOf selects remove(Object). A plain int would select remove by index.
        api.remove(Integer.valueOf(1));
        api.set(0, 7);
        api.add(0, 5);
        assertEquals(List.of(5, 7, 3, 4), api);
        Iterator<Integer> apiIt = api.iterator();
        apiIt.next();
        // Removing through the iterator drops 5, leaving [7, 3, 4].
        apiIt.remove();
        assertEquals(List.of(7, 3, 4), api.subList(0, 3));
        Set<Integer> apiSet = HashSet.of(1, 2).api();
        apiSet.add(3);
        apiSet.remove(1);
        assertEquals(Set.of(2, 3), apiSet);
        java.util.Collection<Integer> apiCollection = _HandlerCollection.factory().newApiCollection(LinkedList.of(1, 2));
        // removeIf and addAll report true because they changed the collection. The order [2, 5, 6]
        // follows the linked list.
        assertTrue(apiCollection.removeIf(x -> x == 1));
        assertTrue(apiCollection.addAll(List.of(5, 6)));
        assertArrayEquals(new Integer[] {2, 5, 6}, apiCollection.toArray(new Integer[0]));

        _ICollection<Integer> javaCollection = _HandlerCollection.factory().newJavaCollection(new java.util.HashSet<>(Set.of(1, 2)));
        assertTrue(javaCollection.remove(1));
        _IIterator<Integer> it = javaCollection.iterator();
        it.next();
        it.remove();
        assertTrue(javaCollection.isEmpty());
        // Equality with a HashSet does not depend on the TreeSet's order.
        _ISet<Integer> javaSet = _HandlerCollection.factory().newJavaSet(new java.util.TreeSet<>(Set.of(3, 1, 2)));
        assertEquals(HashSet.of(1, 2, 3), javaSet);
        // [1, 2, 3] goes add(1, 9) → [1, 9, 2, 3], remove(0) → [9, 2, 3], replace(-1, 4) → [9, 2,
        // 4]. Negative indexes work on wrapped java lists too.
        _IList<Integer> javaList = _HandlerCollection.factory().newJavaList(new java.util.ArrayList<>(List.of(1, 2, 3)));
        javaList.add(1, 9);
        javaList.remove(0);
        javaList.replace(-1, 4);
        assertEquals(ArrayList.of(9, 2, 4), javaList);
        assertThrows(NutIndexOutOfBoundsException.class, () -> javaList.find(7));
    }

    @Test
    void spliteratorsSplitAndCoverEveryElement() {
        Object[] data = new Object[10000];
        for (int i = 0; i < data.length; i++) data[i] = i;
        long[] sum = {0};
        SizedSpliterator<Integer> sized = new SizedSpliterator<>(new ArrayIterator<>(data), data.length, 0x10);
        assertEquals(10000, sized.getExactSizeIfKnown());
        // One split hands off half: 10000 becomes 5000 and 5000.
        _ISpliterator<Integer> half = sized.trySplit();
        assertEquals(5000, half.estimateSize());
        assertEquals(5000, sized.estimateSize());
        half.forEachRemainingNut(x -> sum[0] += x);
        sized.forEachRemainingNut(x -> sum[0] += x);
        // 0 + 1 + ... + 9999 = 9999 * 10000 / 2 = 49995000, so the two halves together cover every
        // element exactly once.
        assertEquals(49995000L, sum[0]);
        assertNull(sized.trySplit());

        // The size is unknown, hence -1. Splits hand off batches of 4096; after two, 10000 - 8192
        // = 1808 remain and go out whole, then nothing is left to split.
        ThresholdSpliterator<Integer> threshold = new ThresholdSpliterator<>(new ArrayIterator<>(data));
        assertEquals(-1, threshold.getExactSizeIfKnown());
        assertEquals(4096, threshold.trySplit().estimateSize());
        assertEquals(4096, threshold.trySplit().estimateSize());
        assertEquals(10000 - 8192, threshold.trySplit().estimateSize());
        assertNull(threshold.trySplit());

        List<Integer> got = new java.util.ArrayList<>();
        // Starts at 1 and doubles while below 20: 1, 2, 4, 8, 16, stopping before 32. The first
        // split takes the whole sequence, so a second returns null.
        SeedSpliterator<Integer> seed = new SeedSpliterator<>(1, x -> x < 20, x -> x * 2);
        seed.trySplit().forEachRemainingNut(got::add);
        assertEquals(List.of(1, 2, 4, 8, 16), got);
        assertNull(seed.trySplit());

        int[] counter = {0};
        SupplierSpliterator<Integer> supplier = new SupplierSpliterator<>(() -> ++counter[0], 10);
        // The first element comes from the supplier's first call, so it is 1.
        assertTrue(supplier.tryAdvanceNut(x -> assertEquals(1, x)));
        assertEquals(5, supplier.trySplit().estimateSize());

        for (_ICollection<Integer> c : List.<_ICollection<Integer>>of(new ArrayList<>(), new LinkedList<>(), new HashSet<>(),
                new LinkedHashSet<>(), ArrayListDequeue.of())) {
            // 1 + ... + 20000 = 20000 * 20001 / 2 = 200010000. The parallel reduce must see each
            // element exactly once.
            for (int i = 1; i <= 20000; i++) c.add(i);
            assertEquals(200010000L, (long) c.parallelStream().reduce(0L, (a, x) -> a + x, Long::sum), c.getClass().getSimpleName());
        }
    }

    @Test
    void equalHashSetsAndHashMapsHaveEqualHashCodes() {
        // Different capacities and reversed insertion order (0, 37, ..., 703) must still give
        // equal sets and maps with equal hash codes.
        _ISet<Integer> small = _HandlerCollection.factory().newHashSet();
        _ISet<Integer> large = _HandlerCollection.factory().newHashSet(256);
        _IMap<Integer, Integer> smallMap = new HashMap<>();
        _IMap<Integer, Integer> largeMap = new HashMap<>(256);
        for (int i = 0; i < 20; i++) {
            small.add(i * 37);
            large.add((19 - i) * 37);
            smallMap.put(i * 37, i);
            largeMap.put((19 - i) * 37, 19 - i);
        }
        assertEquals(small, large);
        assertEquals(small.hashCode(), large.hashCode());
        assertEquals(smallMap, largeMap);
        assertEquals(smallMap.hashCode(), largeMap.hashCode());
    }

    @Test
    void listIteratorRemoveAfterPrevRemovesThatElement() {
        // After next, next and prev, the last returned element is 2. remove deletes it and leaves
        // the cursor at index 1, so next returns 3. This includes a subList and a LinkedHashSet.
        for (_IList<Integer> list : List.<_IList<Integer>>of(ArrayList.of(1, 2, 3), LinkedList.of(1, 2, 3),
                ArrayList.of(0, 1, 2, 3, 4).subList(1, 4), LinkedHashSet.of(1, 2, 3))) {
            String name = list.getClass().getSimpleName();
            _IListIterator<Integer> it = list.listIterator();
            it.next();
            it.next();
            assertEquals(2, it.prev(), name);
            it.remove();
            assertEquals("[1, 3]", list.toString(), name);
            assertEquals(1, it.nextIndex(), name);
            assertEquals(3, it.next(), name);
        }
    }

    @Test
    void linkedHashSetIteratorAddOfPresentElementChangesNothing() {
        // Adding a present element through the iterator changes neither the set nor the cursor, so
        // next still returns 2.
        LinkedHashSet<Integer> set = LinkedHashSet.of(1, 2, 3);
        _IListIterator<Integer> it = set.listIterator();
        it.next();
        it.add(3);
        assertEquals("[1, 2, 3]", set.toString());
        assertEquals(2, it.next());
    }

    @Test
    void nonExistsAndTypedToArrayFollowTheirNames() {
        _IList<String> list = ArrayList.of("a", "b");
        // nonExists is true only when no element matches.
        assertFalse(list.nonExists("a"::equals));
        assertTrue(list.nonExists("c"::equals));
        // A zero-length String array still yields a String array holding the elements.
        assertArrayEquals(new String[] {"a", "b"}, list.toArray(new String[0]));
    }
}
