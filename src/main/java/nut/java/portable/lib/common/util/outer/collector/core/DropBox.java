package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;

/**
 * DropBox
 *
 * dropWhile 的临时容器, 容纳处理时使用的参数
 * 适配关系 Stream<T> -> Stream<T>
 * 中间过程的存储容器
 *
 * @param <T> 集合内的元素类型
 * @param <A> 中间存储容器类型
 * @param <B> 所需存储类型
 *
 */
public class DropBox<T, A, B> extends _Object {
    /**
     * Every element is buffered here and the predicate is applied only in finish, because
     * dropWhile depends on the first failing element in encounter order, which a single branch
     * cannot know.
     */
    private final _IList<T> list = _HandlerCollection.factory().newArrayList();
    private final _IPredicate<T> predicate;
    private final _ISupplier<A> supplier;
    private final _IBiConsumer<A, T> accumulator;
    private final _IFunction<A, B> finisher;


    // =================
    // constructor
    // =================


    /**
     * DropBox
     *
     * @param predicate 查询(predicate)结果为false时结束dropWhile, 之后的满采集
     * @param supplier 中间过程存储容器 的生产器
     * @param accumulator 中间过程存储负责
     * @param finisher 中间过程转结果过程
     */
    public DropBox(
            _IPredicate<T> predicate,
            _ISupplier<A> supplier,
            _IBiConsumer<A, T> accumulator,
            _IFunction<A, B> finisher) {
        this.predicate = predicate;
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
    public void add(T element) { list.add(element); }


    /**
     * 流可以使用并行流执行, _Collector 的设计为了应对该状况,
     * combine 方法的目的为 并行流的 各个分支 的 收集容器 中的元素的合并方法.
     * combine 前, 各个容器必须皆完成 add 过程
     *
     * @param other 被合并的参数类(一般)
     * @return 合并类(一般为 this)
     */
    public DropBox<T, A, B> combine(DropBox<T, A, B> other) {
        // other's elements are appended after this box's own, so the combined list keeps the
        // branches in encounter order.
        list.addAll(other.list);
        return this;
    }


    /**
     * 总结各个合并结果并输出
     *
     * @return 返回值
     */
    public B finish() {
        // For example, predicate x < 3 on [1, 2, 5, 1] gives [5, 1]. The first failing element is
        // kept, and so is every later element even if it passes. If no element fails, the
        // supplier's empty container is finished.
        boolean dropped = false;
        A a = supplier.doProcess();
        for (T t : list) {
            if (dropped) {
                accumulator.perform(a, t);
            } else if (!predicate.test(t)) {
                dropped = true;
                accumulator.perform(a, t);
            }
        }
        return finisher.exec(a);
    }


}
