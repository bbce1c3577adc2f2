/*
 * Bubble sort over the half-open range [fromIndex, toIndex) using the given comparator; it swaps
 * adjacent pairs that are out of order until a pass makes no swap.
 */
package nut.java.portable.lib.common.outer.util.array;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.array.core._ISortAlgorithm;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public class BubbleSort<T> extends _Object implements _ISortAlgorithm<T> {
    @Override
    public void sort(T[] elements, _IComparator<T> comparator, int fromIndex, int toIndex) {
        boolean swapped = true;
        do {
            swapped = false;
            // Each pass pushes the largest remaining element to the end, so the scanned range
            // shrinks by one. For an empty range the first pass does nothing and the loop ends.
            toIndex--;
            for(int i = fromIndex; i < toIndex; i++) {
                if (comparator.compare(elements[i], elements[i + 1]) > 0) {
                    _HandlerArray.swap(elements, i, i + 1);
                    swapped = true;
                }
            }
        } while (swapped);
    }
}
