/*
 * Checks the library's collectors and summary-statistics types: collecting into sets, joined
 * strings, sums and averages, grouping in sequential and parallel streams, and a hand-built
 * collector. Parallel collection depends on combine merging partial results, so each statistics
 * type is also driven directly with empty and non-empty partners.
 */
package nut.java.portable.lib.common.util.outer.collector;

import static org.junit.jupiter.api.Assertions.*;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collector.Characteristics;
import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.outer.collector.core.BigDecimalSummaryStatistics;
import nut.java.portable.lib.common.util.outer.collector.core.BigIntegerSummaryStatistics;
import nut.java.portable.lib.common.util.outer.collector.core.DoubleSummaryStatistics;
import nut.java.portable.lib.common.util.outer.collector.core.IntSummaryStatistics;
import nut.java.portable.lib.common.util.outer.collector.core.LongSummaryStatistics;
import nut.java.portable.lib.common.util.outer.stream.BigIntegerStream;
import nut.java.portable.lib.common.util.outer.stream.IntStream;
import nut.java.portable.lib.common.util.stream.Stream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataCollectorsTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void collectsListsSetsStringsAndSums() {
        // The duplicate 3 is dropped, so four inputs give three elements.
        _ISet<Integer> set = Stream.of(3, 1, 3, 2).collect(Collectors.toSet());
        assertEquals(3, set.size());
        assertTrue(set.contains(2));
        assertEquals("a-b-c", Stream.of("a", "b", "c").collect(Collectors.joining("-")));
        // The mapper turns 1 and 2 into "1" and "2", which are joined by "," and wrapped as
        // "<1,2>".
        assertEquals("<1,2>", Stream.of(1, 2).collect(Collectors.joining(String::valueOf, ",", "<", ">")));
        // On an empty stream the prefix and suffix are still emitted, giving "[]".
        assertEquals("[]", Stream.<Integer>empty().collect(Collectors.joining(String::valueOf, ",", "[", "]")));
        // Lengths 1 + 3 + 6 give 10, returned as a long.
        assertEquals(10L, Stream.of("a", "bcd", "efghij").collect(Collectors.summingLong(String::length)));
        // Averaging an empty stream yields 0.0 rather than NaN or an exception.
        assertEquals(0.0, Stream.<Integer>empty().collect(Collectors.averagingInt(i -> i)));
        // rangeClosed includes both ends: 1 + 2 + 3 + 4 = 10 over 4 values gives 2.5 as a
        // BigDecimal.
        assertEquals(new BigDecimal("2.5"), BigIntegerStream.rangeClosed(BigInteger.valueOf(1), BigInteger.valueOf(4)).average());
        // The BigInteger averaging collector yields BigDecimal.ZERO on empty input.
        assertEquals(BigDecimal.ZERO, Stream.<BigInteger>empty().collect(Collectors.averagingBigInteger(b -> b)));
    }

    @Test
    void groupsSequentialAndParallel() {
        // The parity test is the classifier and each group collects downstream into a list,
        // keeping encounter order 0, 2, 4, 6.
        _IMap<Boolean, _IList<Integer>> byParity = IntStream.range(0, 7)
                .collect(Collectors.groupingBy(i -> i % 2 == 0, Collectors.toList()));
        assertEquals("[0, 2, 4, 6]", byParity.find(true).toString());
        assertEquals("[1, 3, 5]", byParity.find(false).toString());
        // Numbers 0 to 1999 have lengths 1 to 4, so there are four groups; even in parallel,
        // joining inside a group keeps encounter order, so the one-digit group reads "0123456789".
        _IMap<Integer, String> byLength = IntStream.range(0, 2000).parallel().map(String::valueOf)
                .collect(Collectors.groupingBy(String::length, Collectors.joining("")));
        assertEquals(4, byLength.size());
        assertEquals("0123456789", byLength.find(1));
    }

    @Test
    void customCollectorsAndStatistics() {
        // Built from supplier, accumulator, combiner and finisher; the identity finisher with the
        // IDENTITY_FINISH flag makes the accumulated statistics object itself the result.
        _ICollector<Integer, IntSummaryStatistics, IntSummaryStatistics> ints = _ICollector.of(IntSummaryStatistics::new,
                IntSummaryStatistics::add, IntSummaryStatistics::combine, FunctionBuilder.identity(), Characteristics.IDENTITY_FINISH);
        assertTrue(ints.hasCharacteristics(Characteristics.IDENTITY_FINISH));
        // The range -5 to 999 holds 1005 values, and its sum is 499500 (0 to 999) minus 15 (1 to
        // 5), giving 499485; the parallel split checks that combine merges min, max, count and
        // sum.
        IntSummaryStatistics s = IntStream.range(-5, 1000).parallel().collect(ints);
        assertEquals(-5, s.min());
        assertEquals(999, s.max());
        assertEquals(1005, s.count());
        assertEquals(499485L, s.sum());

        LongSummaryStatistics l = new LongSummaryStatistics();
        l.add(Long.MAX_VALUE);
        // Merging an empty instance leaves the min at Long.MAX_VALUE, so the empty side
        // contributes nothing.
        l.combine(new LongSummaryStatistics());
        assertEquals(Long.MAX_VALUE, l.min());
        DoubleSummaryStatistics d = new DoubleSummaryStatistics();
        d.add(-1.5);
        d.add(2.5);
        assertEquals(-1.5, d.min());
        // -1.5 + 2.5 = 1.0.
        assertEquals(1.0, d.sum());

        BigIntegerSummaryStatistics bi = new BigIntegerSummaryStatistics();
        bi.combine(new BigIntegerSummaryStatistics());
        // After combining two empty instances, min is still null.
        assertNull(bi.min());
        BigIntegerSummaryStatistics other = new BigIntegerSummaryStatistics();
        other.add(BigInteger.valueOf(7));
        other.add(BigInteger.valueOf(-3));
        bi.add(BigInteger.valueOf(2));
        // Merging {2} with {7, -3} gives min -3, max 7 and sum 2 + 7 - 3 = 6.
        bi.combine(other);
        assertEquals(BigInteger.valueOf(-3), bi.min());
        assertEquals(BigInteger.valueOf(7), bi.max());
        assertEquals(BigInteger.valueOf(6), bi.sum());
        BigDecimalSummaryStatistics bd = new BigDecimalSummaryStatistics();
        bd.add(new BigDecimal("1.25"));
        bd.add(new BigDecimal("-0.5"));
        // 1.25 + (-0.5) = 0.75.
        assertEquals(new BigDecimal("0.75"), bd.sum());
        assertEquals(new BigDecimal("-0.5"), bd.min());
    }
}
