/*
 * Static helpers for ordering: a natural-order comparator and two null-placement comparisons that
 * only decide ties involving null.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * 比较器辅助类
 */
public class Comparators extends _Helper {
    @AccessPoint
    protected Comparators() {
    }

    /**
     * 自然顺序比较器，元素需实现 {@link Comparable}
     */
    public static <T> _IComparator<T> fromComparable() {
        // Each element is cast to Comparable and compared to the other, so both elements must be
        // mutually comparable.
        return (t1, t2) -> _HandlerObject.<Comparable<T>>cast(t1).compareTo(t2);
    }

    /**
     * null 排在前面；两者均为 null 或均非 null 时返回 0
     */
    public static <T> int nullsFirst(T t1, T t2) {
        // nullsFirst(null, "a") gives -1, and nullsFirst("a", "b") gives 0, so a non-null pair
        // needs a further comparison.
        if (t1 == null) {
            return t2 == null ? 0 : -1;
        }
        return t2 == null ? 1 : 0;
    }

    /**
     * null 排在后面；两者均为 null 或均非 null 时返回 0
     */
    public static <T> int nullsLast(T t1, T t2) {
        // Mirror of nullsFirst: nullsLast(null, "a") gives 1, and nullsLast("a", null) gives -1.
        if (t1 == null) {
            return t2 == null ? 0 : 1;
        }
        return t2 == null ? -1 : 0;
    }
}
