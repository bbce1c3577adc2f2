/*
 * Selection sort over [fromIndex, toIndex): for each position it finds the smallest remaining
 * element and swaps it into place.
 */
package nut.java.portable.lib.common.outer.util.array;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.array.core._ISortAlgorithm;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public class SelectionSort<T> extends _Object implements _ISortAlgorithm<T> {
    @Override
    public void sort(T[] elements, _IComparator<T> comparator, int fromIndex, int toIndex) {
        // The last position needs no pass, because by then it already holds the largest element.
        for (int i = fromIndex; i < toIndex - 1; i++) {
            int minIndex = i;
            for (int a = i + 1; a < toIndex; a++) {
                if (comparator.compare(elements[minIndex], elements[a]) > 0) {
                    minIndex = a;
                }
            }
            // A swap is skipped when the minimum is already in place; otherwise each position
            // takes at most one swap.
            if (minIndex != i) {
                _HandlerArray.swap(elements, i, minIndex);
            }
        }
    }
}
