/*
 * Wraps another spliterator so that each traversal, split, size and characteristic query runs
 * while holding the lock returned by lock(). Every such call uses try-with-resources on the
 * NutLock, so it is closed when the delegated call returns or throws. getLock and the constructor
 * take no lock. getLock hands out the wrapped spliterator's lock instead of one of its own.
 */
package nut.java.portable.lib.common.util.spliterator;

import java.util.function.Consumer;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.API;

@API
public class SynchronizedSpliterator<T, A extends _ISpliterator<T>> extends _Object implements _ISpliterator<T> {
    /**
     * The delegate that does all the work; final, and assigned once in the constructor after
     * passing through _HandlerObject.requireNonNull.
     */
    protected final A internalSpliterator;

    @Override
    public NutLock getLock() {
        // Returns the delegate's lock rather than a separate one, so code that locks through
        // getLock on the wrapper or on the delegate works with the same lock object.
        return internalSpliterator.getLock();
    }

    @Override
    public long getExactSizeIfKnown() {
        // The lock is held only for this one query; a size read here can be stale by the time the
        // caller uses it if another thread advances afterwards.
        try (NutLock ignored = lock()) {
            return internalSpliterator.getExactSizeIfKnown();
        }
    }

    public SynchronizedSpliterator(A internalSpliterator) {
        this.internalSpliterator = _HandlerObject.requireNonNull(internalSpliterator);
    }

    @Override
    public boolean tryAdvanceNut(_IConsumer<T> action) {
        try (NutLock ignored = lock()) {
            return internalSpliterator.tryAdvanceNut(action);
        }
    }

    @Override
    public int characteristics() {
        try (NutLock ignored = lock()) {
            return internalSpliterator.characteristics();
        }
    }

    @Override
    public long estimateSize() {
        try (NutLock ignored = lock()) {
            return internalSpliterator.estimateSize();
        }
    }

    @Override
    public _ISpliterator<T> trySplit() {
        try (NutLock ignored = lock()) {
            // The split-off spliterator comes straight from the delegate without being wrapped, so
            // calls on that returned part take none of this wrapper's locking.
            return internalSpliterator.trySplit();
        }
    }

    @Override
    public void forEachRemaining(Consumer<? super T> action) {
        try (NutLock ignored = lock()) {
            // The lock stays held for the whole remaining traversal rather than per element, so
            // the action runs inside the locked region for every element.
            internalSpliterator.forEachRemaining(action);
        }
    }

    @Override
    public boolean hasCharacteristics(int characteristics) {
        try (NutLock ignored = lock()) {
            return internalSpliterator.hasCharacteristics(characteristics);
        }
    }

    @Override
    public void forEachRemainingNut(_IConsumer<T> action) {
        try (NutLock ignored = lock()) {
            internalSpliterator.forEachRemainingNut(action);
        }
    }

    @Override
    public boolean tryAdvance(Consumer<? super T> action) {
        try (NutLock ignored = lock()) {
            return internalSpliterator.tryAdvance(action);
        }
    }
}
