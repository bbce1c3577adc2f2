/*
 * Wraps an _IStack with the full list forwarding of BoxedList, plus remove, peek and pop, each
 * passed straight to the wrapped stack.
 */
package nut.java.portable.lib.common.util.collection.core;

public class BoxedStack<T, A extends _IStack<T>> extends BoxedList<T, A> implements _IStack<T> {
    public BoxedStack(final A internalCollection) {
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
    public T pop() {
        return internalCollection.pop();
    }
}
