/*
 * Exposes a one-element set as an _IOrderedSet by boxing a SingletonSet, which provides storage
 * and lookups; api() wraps this box in an APISet.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Set;

import nut.java.portable.reflect.common.API;

@API
public class SingletonOrderedSet<T> extends BoxedSet<T, _ISet<T>> implements _IOrderedSet<T>
{
	public SingletonOrderedSet(final T element)
	{
		super(new SingletonSet<>(element));
	}
	
	@Override
	public Set<T> api()
	{
		return new APISet<>(this);
	}
}
