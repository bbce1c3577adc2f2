/*
 * Static factories for _ICollector instances. Each collector is assembled from a per-run container
 * supplier, an accumulator that folds one element into the container, and a finisher that turns
 * the container into the result; most also get a combiner that merges two partial containers.
 * Collections go through CollectionCollector, joining through StringCollector, and int or long
 * arithmetic through LongCollector over a long array. BigInteger arithmetic uses
 * _ConcreteCollector with an AverageBox, and grouping uses MapCollector. The combiners written
 * here mutate and return their first argument rather than building a new container.
 */
package nut.java.portable.lib.common.util.outer.collector;

import nut.java.portable.lib.common.core._Helper;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IToLongFunction;
import nut.java.portable.lib.common.math.BigDecimal;
import nut.java.portable.lib.common.math.BigInteger;
import nut.java.portable.lib.common.math.MathContext;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.collector.Characteristics;
import nut.java.portable.lib.common.util.collector._ConcreteCollector;
import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.outer.collector.core.AverageBox;
import nut.java.portable.lib.common.util.outer.collector.core.CollectionCollector;
import nut.java.portable.lib.common.util.outer.collector.core.LongCollector;
import nut.java.portable.lib.common.util.outer.collector.core.MapCollector;
import nut.java.portable.lib.common.util.outer.collector.core.StringCollector;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * Collectors
 *
 * 常用 collector 的工厂方法
 */
public class Collectors extends _Helper {
    @AccessPoint
    protected Collectors() {
    }

    /**
     * 收集到 _IList
     */
    public static <T> _ICollector<T, ?, _IList<T>> toList() {
        // Each run gets a new array list from the collection factory. The identity finisher with
        // IDENTITY_FINISH hands that same list back as the result.
        return new CollectionCollector<T, _IList<T>, _IList<T>>(_HandlerCollection.factory()::newArrayList,
                FunctionBuilder.identity(), Characteristics.IDENTITY_FINISH);
    }

    /**
     * 收集到 _ISet
     */
    public static <T> _ICollector<T, ?, _ISet<T>> toSet() {
        return new CollectionCollector<T, _ISet<T>, _ISet<T>>(_HandlerCollection.factory()::newHashSet,
                FunctionBuilder.identity(), Characteristics.IDENTITY_FINISH);
    }

    /**
     * 收集到 _ICollection
     */
    public static <T> _ICollector<T, ?, _ICollection<T>> toCollection() {
        return new CollectionCollector<T, _ICollection<T>, _ICollection<T>>(_HandlerCollection.factory()::newArrayList,
                FunctionBuilder.identity(), Characteristics.IDENTITY_FINISH);
    }

    /**
     * 以 delimiter 连接所有字符串
     */
    public static _ICollector<String, ?, String> joining(String delimiter) {
        // Elements are buffered in a list and joined only in the finisher. For example, "a" and
        // "b" with delimiter "," give "a,b".
        return new StringCollector<String>(_IList::add, list -> String.join(delimiter, list));
    }

    /**
     * 映射为字符串后以 delimiter 连接，并加上 prefix 与 suffix
     */
    public static <T> _ICollector<T, ?, String> joining(_IFunction<T, String> mapper, String delimiter, String prefix,
                                                        String suffix) {
        // Each element is mapped to text as it arrives, and the prefix and suffix are added once
        // around the joined body. So elements x and y with "-", "[" and "]" give "[x-y]", and no
        // elements give "[]".
        return new StringCollector<T>((list, t) -> list.add(mapper.exec(t)),
                list -> prefix + String.join(delimiter, list) + suffix);
    }

    /**
     * int 平均值，long[]{sum, count}；无元素时为 0
     */
    public static <T> _ICollector<T, ?, Double> averagingInt(_IToIntFunction<T> mapper) {
        // The container is a fresh long[]{sum, count} for each run. Summing in a long keeps a sum
        // of many int values from overflowing before the division.
        return new LongCollector<T, Double>(() -> new long[2],
                (a, t) -> {
                    // Example: mapped values 1, 2 and 4 leave {7, 3}, and the finisher returns 7 /
                    // 3.0, about 2.333. With no elements the count stays 0, and the finisher
                    // returns 0.0 instead of dividing.
                    a[0] += mapper.exec(t);
                    a[1]++;
                },
                (a, b) -> {
                    // Partial arrays merge by adding both sums and both counts, so the average
                    // weighs every element equally however the input was split.
                    a[0] += b[0];
                    a[1] += b[1];
                    return a;
                },
                a -> a[1] == 0 ? 0.0D : (double) a[0] / a[1]);
    }

    /**
     * int 求和
     */
    public static <T> _ICollector<T, ?, Integer> summingInt(_IToIntFunction<T> mapper) {
        // Sums in a long, but the finisher narrows with (int), which keeps only the low 32 bits.
        // For example, two values of Integer.MAX_VALUE leave 4294967294 in the array and give -2
        // as the result.
        return new LongCollector<T, Integer>(() -> new long[1],
                (a, t) -> a[0] += mapper.exec(t),
                (a, b) -> {
                    a[0] += b[0];
                    return a;
                },
                a -> (int) a[0]);
    }

    /**
     * long 求和
     */
    public static <T> _ICollector<T, ?, Long> summingLong(_IToLongFunction<T> mapper) {
        return new LongCollector<T, Long>(() -> new long[1],
                (a, t) -> a[0] += mapper.exec(t),
                (a, b) -> {
                    a[0] += b[0];
                    return a;
                },
                a -> a[0]);
    }

    /**
     * BigInteger 平均值，结果为 BigDecimal；无元素时为 0
     */
    public static <T> _ICollector<T, ?, BigDecimal> averagingBigInteger(_IFunction<T, BigInteger> mapper) {
        // AverageBox keeps the running BigInteger total in n and the element count in count. The
        // finisher divides them as BigDecimals under MathContext.DECIMAL128: 1 and 2 give 1.5, and
        // no elements give BigDecimal.ZERO instead of dividing.
        return new _ConcreteCollector<T, AverageBox<BigInteger>, BigDecimal>(() -> new AverageBox<>(BigInteger.ZERO),
                (box, t) -> {
                    box.n = box.n.add(mapper.exec(t));
                    box.count++;
                },
                Collectors::combine,
                box -> box.count == 0 ? BigDecimal.ZERO
                        : new BigDecimal(box.n).divide(new BigDecimal(BigInteger.valueOf(box.count)), MathContext.DECIMAL128));
    }

    /**
     * BigInteger 求和
     */
    public static <T> _ICollector<T, ?, BigInteger> summingBigInteger(_IFunction<T, BigInteger> mapper) {
        // Reuses the AverageBox container and the combine helper. Only the total n is returned,
        // which is BigInteger.ZERO when nothing was collected.
        return new _ConcreteCollector<T, AverageBox<BigInteger>, BigInteger>(() -> new AverageBox<>(BigInteger.ZERO),
                (box, t) -> {
                    box.n = box.n.add(mapper.exec(t));
                    box.count++;
                },
                Collectors::combine,
                box -> box.n);
    }

    /**
     * 按 classifier 分组，每组交给 downstream 收集
     */
    public static <T, K, A, D> _ICollector<T, ?, _IMap<K, D>> groupingBy(_IFunction<T, K> classifier,
                                                                        _ICollector<T, A, D> downstream) {
        // Keeps one downstream container per key in a hash map. For each element, the classifier
        // gives the key, computeIfAbsent creates that key's container from the downstream supplier
        // the first time the key appears, and the downstream accumulator adds the element. For
        // example, classifying by String length with a toList() downstream turns "a", "bb", "c"
        // into {1=[a, c], 2=[bb]}.
        return new MapCollector<T, K, A, _IMap<K, A>, _IMap<K, D>>(_HandlerMap.factory()::newHashMap,
                (map, t) -> downstream.accumulator()
                        .perform(map.computeIfAbsent(classifier.exec(t), k -> downstream.supplier().doProcess()), t),
                (a, b) -> {
                    // Every entry of b is merged into a, and merge is given the downstream
                    // combiner for keys that both maps hold.
                    b.forEachNut((key, value) -> a.merge(key, value, downstream.combiner()));
                    return a;
                },
                map -> {
                    // Finishing writes into a new map rather than the working one, because the
                    // value type changes from container A to result D.
                    _IMap<K, D> result = _HandlerMap.factory().newHashMap();
                    map.forEachNut((key, value) -> result.put(key, downstream.finisher().exec(value)));
                    return result;
                });
    }

    /**
     * Shared combiner for both BigInteger collectors. It adds b's total and count into a and
     * returns a itself, mutated, rather than a new box.
     */
    private static AverageBox<BigInteger> combine(AverageBox<BigInteger> a, AverageBox<BigInteger> b) {
        a.n = a.n.add(b.n);
        a.count += b.count;
        return a;
    }
}
