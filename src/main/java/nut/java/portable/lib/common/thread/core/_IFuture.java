/*
 * A handle on the result of asynchronous work. It offers a blocking get with or without a time
 * limit, any exception thrown, an integer state, and flags for done, signal, thrown and abnormal
 * outcomes.
 */
package nut.java.portable.lib.common.thread.core;

import nut.java.portable.lib.common.core._INotifyAble;
import nut.java.portable.lib.common.time._ITemporalUnit;
import nut.java.portable.reflect.common.AccessPoint;

public interface _IFuture<T> extends _INotifyAble {
    T get();
    T get(long timeAmount, _ITemporalUnit unit);
    Throwable getThrownException();
    @AccessPoint
    int getState();
    boolean isDone();
    boolean isSignal();
    boolean isThrown();
    boolean isAbnormal();
}
