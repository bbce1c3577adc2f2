package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.function.BinaryOperatorBuilder;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collector.Characteristics;
import nut.java.portable.lib.common.util.collector._ConcreteCollector;

/**
 * CollectionCollector
 *
 * 适配 容器到容器 的适配 collector
 * <T, _Stream<T>, _Stream<T>> -> _ICollection<T>, _ICollection<T>, _ICollection<T>,
 * _Stream<T> 流 -> _ICollection<T> 容器 的过程
 *
 * @param <T> 流内接收的元素类型
 * @param <A> 容器返回类型
 * @param <B> 返回变量类型
 *
 */
public class CollectionCollector<T, A extends _ICollection<T>, B> extends _ConcreteCollector<T, A, B> {

    /**
     * 自定义收集过程 的构造器
     *
     * @param supplier 产生 _ICollection<T> 辅助值器
     * @param finisher 将 A 转换为 B 的 _IFunction
     * @param characteristics 集合特征
     */
    public CollectionCollector(_ISupplier<A> supplier,
            _IFunction<A, B> finisher, Characteristics... characteristics) {
        // Each element is appended with add. The combiner adds all of the second container into
        // the first and returns the first, so the left branch's container is mutated and reused.
        super(supplier,
                _L_ICollection::add,
                BinaryOperatorBuilder.<A>returnFirst(_ICollection::addAll),
                finisher,
                characteristics);
    }


}
