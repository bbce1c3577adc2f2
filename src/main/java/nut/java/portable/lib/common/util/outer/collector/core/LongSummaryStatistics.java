package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerLong;

/**
 * Long SummaryStatistics
 * <br/>min , max , sum , count
 * <br/>average = sum / count
 *
 * summaryStatistics 的 collector 适配类
 * 使用较简单的通过成员变量的方法进行操作
 */
public class LongSummaryStatistics extends _Object {

    /**
     * min
     */
    private long min = Long.MAX_VALUE;


    /**
     * max
     */
    private long max = Long.MIN_VALUE;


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
    public long min() { return min; }


    /**
     * get max
     *
     * @return max
     */
    public long max() { return max; }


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
    public void add(long i) {
        // With no values added, min() reports Long.MAX_VALUE and max() reports Long.MIN_VALUE, so
        // check count() before relying on them.
        sum += i;
        count++;
        min = _HandlerLong.min(min, i);
        max = _HandlerLong.max(max, i);
    }


    /**
     * 将另一个 中间过程 类别 加入结算当前状态
     *
     * @param other 另一个 LongSummaryStatistics
     *
     * @return this
     */
    public LongSummaryStatistics combine(LongSummaryStatistics other) {
        // An empty other holds Long.MAX_VALUE as its min and Long.MIN_VALUE as its max, so merging
        // it leaves this box's min and max as they are.
        sum += other.sum;
        count += other.count;
        min = _HandlerLong.min(min, other.min);
        max = _HandlerLong.max(max, other.max);
        return this;
    }


}
