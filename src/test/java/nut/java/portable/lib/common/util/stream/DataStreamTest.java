/*
 * Exercises the library's Stream and its int, BigInteger and join variants: sequential stages,
 * while-stages, casting and multi-mapping, parallel reductions and terminal operations,
 * order-sensitive stages under parallelism, close handling, pulling through iterators and
 * spliterators, and single-element lookup. The list helper turns a collected list into text so
 * that expected order can be compared as a string. Order-sensitive parallel checks repeat twenty
 * times, since a wrong split or merge may show only on some runs.
 */
package nut.java.portable.lib.common.util.stream;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.outer.stream.BigIntegerStream;
import nut.java.portable.lib.common.util.outer.stream.IntStream;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataStreamTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    /**
     * Collects to the library list and uses its toString, so the comparison also checks encounter
     * order.
     */
    private static <T> String list(Stream<T> stream) {
        return stream.collect(Collectors.toList()).toString();
    }

    @Test
    void sequentialPipeline() {
        assertEquals("[BB, CCC, DD]", list(Stream.of("a", "bb", "ccc", "dd", "e").filter(s -> s.length() > 1).map(String::toUpperCase)));
        // distinct keeps first occurrences 5, 1, 3, 2; skip drops 5, and limit keeps 1, 3, 2.
        assertEquals("[1, 3, 2]", list(Stream.of(5, 1, 3, 1, 5, 2).distinct().skip(1).limit(3)));
        assertEquals("[1, 2, 3]", list(Stream.of(3, 1, 2).sorted()));
        // Identity 0 plus 1 + 2 + 3 gives 6.
        assertEquals(6, Stream.of(1, 2, 3).reduce(0, Integer::sum));
        assertEquals(3, Stream.of(1, 3, 2).max().get());
        assertEquals("[1, 2, 3, 4]", list(Stream.concat(Stream.of(1, 2), Stream.of(3, 4))));
        // The no-argument collect keeps source order 3, 1, 2, so doubling gives 6, 2, 4.
        assertEquals("[6, 2, 4]", list(Stream.of(3, 1, 2).collect().map(x -> x * 2)));
        assertArrayEquals(new String[]{"a", "b"}, Stream.of("a", "b").toArray(String[]::new));
        assertTrue(Stream.empty().isEmpty());
    }

    @Test
    void whileCastAndMappingStages() {
        // takeWhileInclusive also emits the first failing element: 1 passes, 2 fails and is kept,
        // then it stops.
        assertEquals("[1, 2]", list(Stream.of(1, 2, 3, 1).takeWhileInclusive(x -> x < 2)));
        // takeWhileNot stops before the first element matching the test, so 3 ends it at [1, 2].
        assertEquals("[1, 2]", list(Stream.of(1, 2, 3, 1).takeWhileNot(x -> x > 2)));
        // dropWhile drops only the leading 1 and keeps everything from 2 on, including the later
        // 1.
        assertEquals("[2, 3, 1]", list(Stream.of(1, 2, 3, 1).dropWhile(x -> x < 2)));
        // dropWhileInclusiveNot drops up to and including the first element equal to 2, leaving 3
        // and 1.
        assertEquals("[3, 1]", list(Stream.of(1, 2, 3, 1).dropWhileInclusiveNot(x -> x == 2)));
        // Non-String elements are dropped rather than failing the cast.
        assertEquals("[a, b]", list(Stream.<Object>of(1, "a", 2L, "b").filterInstanceCast(_L_HandlerClazz.of(String.class))));
        // Each perform call on the downstream sink emits one element, so every input gives two
        // outputs in call order.
        assertEquals("[1, 10, 2, 20]", list(Stream.of(1, 2).<Integer>mapMulti((x, down) -> {
            down.perform(x);
            down.perform(x * 10);
        })));
        // mapNull replaces only null elements with the given value.
        assertEquals("[1, 0, 3]", list(Stream.of(1, null, 3).mapNull(0)));
        // flatMap concatenates range(0, 1) = [0] and range(0, 2) = [0, 1].
        assertEquals("[0, 0, 1]", list(Stream.of(1, 2).flatMap(i -> IntStream.range(0, i))));
    }

    @Test
    void parallelPipeline() {
        assertEquals(5050, IntStream.rangeClosed(1, 100).parallel().sum());
        assertEquals(500, IntStream.range(0, 1000).parallel().filter(i -> i % 2 == 0).count());
        // A parallel identity map must keep encounter order when collected to a list.
        assertEquals(list(IntStream.range(0, 500)), list(IntStream.range(0, 500).parallel().map(i -> i)));
        assertEquals(999, IntStream.range(0, 1000).parallel().max().get());
        assertTrue(IntStream.range(0, 1000).parallel().anyMatch(x -> x == 777));
        assertFalse(IntStream.range(0, 1000).parallel().allMatch(x -> x < 999));
        // allMatchNonEmpty is false on an empty stream even though the predicate always holds.
        assertFalse(IntStream.range(0, 0).parallel().allMatchNonEmpty(x -> true));
        // Identity 0L, the accumulator adds each int to the long and Long::sum merges parallel
        // partial sums; 0 to 999 gives 499500.
        assertEquals(499500L, IntStream.range(0, 1000).parallel().reduce(0L, (a, b) -> a + b, Long::sum));
        // x % 7 takes values 0 to 6, seven distinct results.
        assertEquals(7, IntStream.range(0, 1000).parallel().map(x -> x % 7).distinct().count());
        // Ranges of sizes 1 + 2 + 3 + 4 give 10 elements.
        assertEquals(10, Stream.of(1, 2, 3, 4).parallel().flatMap(i -> IntStream.range(0, i)).count());
        StringBuilder ordered = new StringBuilder();
        // forEachOrderedNut delivers in encounter order even in parallel, so the numbers 0 to 11
        // appear in sequence.
        IntStream.range(0, 12).parallel().forEachOrderedNut(ordered::append);
        assertEquals("01234567891011", ordered.toString());
        AtomicInteger sum = new AtomicInteger();
        // forEachNut may run in any order and on several threads, so the sum is gathered in an
        // AtomicInteger; 0 to 1999 sums to 1999000.
        IntStream.range(0, 2000).parallel().forEachNut(sum::addAndGet);
        assertEquals(1999000, sum.get());
    }

    @Test
    void parallelOrderDependentStagesKeepEncounterOrder() {
        for (int k = 0; k < 20; k++) {
            // skip must drop by encounter position, not by whichever elements arrive first; 100000
            // - 99997 leaves three.
            assertEquals("[99997, 99998, 99999]", list(IntStream.range(0, 100000).parallel().skip(99997)));
            assertEquals("[99997, 99998, 99999]", list(IntStream.range(0, 100000).parallel().map(i -> i).skip(99997)));
            // findFirst must return the earliest element that passes, 200, not any match.
            assertEquals(200, IntStream.range(0, 10000).parallel().filter(i -> i >= 200).findFirst().get());
            assertEquals(200, IntStream.range(0, 10000).parallel().map(i -> i).filter(i -> i >= 200).findFirst().get());
            // limit keeps the first three mapped values: 0*3+1, 1*3+1, 2*3+1.
            assertEquals("[1, 4, 7]", list(IntStream.range(0, 10000).parallel().map(i -> i * 3 + 1).limit(3)));
            assertEquals("[0, 1, 2]", list(IntStream.range(0, 10000).parallel().limit(3)));
            // Sorting descending and then limiting gives the three largest.
            assertEquals("[8, 7, 6]", list(Stream.of(4, 7, 1, 8, 2, 6, 3, 5).parallel().sorted((a, b) -> b - a).limit(3)));
            // takeWhile stops at the first element not below 5000, leaving 0 to 4999; dropWhile on
            // the next line keeps the other 5000.
            assertEquals(5000, IntStream.range(0, 10000).parallel().takeWhile(i -> i < 5000).count());
            assertEquals(5000, IntStream.range(0, 10000).parallel().map(i -> i).dropWhile(i -> i < 5000).count());
        }
    }

    @Test
    void boxedStreams() {
        assertEquals(4.5, IntStream.range(0, 10).average());
        // range(1, 3) gives 1 and 2, shifted from 'a' to 'b' and 'c'.
        assertEquals("[b, c]", list(IntStream.range(1, 3).mapToCharacter().map(c -> (char) (c + 'a'))));
        assertEquals(BigInteger.valueOf(10), BigIntegerStream.rangeClosed(BigInteger.ONE, BigInteger.valueOf(4)).sum());
        assertEquals(3, IntStream.range(0, 10).filter(i -> i > 6).count());
    }

    @Test
    void joinStreams() {
        // box pairs each left value with a right value from the function: "" gets null and "a"
        // gets 1, and neither remains, leaving the rows for "bb" and "ccc".
        _IList<JoinRow<String, Integer>> rows = Stream.of("a", "bb", "", "ccc")
                .box(JoinStream.<String, Integer>inner(s -> s.isEmpty() ? null : s.length()))
                .filterRight(n -> n > 1)
                .mapToRow()
                .collect(Collectors.toList());
        assertEquals(2, rows.size());
        assertEquals("bb", rows.find(0).left());
        assertEquals(3, rows.find(1).right());
        // map changes the left side and mapToStringRight turns the length into text, giving rows
        // "A" with "1" and "BB" with "2".
        assertEquals("[A1, BB2]", list(Stream.of("a", "bb").box(JoinStream.<String, Integer>inner(String::length))
                .map(String::toUpperCase).mapToStringRight().mapToRow().map(r -> r.left() + r.right())));
        // 0 to 499 holds fifty numbers ending in 7, and the last, at index 49, must be 497, so
        // order survives the parallel run.
        _IList<String> sevens = IntStream.range(0, 500).parallel().box(JoinStream.<Integer, String>inner(String::valueOf))
                .filterRight(s -> s.endsWith("7")).mapToRow().map(JoinRow::right).collect(Collectors.toList());
        assertEquals(50, sevens.size());
        assertEquals("497", sevens.find(49));
        // filter tests the left value; "a" and "c" have length 1, so two rows remain.
        assertEquals(2, Stream.of("a", "bb", "c").parallel().box(JoinStream.<String, Integer>inner(String::length))
                .filter(s -> s.length() == 1).count());
    }

    @Test
    void closingAndPulling() {
        AtomicInteger closed = new AtomicInteger();
        // closing closes the stream after the terminal operation, so the JDK onClose handler runs
        // exactly once.
        assertEquals(3, Stream.fromApi(java.util.stream.Stream.of(1, 2, 3).onClose(closed::incrementAndGet)).closing().count());
        assertEquals(1, closed.get());
        // The iterator pulls through the filter, so 2 is skipped between the two next calls.
        _IIterator<Integer> it = Stream.of(1, 2, 3).filter(x -> x != 2).iterator();
        assertEquals(1, it.next());
        assertEquals(3, it.next());
        assertFalse(it.hasNext());
        StringBuilder pulled = new StringBuilder();
        _ISpliterator<Integer> split = Stream.of(1, 2, 3).map(x -> x * 2).spliterator();
        // tryAdvanceNut hands one element to the consumer and returns false once none remain; the
        // empty loop body drains the stream.
        while (split.tryAdvanceNut(pulled::append)) {
        }
        assertEquals("246", pulled.toString());
        // api exposes a java.util.stream.Stream that takes ordinary JDK operations.
        assertEquals(2, Stream.of(1, 2, 3).api().filter(x -> x > 1).count());
    }

    @Test
    void findOneRejectsASecondElement() {
        // findOne returns the only element, is empty on empty input, and throws on a second
        // element rather than choosing one.
        assertEquals(7, Stream.of(7).findOne().get());
        assertFalse(Stream.empty().findOne().isPresent());
        NutIllegalStateException e = assertThrows(NutIllegalStateException.class, () -> Stream.of(1, 2).findOne());
        assertEquals("The stream has more than one element", e.getMessage());
    }

    @Test
    void bigIntegerRangeStopsAtItsEnd() {
        // A range whose start is above its end is empty, so limit yields nothing.
        assertEquals(0, BigIntegerStream.range(BigInteger.valueOf(5), BigInteger.valueOf(3)).limit(3).count());
        // The range extends past 64 bits, but limit takes only its first two values.
        assertEquals(2, BigIntegerStream.range(BigInteger.ZERO, BigInteger.TWO.pow(64)).limit(2).count());
    }
}
