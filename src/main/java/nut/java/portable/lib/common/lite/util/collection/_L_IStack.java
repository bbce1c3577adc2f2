/*
 * Declares stack operations, namely remove, peek and pop, on top of the list contract.
 */
package nut.java.portable.lib.common.lite.util.collection;

public interface _L_IStack<T> extends _L_IList<T> {

    T remove();


    T peek();

    T pop();

}
