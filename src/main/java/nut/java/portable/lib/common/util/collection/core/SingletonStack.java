/*
 * A stack view of a single element; all its behaviour is inherited from BoxedList wrapped around a
 * SingletonList.
 */
package nut.java.portable.lib.common.util.collection.core;

public class SingletonStack<T> extends BoxedList<T, _IList<T>> implements _IStack<T>
{
	public SingletonStack(final T element)
	{
		super(new SingletonList<>(element));
	}
}
