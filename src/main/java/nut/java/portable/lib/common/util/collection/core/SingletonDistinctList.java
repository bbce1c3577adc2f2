/*
 * Wraps a SingletonList so a one-element list can serve as a distinct list. Sub-lists are
 * _IDistinctList.SubList views over this wrapper, and api returns an APISet view.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public class SingletonDistinctList<T> extends BoxedList<T, _IList<T>> implements _IDistinctList<T>
{
    public SingletonDistinctList(T element)
    {
        super(new SingletonList<>(element));
    }
    
    
    
    public _IDistinctList<T> subList(int fromIndex, int toIndex)
    {
        return new _IDistinctList.SubList<>(this, fromIndex, toIndex);
    }
    
    public _IDistinctList<T> subList(int fromIndex)
    {
        return this.subList(fromIndex, this.size());
    }
    
    public Set<T> api()
    {
        return new APISet<>(this);
    }
}
