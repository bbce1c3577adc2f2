/*
 * A one-element queue built on a boxed SingletonList; remove() takes the head by calling
 * index-based remove with 0 on the boxed collection.
 */
package nut.java.portable.lib.common.util.collection.core;

public class SingletonQueue<T> extends BoxedList<T, _IList<T>> implements _IQueue<T>
{
	public SingletonQueue(final T element)
	{
		super(new SingletonList<>(element));
	}
	
	@Override
	public T remove()
	{
		return internalCollection.remove(0);
	}
}
