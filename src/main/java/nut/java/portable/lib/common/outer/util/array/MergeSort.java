/*
 * Top-down merge sort over [fromIndex, toIndex) that uses a full clone of the array as a second
 * buffer. split recurses on halves, swapping the roles of the two arrays at each level, and merge
 * interleaves the two sorted halves from one array into the other. Ranges shorter than 7 are
 * sorted in place by an insertion sort taken from the sort factory.
 */
package nut.java.portable.lib.common.outer.util.array;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.array.core._ISortAlgorithm;
import nut.java.portable.lib.common.util.array.handler._HandlerSort;

public class MergeSort<T> extends _Object implements _ISortAlgorithm<T> {
    @Override
    public void sort(T[] elements, _IComparator<T> comparator, int fromIndex, int toIndex) {
        // The clone starts with the same content as elements, so either array can serve as the
        // merge source for the first level.
        split(elements.clone(), elements, comparator, fromIndex, toIndex, _HandlerSort.factory().newInsertionSort());
    }

    protected <A> void split(A[] src, A[] dest, _IComparator<A> comparator, int fromIndex, int toIndex,
                             _ISortAlgorithm<A> insertionSort) {
        // small ranges are sorted by insertion sort
        if (toIndex - fromIndex < 7) {
            insertionSort.sort(dest, comparator, fromIndex, toIndex);
            return;
        }

        int middleIndex = (toIndex + fromIndex) >> 1;
        // The halves are sorted into src, with dest as scratch, so the merge below can write the
        // result into dest. Each level writes only inside its own range, which keeps both arrays
        // holding the same elements for any sub-range still to be processed.
        split(dest, src, comparator, fromIndex, middleIndex, insertionSort );
        split(dest, src, comparator, middleIndex, toIndex, insertionSort);
        merge(src, dest, comparator, fromIndex, middleIndex, toIndex);
    }

    protected <A> void merge(A[] src, A[] dest, _IComparator<A> comparator,
                             int fromIndex, int middleIndex, int toIndex) {
        int leftI = fromIndex;
        int rightI = middleIndex;
        while (leftI < middleIndex && rightI < toIndex) {
            // Using <= takes the left element on ties, so equal elements keep their relative order
            // and the merge is stable.
            if (comparator.compare(src[leftI], src[rightI]) <= 0) {
                dest[fromIndex++] = src[leftI++];
            } else {
                dest[fromIndex++] = src[rightI++];
            }
        }

        // Only one of these two tail copies runs, because the loop above ended when one half was
        // used up.
        while (leftI < middleIndex) {
            dest[fromIndex++] = src[leftI++];
        }
        while (rightI < toIndex) {
            dest[fromIndex++] = src[rightI++];
        }
    }
}
