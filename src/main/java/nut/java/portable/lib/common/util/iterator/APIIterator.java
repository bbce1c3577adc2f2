package nut.java.portable.lib.common.util.iterator;

import java.util.Iterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

/**
 * API Iterator gate to NutIterator
 *
 * @param <T> type of elements
 * @param <A> type of the wrapped iterator
 */
@API
public class APIIterator<T, A extends _IIterator<T>> extends _Object
    implements Iterator<T> {
  protected final A internalIterator;

  public APIIterator(A iterator) {
    this.internalIterator = _HandlerObject.requireNonNull(iterator);
  }

  @Override
  public boolean hasNext() {
    return internalIterator.hasNext();
  }

  @Override
  public T next() {
    return internalIterator.next();
  }

  @Override
  public void remove() {
    internalIterator.remove();
  }
}
