package nut.java.portable.lib.common.util.iterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;

/**
 * Implementation of {@link _IIterator} that does not allow modification. Method
 * {@link #remove()} throws {@link NutUnsupportedOperationException}
 *
 * @param <T> type of iterated elements
 * @param <A> type of the wrapped iterator
 */
public class UnmodifiableIterator<T, A extends _IIterator<T>> extends _Object
    implements _IIterator<T> {
  protected final A internalIterator;

  public UnmodifiableIterator(A iterator) {
    this.internalIterator = _HandlerObject.requireNonNull(iterator);
  }

  @Override
  public T next() {
    return internalIterator.next();
  }

  @Override
  public boolean hasNext() {
    return internalIterator.hasNext();
  }
}
