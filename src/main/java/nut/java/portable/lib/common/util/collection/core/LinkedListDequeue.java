/*
 * Adds a dequeue remove() to LinkedList that takes the first element through remove(0). The
 * factories build instances with the same helper LinkedList uses.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;

public class LinkedListDequeue<T> extends LinkedList<T> implements _IDequeue<T>
{
    @SafeVarargs
    public static <T> LinkedListDequeue<T> of(T... elements)
    {
        return _L_HandlerCollection.of(LinkedListDequeue::new, elements);
    }
    
    public static <T> LinkedListDequeue<T> from(_L_ICollection<T> elements)
    {
        return _L_HandlerCollection.of(LinkedListDequeue::new, elements);
    }
    
    
    
    public T remove()
    {
        return this.remove(0);
    }
}
