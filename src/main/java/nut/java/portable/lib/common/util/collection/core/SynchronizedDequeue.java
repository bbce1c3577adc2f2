/*
 * Adds the dequeue pop() to the synchronized queue wrapper, running it on the wrapped collection
 * while lock() is held, so it cannot interleave with the other locked calls on this wrapper.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.API;

@API
public class SynchronizedDequeue<T, A extends _IDequeue<T>> extends SynchronizedQueue<T, A> implements _IDequeue<T> {

    public SynchronizedDequeue(A internalCollection) {
        super(internalCollection);
    }


    @Override
    public T pop() {
        try (NutLock ignored = lock()) {
            return internalCollection.pop();
        }
    }


}
