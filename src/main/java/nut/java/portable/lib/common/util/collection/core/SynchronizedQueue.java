/*
 * Extends the locked list wrapper with the queue operations poll, remove and peek, each run on the
 * wrapped queue while lock() is held. Calling peek() and then poll() takes the lock twice, so
 * another thread can take the head in between.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.API;

@API
public class SynchronizedQueue<T, A extends _IQueue<T>> extends SynchronizedList<T, A> implements _IQueue<T> {


    public SynchronizedQueue(A internalCollection) {
        super(internalCollection);
    }

    @Override
    public T poll() {
        try (NutLock ignored = lock()) {
            return internalCollection.poll();
        }
    }

    @Override
    public T remove() {
        try (NutLock ignored = lock()) {
            return internalCollection.remove();
        }
    }

    @Override
    public T peek() {
        try (NutLock ignored = lock()) {
            return internalCollection.peek();
        }
    }


}
