/*
 * Read-only dequeue view: pop() throws like the other mutators, and all reads come from the queue
 * view that this class extends.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;

public class UnmodifiableDequeue<T, A extends _IDequeue<T>> extends UnmodifiableQueue<T, A> implements _IDequeue<T> {


    public UnmodifiableDequeue(A internalCollection) {
        super(internalCollection);
    }


    @Override
    public T pop() {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }


}
