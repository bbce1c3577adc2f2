/*
 * Adds pop to the queue wrapper and forwards it, like every other call, to the wrapped dequeue.
 */
package nut.java.portable.lib.common.util.collection.core;

public class BoxedDequeue<T, A extends _IDequeue<T>> extends BoxedQueue<T, A> implements _IDequeue<T> {
    public BoxedDequeue(final A internalCollection) {
        super(internalCollection);
    }

    @Override
    public T pop() {
        return internalCollection.pop();
    }
}
