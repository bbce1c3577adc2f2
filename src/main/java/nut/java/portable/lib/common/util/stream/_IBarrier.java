/*
 * Upstream stage whose execBarrier call yields a _ISpliterator of the same element type, on top of
 * all the _IUp state and control methods.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.AccessPoint;

public interface _IBarrier<T>  extends _IUp<T> {
    @AccessPoint
    _ISpliterator<T> execBarrier();
}
