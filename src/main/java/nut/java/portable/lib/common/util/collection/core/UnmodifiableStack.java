/*
 * Read-only stack view: remove() and pop() throw the unsupported-operation exception, while peek()
 * reads the top through the wrapped stack. The stack can therefore be inspected through this view
 * but not shrunk.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;

public class UnmodifiableStack<T, A extends _IStack<T>> extends UnmodifiableList<T, A> implements _IStack<T> {


    public UnmodifiableStack(A internalCollection) {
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


    @Override
    public T pop() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }


}
