package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

/**
 * LimitBox
 *
 * limit 的临时容器, 容纳处理时使用的参数
 * 适配关系 Stream<T> -> Stream<T>
 * 中间过程的存储容器
 *
 * @param <T> 集合内的元素类型
 * @param <A> 中间存储容器类型
 * @param <B> 所需存储类型
 *
 */
public class LimitBox<T, A, B> extends _Object {
    private final _IList<T> list = _HandlerCollection.factory().newArrayList();
    private final long maxSize;
    private final _ISupplier<A> supplier;
    private final _IBiConsumer<A, T> accumulator;
    private final _IFunction<A, B> finisher;


    // =================
    // constructor
    // =================


    /**
     * LimitBox
     *
     * @param maxSize 最大接受的元素数量. 超出的数字将被截断
     * @param supplier 中间过程存储容器 的生产器
     * @param accumulator 中间过程存储负责
     * @param finisher 中间过程转结果过程
     */
    public LimitBox(
            long maxSize,
            _ISupplier<A> supplier,
            _IBiConsumer<A, T> accumulator,
            _IFunction<A, B> finisher) {
        this.maxSize = maxSize;
        this.supplier = supplier;
        this.accumulator = accumulator;
        this.finisher = finisher;
    }


    // =================
    // operator
    // =================


    /**
     * 添加新的参数
     *
     * @param element 处理的值
     */
    public void add(T element) {
        // Once maxSize elements are held, further adds are dropped, so each branch keeps only its
        // first maxSize elements. A maxSize of 0 or less keeps nothing.
        if (list.size() < maxSize) {
            list.add(element);
        }
    }


    /**
     * 流可以使用并行流执行, _Collector 的设计为了应对该状况,
     * combine 方法的目的为 并行流的 各个分支 的 收集容器 中的元素的合并方法.
     * combine 前, 各个容器必须皆完成 add 过程
     *
     * @param other 被合并的参数类(一般)
     *
     * @return 合并类(一般为 this)
     */
    public LimitBox<T, A, B> combine(LimitBox<T, A, B> other) {
        // take no more than the remaining capacity and no more than the other box holds
        int delta = (int) Math.min(maxSize - list.size(), other.list.size());
        // For example, with maxSize 5, this holding 3 and other holding 4, delta = min(2, 4) = 2,
        // so other's first two elements are appended. A full box gives a delta of 0 or less, and
        // nothing is added.
        if (delta > 0) {
            list.addAll(other.list.subList(0, delta));
        }
        return this;
    }


    /**
     * 总结各个合并结果并输出
     *
     * @return 返回值
     */
    public B finish() {
        A a = supplier.doProcess();
        for (T t : list) {
            accumulator.perform(a, t);
        }
        return finisher.exec(a);
    }


}
