package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.util.collector._ICollector;

/**
 * PairBox
 *
 * pairing 的临时容器, 容纳处理时使用的参数
 *
 * @param <T> _Stream<T> 的 T
 * @param <A1> 第一个子任务的 A
 * @param <A2> 第二个子任务的 A
 * @param <B1> 第一个子任务的 B
 * @param <B2> 第二个子任务的 B
 * @param <C> 合并后的结果类型
 *
 */
public class PairBox<T, A1, A2, B1, B2, C> extends _Object {
    private A1 left;
    private A2 right;
    private final _ICollector<T, A1, B1> downstream1;
    private final _ICollector<T, A2, B2> downstream2;
    private final _IBiFunction<B1, B2, C> merger;


    // =================
    // constructor
    // =================


    /**
     * PairBox
     *
     * @param downstream1 被合并的第一个 collector
     * @param downstream2 被合并的第二个 collector
     * @param merger 用于最终合并的方法
     */
    public PairBox(_ICollector<T, A1, B1> downstream1,
            _ICollector<T, A2, B2> downstream2,
            _IBiFunction<B1, B2, C> merger) {
        this.downstream1 = downstream1;
        this.downstream2 = downstream2;
        this.merger = merger;
        // Both intermediate containers are created up front, one for each downstream collector, so
        // add can feed them directly.
        this.left = this.downstream1.supplier().doProcess();
        this.right = this.downstream2.supplier().doProcess();
    }


    // =================
    // operator
    // =================


    /**
     * 收集存储过程
     *
     * 添加新的参数
     * 内部执行 downstream1 与 downstream2 的 accumulator
     *
     * @param t 新参数
     */
    public void add(T t) {
        // Each element goes to both downstream accumulators, so both containers see the same
        // elements in the same order.
        this.downstream1.accumulator().perform(this.left, t);
        this.downstream2.accumulator().perform(this.right, t);
    }


    /**
     * 流可以使用并行流执行, _Collector 的设计为了应对该状况,
     * combine 方法的目的为 并行流的 各个分支 的 收集容器 中的元素的合并方法.
     * combine 前, 各个容器必须皆完成 add 过程
     * 内部执行 downstream1 与 downstream2 的 combine
     *
     * @param other 被合并的参数类(一般)
     * @return 合并类(一般为 this)
     */
    public PairBox<T, A1, A2, B1, B2, C> combine(PairBox<T, A1, A2, B1, B2, C> other) {
        // The combiner's result is stored back, because a combiner may return a new container
        // instead of filling the first.
        this.left = downstream1.combiner().exec(this.left, other.left);
        this.right = downstream2.combiner().exec(this.right, other.right);
        return this;
    }


    /**
     * 总结各个合并结果并输出
     *
     * @return 返回值
     */
    public C finish() {
        // Each downstream finisher runs on its own container, and merger sees only the two
        // finished results.
        B1 b1 = downstream1.finisher().exec(this.left);
        B2 b2 = downstream2.finisher().exec(this.right);
        return merger.apply(b1, b2);
    }
}
