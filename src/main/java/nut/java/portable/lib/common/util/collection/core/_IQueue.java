package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.util.collection._L_IQueue;

/**
 * A holding collection in which the removal of elements takes place in a first-in-
 * first-out (FIFO) manner.
 *
 */
public interface _IQueue<T> extends _IList<T>, _L_IQueue<T> {

    /**
     * On an empty queue, poll returns null instead of letting remove() fail.
     */
    @Override
    default T poll() { return isEmpty() ? null : remove(); }

    /**
     * The head of the queue is the first element, and an empty queue gives null.
     */
    @Override
    default T peek() { return isEmpty() ? null : first(); }

}
