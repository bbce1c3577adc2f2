package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collector.Characteristics;
import nut.java.portable.lib.common.util.collector._ConcreteCollector;
import nut.java.portable.lib.common.util.map.core._IMap;

/**
 * MapCollector
 *
 * 以 map 为中间容器 的 collector
 * <T, C extends _IMap<A, B>, D> -> C, C, D
 *
 * @param <T> _Stream<T> 的 T
 * @param <A> 最构造的 _IMap<A, B> 的 key
 * @param <B> 最构造的 _IMap<A, B> 的 value
 * @param <C> 最构造的 _IMap<A, B> 的 类型
 * @param <D> 返回变量类型
 *
 */
public class MapCollector<T, A, B, C extends _IMap<A, B>, D> extends _ConcreteCollector<T, C, D> {


    /**
     * 自定义收集过程 的构造器
     *
     * @param supplier _Collector 生产参数 supplier
     * @param accumulator _Collector 处理参数 accumulator
     * @param combiner _Collector 合并结果 combiner
     * @param finisher _Collector 根据中间过程 处理结果 finisher
     *
     * @param characteristics 集合特征
     */
    public MapCollector(_ISupplier<C> supplier,
            _IBiConsumer<C, T> accumulator,
            _IBinaryOperator<C> combiner,
            _IFunction<C, D> finisher,
            Characteristics... characteristics) {
        // All parts pass through unchanged. Binding C to an _IMap gives the accumulator, combiner
        // and finisher the concrete map type rather than a plain container.
        super(supplier, accumulator, combiner, finisher, characteristics);
    }


}
