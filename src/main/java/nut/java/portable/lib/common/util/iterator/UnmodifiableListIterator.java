package nut.java.portable.lib.common.util.iterator;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;

/**
 * Implementation of {@link _IListIterator} that does not allow modification. Methods
 * {@link #replace(T)} and {@link #add(T)} throw
 * {@link nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException}
 *
 * @param <T> type of iterated elements
 */
public class UnmodifiableListIterator<T, A extends _IListIterator<T>> extends UnmodifiableIterator<T, A>
    implements _IListIterator<T> {
  /**
   * Reads and moves in both directions go to the wrapped iterator. Only add and replace are
   * blocked here, and remove follows the superclass.
   */
  public UnmodifiableListIterator(A iterator) {
    super(iterator);
  }

  @Override
  public T prev() {
    return internalIterator.prev();
  }

  @Override
  public boolean hasPrev() {
    return internalIterator.hasPrev();
  }

  @Override
  public int nextIndex() {
    return internalIterator.nextIndex();
  }

  /**
   * @throws NutUnsupportedOperationException always
   */
  @Override
  public void add(T t) {
    throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
  }

  /**
   * @throws NutUnsupportedOperationException always
   */
  @Override
  public void replace(T t) {
    throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
  }

  @Override
  public int prevIndex() {
    return internalIterator.prevIndex();
  }
}
