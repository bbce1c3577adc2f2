package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collector.Characteristics;
import nut.java.portable.lib.common.util.collector._ConcreteCollector;

/**
 * LongCollector
 *
 * 以 long[] 为中间容器 的 collector
 * <T, long[], A> -> T, long[], A
 *
 * @param <T> _Stream<T> 的 T
 * @param <A> 返回变量类型
 *
 */
public class LongCollector<T, A> extends _ConcreteCollector<T, long[], A> {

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
    public LongCollector(_ISupplier<long[]> supplier,
            _IBiConsumer<long[], T> accumulator,
            _IBinaryOperator<long[]> combiner,
            _IFunction<long[], A> finisher,
            Characteristics... characteristics) {
        // A long[] serves as the container so the accumulator and combiner can change values in
        // place. A bare long could not be updated through a reference.
        super(supplier, accumulator, combiner, finisher, characteristics);
    }


}
