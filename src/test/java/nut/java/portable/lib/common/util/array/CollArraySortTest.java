/*
 * Checks array helpers and the sort factory. The helpers find indexes, including that of null,
 * test containment, copy ranges, and box or unbox arrays between primitive and wrapper types and
 * between java.math and library BigInteger. Each of the seven algorithms must match Arrays.sort on
 * a set of inputs, sort only a sub-range, and honour a reversed comparator.
 */
package nut.java.portable.lib.common.util.array;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.lite.lite.exception.NutNullPointerException;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.util.array.core._ISortAlgorithm;
import nut.java.portable.lib.common.util.array.core._ISortFactory;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.array.handler._HandlerSort;
import nut.java.portable.lib.common.util.collection.core.ArrayList;
import nut.java.portable.lib.common.util.outer.array._HandlerArrayFull;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CollArraySortTest {

    @BeforeAll
    static void start() { JavaPortableLibCommonTestLibrary.instance().register(); }

    @AfterAll
    static void stop() { JavaPortableLibCommonTestLibrary.instance().unregister(); }

    @Test
    void arrayHelpersFindCopyBoxAndUnbox() {
        String[] letters = {"a", "b", null};
        assertEquals(3, _HandlerArray.length(letters));
        assertEquals(1, _HandlerArray.indexOf(letters, "b"));
        assertEquals(2, _HandlerArray.indexOf(letters, null));
        assertEquals(-1, _HandlerArray.indexOf(letters, "z"));
        assertTrue(_HandlerArray.contains(new char[] {'a', 'b'}, 'b'));
        assertFalse(_HandlerArray.contains(new String[] {"a"}, "b"));
        int[] target = new int[4];
        // Copies 2 elements starting at source index 1, that is 2 and 3, into target index 2,
        // leaving the first two zeros.
        _HandlerArray.service().copy(new int[] {1, 2, 3}, 1, target, 2, 2);
        assertArrayEquals(new int[] {0, 0, 2, 3}, target);
        assertThrows(NutNullPointerException.class, () -> _HandlerArray.length((int[]) null));

        assertArrayEquals(new Integer[] {1, 2}, _HandlerArrayFull.box(new int[] {1, 2}));
        assertArrayEquals(new char[] {'x', 'y'}, _HandlerArrayFull.unbox(new Character[] {'x', 'y'}));
        BigInteger[] boxed = _HandlerArrayFull.box(new java.math.BigInteger[] {java.math.BigInteger.TEN}, BigInteger::new, BigInteger[]::new);
        assertEquals(new BigInteger("10"), boxed[0]);
        java.math.BigInteger[] fromArray = _HandlerArrayFull.unbox(boxed);
        assertEquals(java.math.BigInteger.TEN, fromArray[0]);
        // the element type is read from the collection's type arguments
        ArrayList<BigInteger> numbers = new ArrayList<BigInteger>() { };
        numbers.add(new BigInteger("5"));
        numbers.add(new BigInteger("7"));
        java.math.BigInteger[] fromList = _HandlerArrayFull.unbox(numbers);
        assertArrayEquals(new java.math.BigInteger[] {java.math.BigInteger.valueOf(5), java.math.BigInteger.valueOf(7)}, fromList);
    }

    @Test
    void allSevenSortAlgorithmsSortWholeArraysAndRanges() {
        _ISortFactory factory = _HandlerSort.factory();
        List<_ISortAlgorithm<Integer>> algorithms = List.of(factory.newBubbleSort(), factory.newCountingSort(),
                factory.newInsertionSort(), factory.newMergeSort(), factory.newQuickSort(), factory.newSelectionSort(),
                factory.newTimSort());
        // The inputs cover empty, single, duplicated, already sorted, strictly descending with
        // negatives, and mixed values with duplicates.
        Integer[][] inputs = {
            {},
            {5},
            {3, 1, 3, 2, 1},
            {1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
            {10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, -1, -2},
            {4, 8, 1, 9, 2, 7, 3, 3, 0, 12, 11, 5, 6, 4, 13, 2},
        };
        for (_ISortAlgorithm<Integer> algorithm : algorithms) {
            String name = algorithm.getClass().getSimpleName();
            for (Integer[] input : inputs) {
                Integer[] actual = input.clone();
                Integer[] expected = input.clone();
                Arrays.sort(expected);
                // Each sort works in place on a clone over the half-open range from 0 to the
                // length.
                algorithm.sort(actual, Integer::compare, 0, actual.length);
                assertArrayEquals(expected, actual, name + " " + Arrays.toString(input));
            }
            Integer[] range = {9, 8, 7, 6, 5, 4};
            // Only indexes 1 to 3 are sorted: 8, 7, 6 become 6, 7, 8 while 9, 5 and 4 stay where
            // they are.
            algorithm.sort(range, Integer::compare, 1, 4);
            assertArrayEquals(new Integer[] {9, 6, 7, 8, 5, 4}, range, name + " range");
            Integer[] descending = {2, 3, 1};
            // The comparator b - a orders the largest values first.
            algorithm.sort(descending, (a, b) -> b - a, 0, 3);
            assertArrayEquals(new Integer[] {3, 2, 1}, descending, name + " comparator");
        }
    }
}
