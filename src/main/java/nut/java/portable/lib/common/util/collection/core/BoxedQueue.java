/*
 * Wraps an _IQueue: as a BoxedList it keeps every list operation, and it adds remove, peek and
 * poll, each forwarded unchanged to the wrapped queue.
 */
package nut.java.portable.lib.common.util.collection.core;

public class BoxedQueue<T, A extends _IQueue<T>> extends BoxedList<T, A> implements _IQueue<T> {
    public BoxedQueue(final A internalCollection) {
        super(internalCollection);
    }

    @Override
    public T remove() {
        return internalCollection.remove();
    }

    @Override
    public T peek() {
        return internalCollection.peek();
    }

    @Override
    public T poll() {
        return internalCollection.poll();
    }
}
