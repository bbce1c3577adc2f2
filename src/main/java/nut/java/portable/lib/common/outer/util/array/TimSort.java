/*
 * Sorts the range with java.util.Arrays.sort, which is stable and, for object arrays, is the
 * library's TimSort.
 */
package nut.java.portable.lib.common.outer.util.array;

import java.util.Arrays;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.array.core._ISortAlgorithm;
import nut.java.portable.reflect.common.API;

@API
public class TimSort<T> extends _Object implements _ISortAlgorithm<T> {
    @Override
    public void sort(T[] elements, _IComparator<T> comparator, int fromIndex, int toIndex) {
        // Arrays.sort throws IllegalArgumentException when fromIndex exceeds toIndex, and
        // ArrayIndexOutOfBoundsException for indices outside the array.
        Arrays.sort(elements, fromIndex, toIndex, comparator);
    }
}
