/*
 * Lets an implementor park the current thread via LockSupport for at most the given number of
 * nanoseconds; it may return earlier.
 */
package nut.java.portable.lib.common.lite.lite.core;

import java.util.concurrent.locks.LockSupport;

import nut.java.portable.reflect.common.API;

@API
public interface _L_L_IParkAble extends _L_L_I {

    // -- Park --

    default void parkNanos(long nanos) {
        LockSupport.parkNanos(nanos);
    }

}
