/*
 * Recursive quicksort using Lomuto partitioning with the last element of the range as pivot. sort
 * turns the exclusive end index into the inclusive one that sortByPivot and partition expect.
 */
package nut.java.portable.lib.common.outer.util.array;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.array.core._ISortAlgorithm;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public class QuickSort<T> extends _Object implements _ISortAlgorithm<T> {
    @Override
    public void sort(T[] elements, _IComparator<T> comparator, int fromIndex, int toIndex) {
        sortByPivot(elements, comparator, fromIndex, toIndex - 1);
    }

    protected <A> void sortByPivot(A[] elements, _IComparator<A> comparator, int fromIndex, int toIndex) {
        // A range of zero or one element, or an empty one where fromIndex exceeds toIndex, is
        // already sorted and stops the recursion.
        if (fromIndex < toIndex) {
            int i = partition(elements, comparator, fromIndex, toIndex);
            sortByPivot(elements, comparator, fromIndex, i - 1);
            sortByPivot(elements, comparator, i + 1, toIndex);
        }
    }

    /**
     * Moves every element less than the pivot to the front and then puts the pivot right after
     * them. Example: [3,1,2] with pivot 2 gives [1,2,3] and returns index 1. Elements equal to the
     * pivot end up on its right.
     */
    protected <A> int partition(A[] elements, _IComparator<A> comparator, int fromIndex, int toIndex) {
        int a = fromIndex;
        A pivot = elements[toIndex];
        for (int i = fromIndex; i < toIndex; i++) {
            if (comparator.compare(elements[i], pivot) < 0) {
                _HandlerArray.swap(elements, i, a);
                a++;
            }
        }
        _HandlerArray.swap(elements, a, toIndex);
        return a;
    }
}
