/*
 * An empty queue over EmptyList; remove() forwards to remove(0), which throws
 * NutUnsupportedOperationException there.
 */
package nut.java.portable.lib.common.util.collection.core;

public class EmptyQueue<T> extends BoxedList<T, _IList<T>> implements _IQueue<T> {
    public EmptyQueue() {
        super(new EmptyList<>());
    }

    @Override
    public T remove() {
        return internalCollection.remove(0);
    }
}
