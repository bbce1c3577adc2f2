package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.util.collection._L_IStack;

/**
 * A holding collection in which the removal of elements takes place in a last-in-
 * first-out (LIFO) manner.
 *
 */
public interface _IStack<T> extends _IList<T>, _L_IStack<T> {

    /**
     * Removal is from the end, so the top of the stack is the last element.
     */
    @Override
    default T remove() { return remove(-1); }

    /**
     * Consistent with remove(), the top is last(), and an empty stack gives null.
     */
    @Override
    default T peek() { return isEmpty() ? null : last(); }

    @Override
    default T pop() { return isEmpty() ? null : remove(); }
}
