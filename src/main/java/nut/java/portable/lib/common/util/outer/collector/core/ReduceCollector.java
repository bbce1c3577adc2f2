package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collector.Characteristics;
import nut.java.portable.lib.common.util.collector._ConcreteCollector;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.ReduceBuilder;

/**
 * ReduceCollector
 *
 * 适配 _Stream<T> 的 collector 特征为 _Collector_
 * <T, _ReduceBuilder<T>, _Optional<T>> -> T, _ReduceBuilder<T>, _Optional<T>
 * T -> _Optional<T> 的累加收集器
 *
 * @param <T> 流内接收的元素类型
 *
 */
public class ReduceCollector<T> extends _ConcreteCollector<T, ReduceBuilder<T>, Optional<T>> {

    /**
     * ReduceCollector
     *
     * @param supplier 制造 _ReduceBuilder<T> 的 _ISupplier_
     * @param accumulator 对 _ReduceBuilder<T> 进行 reduce 操作的 _IBiConsumer_
     * @param combiner combineFunction 并行收集的结果合并 combiner;
     * @param finisher 将 _ReduceBuilder<T> 转换为 _Optional<T> 的 _Function_
     * @param characteristics 集合特征
     */
    public ReduceCollector(_ISupplier<ReduceBuilder<T>> supplier,
            _IBiConsumer<ReduceBuilder<T>, T> accumulator,
            _IBinaryOperator<ReduceBuilder<T>> combiner,
            _IFunction<ReduceBuilder<T>, Optional<T>> finisher,
            Characteristics... characteristics) {
        // All parts pass through unchanged. The mutable ReduceBuilder carries the partial result
        // through the accumulate and combine steps, and only the finisher turns it into the
        // Optional returned to the caller.
        super(supplier, accumulator, combiner, finisher, characteristics);
    }


}
