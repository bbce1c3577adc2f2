/*
 * Gives any implementor wait and notify helpers built on its own monitor. Each method synchronizes
 * on this before calling Object.wait, notify or notifyAll, as Java requires to avoid
 * IllegalMonitorStateException. The waits rethrow InterruptedException as the unchecked
 * NutInterruptedException.
 */
package nut.java.portable.lib.common.lite.lite.core;

import nut.java.portable.lib.common.lite.lite.exception.NutInterruptedException;

public interface _L_L_INotifyAble extends _L_L_I {

    // -- Wait --

    default void waitNut() {
        try {
            synchronized (this) {
                wait();
            }
        } catch (InterruptedException ex) {
            // The cause is kept, but the thread's interrupt flag stays cleared, since Object.wait
            // clears it before throwing.
            throw new NutInterruptedException(null, ex);
        }
    }

    default void waitNut(long timeoutMillis) {
        try {
            synchronized (this) {
                wait(timeoutMillis);
            }
        } catch (InterruptedException ex) {
            throw new NutInterruptedException(null, ex);
        }
    }

    default void waitNut(long timeoutMillis, int nanos) {
        try {
            synchronized (this) {
                wait(timeoutMillis, nanos);
            }
        } catch (InterruptedException ex) {
            throw new NutInterruptedException(null, ex);
        }
    }

    // -- Notify --

    default void notifyNut() {
        synchronized (this) {
            notify();
        }
    }

    default void notifyAllNut() {
        synchronized (this) {
            notifyAll();
        }
    }

}
