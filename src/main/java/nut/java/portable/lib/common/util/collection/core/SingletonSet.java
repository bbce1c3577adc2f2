/*
 * Holds one element as a set whose membership test and find compare that element with
 * _HandlerObject.equals. Its iterator yields the element once and then throws
 * NutNoSuchElementException. Equality goes through _L_HandlerCollection with the flag false, and
 * hashCode uses the same helper, so both follow one routine.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class SingletonSet<T> extends SingletonCollection<T> implements _ISet<T>
{
	public SingletonSet(final T element)
	{
		super(element);
	}
	
	@Override
	public boolean isOrdered()
	{
		return false;
	}
	
	/**
	 * Returns the stored element rather than the argument when the two are equal, so callers get
	 * the instance held by the set; any other value gives null.
	 */
	@Override
	public T find(final T o)
	{
		if(_HandlerObject.equals(element, o))
		{
			return element;
		}
		
		return null;
	}
	
	@Override
	public boolean contains(final T o)
	{
		return _HandlerObject.equals(element, o);
	}
	
	@Override
	public _IIterator<T> iterator()
	{
		return new _IIterator<T>()
		{
			// Counts the elements already handed out and is compared against size() on each call.
			private int index = 0;
			
			@Override
			public T next()
			{
				if(index == SingletonSet.this.size())
				{
					throw _HandlerException.newInstance(NutNoSuchElementException::new);
				}
				
				index++;
				
				return element;
			}
			
			@Override
			public boolean hasNext()
			{
				return index < SingletonSet.this.size();
			}
		};
	}
	
	@Override
	public Set<T> api()
	{
		return new APISet<>(this);
	}
	
	/**
	 * Accepts any _ISet and passes false where the list classes pass true.
	 */
	@Override
	public boolean equals(final Object o)
	{
		return this == o ||
				Optional.ofNullable(o)
						.filterInstanceCast(_L_HandlerClazz.ofGeneric(_ISet.class))
						.filter(other -> _L_HandlerCollection.equals(this, other, false))
						.isPresent();
	}
	
	@Override
	public int hashCode()
	{
		return _L_HandlerCollection.hashCode(this);
	}
}
