/*
 * A stack whose every call is forwarded to a new EmptyList.
 */
package nut.java.portable.lib.common.util.collection.core;

public class EmptyStack<T> extends BoxedList<T, _IList<T>> implements _IStack<T> {
    public EmptyStack() {
        super(new EmptyList<>());
    }
}
