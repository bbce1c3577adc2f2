package nut.java.portable.lib.common.util.outer.collector.core;

import nut.java.portable.lib.common.core._Object;

/**
 * Average Box
 * <br/>average = sum / count
 *
 * average 的辅助值容器
 * 中间过程 收集 的是 count 与 sum 的值
 *
 * @param <T> 集合内元素的类型
 */
public class AverageBox<T> extends _Object {

    /**
     * 累计的 sum 数值, 为了兼容 BigInteger, BigDecimal 类型, 定义为 <T> 范型
     */
    public T n;


    /**
     * count 个数
     */
    public int count;


    /**
     * 建立 average 容器
     *
     * @param empty 范型 <T> 类型的 空 值 (0, BigInteger.ZERO, BigDecimal.ZERO)
     */
    public AverageBox(T empty) {
        // empty must be the additive zero of T. Because count starts at 0, average = n / count has
        // no meaning until a value is added.
        this.n = empty;
        this.count = 0;
    }


}
