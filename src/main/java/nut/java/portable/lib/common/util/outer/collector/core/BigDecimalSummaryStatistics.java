package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.math.BigDecimal;

/**
 * BigDecimal SummaryStatistics
 * <br/>min , max , sum , count
 * <br/>average = sum / count
 *
 * summaryStatistics 的 collector 适配类
 * 使用较简单的通过成员变量的方法进行操作
 */
public class BigDecimalSummaryStatistics extends _Object {

    /**
     * min
     */
    private BigDecimal min;


    /**
     * max
     */
    private BigDecimal max;


    /**
     * average = sum/count
     *
     * sum
     */
    private BigDecimal sum = BigDecimal.ZERO;


    /**
     * average = sum/count
     *
     * count
     */
    private long count;


    /**
     * get min
     *
     * @return min
     */
    public BigDecimal min() { return min; }


    /**
     * get max
     *
     * @return max
     */
    public BigDecimal max() { return max; }


    /**
     * get sum
     *
     * @return sum
     */
    public BigDecimal sum() { return sum; }


    /**
     * get count
     *
     * @return count
     */
    public long count() { return count; }


    /**
     * 新参数加入 更新 min, max, sum, count
     *
     * @param i 新的 value
     */
    public void add(BigDecimal i) {
        // A null value is rejected before sum or count change, so a failed add leaves the
        // statistics as they were.
        _HandlerObject.requireNonNull(i);
        sum = sum.add(i);
        count++;
        // min and max stay null until the first value arrives, and that value then becomes both of
        // them.
        min = min == null ? i : min.min(i);
        max = max == null ? i : max.max(i);
    }


    /**
     * 将另一个 中间过程 类别 加入结算当前状态
     *
     * @param other 另一个 BigDecimalSummaryStatistics
     *
     * @return this
     */
    public BigDecimalSummaryStatistics combine(BigDecimalSummaryStatistics other) {
        sum = sum.add(other.sum());
        count += other.count();
        // Either side may be empty with a null min and max. A null here takes the other's value,
        // and a null in other is ignored.
        if (min == null) {
            min = other.min();
        } else if (other.min != null) {
            min = min.min(other.min());
        }
        if (max == null) {
            max = other.max();
        } else if (other.max != null) {
            max = max.max(other.max());
        }
        return this;
    }


}
