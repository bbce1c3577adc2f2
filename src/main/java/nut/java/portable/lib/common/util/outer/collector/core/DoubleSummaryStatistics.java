package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerDouble;

/**
 * Double SummaryStatistics
 * <br/>min , max , sum , count
 * <br/>average = sum / count
 *
 * summaryStatistics 的 collector 适配类
 * 使用较简单的通过成员变量的方法进行操作
 */
public class DoubleSummaryStatistics extends _Object {

    /**
     * min
     */
    private double min = Double.POSITIVE_INFINITY;


    /**
     * max
     */
    private double max = Double.NEGATIVE_INFINITY;


    /**
     * average = sum/count
     *
     * sum
     */
    private double sum;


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
    public double min() { return min; }


    /**
     * get max
     *
     * @return max
     */
    public double max() { return max; }


    /**
     * get sum
     *
     * @return sum
     */
    public double sum() { return sum; }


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
    public void add(double i) {
        // Starting from +infinity and -infinity lets the first value become both min and max
        // without a special case. With no values added, min() stays +infinity and max() stays
        // -infinity.
        sum += i;
        count++;
        min = _HandlerDouble.min(min, i);
        max = _HandlerDouble.max(max, i);
    }


    /**
     * 将另一个 中间过程 类别 加入结算当前状态
     *
     * @param other 另一个 DoubleSummaryStatistics
     *
     * @return this
     */
    public DoubleSummaryStatistics combine(DoubleSummaryStatistics other) {
        // An empty other holds min +infinity and max -infinity, so merging it leaves min and max
        // unchanged.
        sum += other.sum;
        count += other.count;
        min = _HandlerDouble.min(min, other.min);
        max = _HandlerDouble.max(max, other.max);
        return this;
    }


}
