package nut.java.portable.lib.common.util.iterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;

/**
 * Implementation of {@link _IListIterator} which throws
 * {@link nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException}
 * of methods {@link #next()}, {@link #prev()}, {@link #nextIndex()}, {@link #prevIndex()}
 * and throws
 * {@link nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException}
 * of methods {@link #replace(T)}, {@link #add(T)}. Methods
 * {@link #hasPrev()}, {@link #hasNext()} return false,
 * empty iterator has no previous items, and items for iteration.
 *
 * @param <T> type of elements of iterator
 */
public class EmptyListIterator<T> extends _Object implements _IListIterator<T> {
  @Override
  public T next() {
    // hasNext and hasPrev always return false here, so callers that check them first never reach
    // the throwing methods.
    throw _HandlerException.newInstance(NutNoSuchElementException::new);
  }

  @Override
  public void replace(T t) {
    throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
  }

  @Override
  public void add(T t) {
    throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
  }

  @Override
  public T prev() {
    throw _HandlerException.newInstance(NutNoSuchElementException::new);
  }

  @Override
  public int nextIndex() {
    // Index queries throw instead of returning 0 and -1 as java.util.ListIterator would for an
    // empty list.
    throw _HandlerException.newInstance(NutNoSuchElementException::new);
  }

  @Override
  public int prevIndex() {
    throw _HandlerException.newInstance(NutNoSuchElementException::new);
  }

  @Override
  public boolean hasNext() {
    return false;
  }

  @Override
  public boolean hasPrev() {
    return false;
  }
}
