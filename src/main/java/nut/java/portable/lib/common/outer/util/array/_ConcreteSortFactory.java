/*
 * Sort factory that hands out a fresh instance of each sort algorithm on every call. The
 * algorithms keep no fields, so an instance may be reused. The default algorithm is the
 * Arrays.sort-backed TimSort. MergeSort itself asks the sort factory for its insertion sort.
 */
package nut.java.portable.lib.common.outer.util.array;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.util.array.core._ISortAlgorithm;
import nut.java.portable.lib.common.util.array.core._ISortFactory;

public class _ConcreteSortFactory extends _Object implements _ISortFactory {
    @Override
    public <T> _ISortAlgorithm<T> newSortAlgorithm() {
        // The default sort is TimSort, which is stable and delegates to Arrays.sort.
        return newTimSort();
    }

    @Override
    public <T> _ISortAlgorithm<T> newBubbleSort() {
        return new BubbleSort<>();
    }

    @Override
    public <T> _ISortAlgorithm<T> newCountingSort() {
        return new CountingSort<>();
    }

    @Override
    public <T> _ISortAlgorithm<T> newInsertionSort() {
        return new InsertionSort<>();
    }

    @Override
    public <T> _ISortAlgorithm<T> newMergeSort() {
        return new MergeSort<>();
    }

    @Override
    public <T> _ISortAlgorithm<T> newQuickSort() {
        return new QuickSort<>();
    }

    @Override
    public <T> _ISortAlgorithm<T> newSelectionSort() {
        return new SelectionSort<>();
    }

    @Override
    public <T> _ISortAlgorithm<T> newTimSort() {
        return new TimSort<>();
    }
}
