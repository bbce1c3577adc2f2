/*
 * Exposes a SingletonList as a dequeue, with remove() delegating to remove(0) on the wrapped list.
 */
package nut.java.portable.lib.common.util.collection.core;

public class SingletonDequeue<T> extends BoxedList<T, _IList<T>> implements _IDequeue<T>
{
    public SingletonDequeue(T element)
    {
        super(new SingletonList<>(element));
    }
    
    
    
    public T remove()
    {
        return this.internalCollection.remove(0);
    }
}
