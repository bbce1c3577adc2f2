package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerInteger;

/**
 * Integer SummaryStatistics
 * <br/>min , max , sum , count
 * <br/>average = sum / count
 *
 * summaryStatistics 的 collector 适配类
 * 使用较简单的通过成员变量的方法进行操作
 */
public class IntSummaryStatistics extends _Object {

    /**
     * min
     */
    private int min = Integer.MAX_VALUE;


    /**
     * max
     */
    private int max = Integer.MIN_VALUE;


    /**
     * average = sum/count
     *
     * sum
     */
    private long sum;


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
    public int min() { return min; }


    /**
     * get max
     *
     * @return max
     */
    public int max() { return max; }


    /**
     * get sum
     *
     * @return sum
     */
    public long sum() { return sum; }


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
    public void add(int i) {
        // sum is a long, so it cannot overflow before roughly 2^32 additions of Integer.MAX_VALUE.
        // With no values added, min() reports Integer.MAX_VALUE and max() reports
        // Integer.MIN_VALUE.
        sum += i;
        count++;
        min = _HandlerInteger.min(min, i);
        max = _HandlerInteger.max(max, i);
    }


    /**
     * 将另一个 中间过程 类别 加入结算当前状态
     *
     * @param other 另一个 IntSummaryStatistics
     *
     * @return this
     */
    public IntSummaryStatistics combine(IntSummaryStatistics other) {
        // An empty other holds MAX_VALUE as its min and MIN_VALUE as its max, so merging it leaves
        // min and max unchanged.
        sum += other.sum;
        count += other.count;
        min = _HandlerInteger.min(min, other.min);
        max = _HandlerInteger.max(max, other.max);
        return this;
    }


}
