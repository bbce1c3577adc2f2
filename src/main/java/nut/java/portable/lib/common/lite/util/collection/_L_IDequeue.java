/*
 * Declares a double-ended queue that adds pop and peekLast to the queue contract.
 */
package nut.java.portable.lib.common.lite.util.collection;

public interface _L_IDequeue<T> extends _L_IQueue<T> {

    T pop();

    T peekLast();
}
