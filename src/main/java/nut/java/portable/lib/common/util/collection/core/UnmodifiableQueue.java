/*
 * Read-only queue view: remove() throws like the list mutators, while peek() reads the head of the
 * queue through the wrapped queue.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;

public class UnmodifiableQueue<T, A extends _IQueue<T>> extends UnmodifiableList<T, A> implements _IQueue<T> {


    public UnmodifiableQueue(A internalCollection) {
        super(internalCollection);
    }


    @Override
    public T remove() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }


    @Override
    public T peek() {
        return internalCollection.peek();
    }


}
