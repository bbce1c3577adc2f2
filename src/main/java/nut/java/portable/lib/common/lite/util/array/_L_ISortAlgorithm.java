/*
 * Declares a pluggable sort strategy for object arrays, given a comparator, a start index and an
 * element count.
 */
package nut.java.portable.lib.common.lite.util.array;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;

public interface _L_ISortAlgorithm<T> extends _L_I {

    void sort(T[] arr, _IComparator<T> comparator, int i, int count);

}
