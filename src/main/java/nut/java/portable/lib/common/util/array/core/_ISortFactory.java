/*
 * Creates sort algorithms by strategy. newSortAlgorithm returns an unnamed choice, and each other
 * method names one classic algorithm, all typed per call through T.
 */
package nut.java.portable.lib.common.util.array.core;

import nut.java.portable.lib.common.core._I;

public interface _ISortFactory
        extends _I {
    <T> _ISortAlgorithm<T> newSortAlgorithm();
    <T> _ISortAlgorithm<T> newBubbleSort();
    <T> _ISortAlgorithm<T> newCountingSort();
    <T> _ISortAlgorithm<T> newInsertionSort();
    <T> _ISortAlgorithm<T> newMergeSort();
    <T> _ISortAlgorithm<T> newQuickSort();
    <T> _ISortAlgorithm<T> newSelectionSort();
    <T> _ISortAlgorithm<T> newTimSort();
}
