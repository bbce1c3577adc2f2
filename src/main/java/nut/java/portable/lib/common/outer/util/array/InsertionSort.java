/*
 * Insertion sort over [fromIndex, toIndex): each element moves left past larger neighbours until
 * the prefix is ordered again.
 */
package nut.java.portable.lib.common.outer.util.array;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.array.core._ISortAlgorithm;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public class InsertionSort<T> extends _Object implements _ISortAlgorithm<T> {
    @Override
    public void sort(T[] elements, _IComparator<T> comparator, int fromIndex, int toIndex) {
        for (int i = fromIndex; i < toIndex; i++) {
            int a = i;
            while (a > fromIndex && comparator.compare(elements[a -1], elements[a]) > 0 ) {
                // Arguments are evaluated left to right, so this swaps positions a and a-1 and
                // leaves a pointing at the moved element's new place.
                _HandlerArray.swap(elements, a, --a);
            }
        }
    }
}
