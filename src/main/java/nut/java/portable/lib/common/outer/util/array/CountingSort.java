/*
 * Sorts [fromIndex, toIndex) by counting how often each element occurs in a hash map, ordering the
 * distinct keys with the comparator, then writing each key back over the range as many times as it
 * was counted.
 */
package nut.java.portable.lib.common.outer.util.array;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.util.array.core._ISortAlgorithm;
import nut.java.portable.lib.common.util.atomic.NutAtomicInteger;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.outer.collector.Collectors;

public class CountingSort<T> extends _Object implements _ISortAlgorithm<T> {
    @Override
    public void sort(T[] elements, _IComparator<T> comparator, int fromIndex, int toIndex) {
        // Keys are grouped by equals/hashCode, so objects that are equal but distinct collapse
        // into one entry, and the key first inserted is the object written back for all of them.
        _IMap<T, NutAtomicInteger> elementsToCounts = _HandlerMap.factory().newHashMap();
        for (int i = fromIndex; i < toIndex; i++) {
            elementsToCounts.computeIfAbsent(elements[i], key -> new NutAtomicInteger(0))
                    .addOne();
        }

        _IList<Entry<T, NutAtomicInteger>> countingElements = elementsToCounts.entrySet().stream()
                .sorted((o1, o2) -> comparator.compare(o1.key(), o2.key()))
                .collect(Collectors.toList());

        // Starts one before the range because the write pre-increments. Example: counts {b:2, a:1}
        // sorted give a at fromIndex, then b twice.
        int i = fromIndex - 1;
        for(Entry<T, NutAtomicInteger> entry: countingElements) {
            // The do-while writes each key once before the count is decremented and checked, so
            // each key is written at least once.
            do {
                elements[++i] = entry.key();
            } while (entry.getValue().subOne() > 0);
        }
    }
}
