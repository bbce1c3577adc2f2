/*
 * Extends the locked list wrapper with the stack operations remove, peek and pop, each delegated
 * to the wrapped stack while lock() is held. As a result, one pop cannot interleave with another
 * locked call on this wrapper.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.API;

@API
public class SynchronizedStack<T, A extends _IStack<T>> extends SynchronizedList<T, A> implements _IStack<T> {


    public SynchronizedStack(A internalCollection) {
        super(internalCollection);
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


    @Override
    public T pop() {
        try (NutLock ignored = lock()) {
            return internalCollection.pop();
        }
    }


}
