/*
 * Sorting stage built on a full barrier. Its lambda sorts the elements array with the given
 * comparator over indexes 0 up to the array's length, and the stage reports itself as ordered.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.array.handler._HandlerSort;
import nut.java.portable.lib.common.util.stream._IUp;

public class SortedStream<T>
        extends FullBarrierStream<T> {
    public SortedStream(_IUp<T> upstream, _IComparator<T> comparator) {
        super(upstream, elements ->
                _HandlerSort.factory().<T>newSortAlgorithm().sort(elements, comparator, 0, _HandlerArray.length(elements)));

    }

    @Override
    public boolean isOrdered() {
        return true;
    }
}
