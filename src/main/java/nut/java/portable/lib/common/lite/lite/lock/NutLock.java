package nut.java.portable.lib.common.lite.lite.lock;

import java.util.concurrent.locks.ReentrantLock;

import nut.java.portable.lib.common.lite.lite.core._L_L_IParkAble;
import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.lite.function.core._IAutoCloseable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * <p><strong>[descr]</strong> A re-entrant lock that is its own resource, so that it can be held by a
 * try-with-resources statement:
 * <pre>{@code try (NutLock ignored = x.lock()) { ... }}</pre>
 * Closing the lock releases it once.
 */
@API
public class NutLock extends _Odd implements _IAutoCloseable {

    // -- Data --

    private final ReentrantLock internalLock;

    // -- Constructors --

    @AccessPoint
    public NutLock() {
        super();
        internalLock = new ReentrantLock();
    }

    // -- Lock --

    /**
     * Acquires the lock, waiting as long as needed.
     *
     * @return this lock
     */
    public NutLock lock() {
        internalLock.lock();
        return this;
    }

    /**
     * Acquires the lock only if it is free (or already held by the current thread).
     *
     * @return true if the lock was acquired
     */
    public boolean tryLock() {
        return internalLock.tryLock();
    }

    /**
     * Tries the instructions in order. The first one that acquires the lock gives the result;
     * an instruction that forces stops the search without the lock. If no instruction
     * decides, the lock is acquired by waiting.
     *
     * @param instructions the instructions to try
     * @return this lock if acquired, or null
     */
    public NutLock lock(@AccessPoint _IInstruction... instructions) {
        NutLock r;

        for (_IInstruction i : instructions) {
            r = i.tryLock(this, i);
            if (r != null) {
                return r;
            }
            if (i.force()) {
                return null;
            }
        }

        return lock();
    }

    // -- Close --

    @Override
    public void close() {
        internalLock.unlock();
    }

    // -- Instruction --

    /**
     * <p><strong>[descr]</strong> Depict a way of acquiring a {@link NutLock}.
     * <p>This is a functional interface whose functional method is tryLock(NutLock, _IInstruction).</p>
     */
    @FunctionalInterface
    public interface _IInstruction extends _L_L_IParkAble {

        /**
         * @param lock            the lock to acquire
         * @param waiterInterface the instruction to notify when the lock is busy
         * @return the acquired lock, or null
         */
        NutLock tryLock(@AccessPoint NutLock lock, @AccessPoint _IInstruction waiterInterface);

        /**
         * @return true if no further instruction nor waiting should follow when this one gives no lock
         */
        default boolean force() {
            return false;
        }

        /**
         * Called when the lock was found busy.
         */
        default void onWaiting() {
        }

        default <T> EventInstruction<T> withEvents() {
            return new EventInstruction<>(this);
        }

        /**
         * <p><strong>[descr]</strong> Wraps an instruction and records a value each time the lock is found busy.
         *
         * @param <T> type of the recorded value
         */
        class EventInstruction<T> implements _IInstruction {

            private final _IInstruction internalInstruction;
            private _ISupplier<T> supplier;
            private T waitingValue;

            public EventInstruction(@AccessPoint _IInstruction internalInstruction) {
                this.internalInstruction = internalInstruction;
            }

            /**
             * @param supplier  gives the value recorded when the lock is found busy
             * @param immediate if true, a value is recorded right away too
             * @return this instruction
             */
            public EventInstruction<T> setOnWaiting(@AccessPoint _ISupplier<T> supplier, @AccessPoint boolean immediate) {
                this.supplier = supplier;
                if (immediate) {
                    waitingValue = supplier.doProcess();
                }
                return this;
            }

            public T getWaitingValue() {
                return waitingValue;
            }

            @Override
            public NutLock tryLock(NutLock lock, _IInstruction waiterInterface) {
                return internalInstruction.tryLock(lock, this);
            }

            @Override
            public boolean force() {
                return internalInstruction.force();
            }

            @Override
            public void onWaiting() {
                if (supplier != null) {
                    waitingValue = supplier.doProcess();
                }
            }
        }
    }
}
