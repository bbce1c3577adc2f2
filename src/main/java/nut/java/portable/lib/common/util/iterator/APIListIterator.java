package nut.java.portable.lib.common.util.iterator;

import java.util.ListIterator;

import nut.java.portable.reflect.common.API;

/**
 * API ListIterator gate to NutListIterator
 *
 * @param <T> type of elements
 * @param <A> type of the wrapped iterator
 */
@API
public class APIListIterator<T, A extends _IListIterator<T>> extends APIIterator<T, A>
    implements ListIterator<T>{

  /**
   * Exposes a library list iterator as java.util.ListIterator. hasPrevious, previous and set map
   * to hasPrev, prev and replace.
   */
  public APIListIterator(A iterator) {
    super(iterator);
  }

  @Override
  public boolean hasPrevious() {
    return internalIterator.hasPrev();
  }

  @Override
  public T previous() {
    return internalIterator.prev();
  }

  @Override
  public int nextIndex() {
    return internalIterator.nextIndex();
  }

  @Override
  public int previousIndex() {
    return internalIterator.prevIndex();
  }

  @Override
  public void add(T t) {
    internalIterator.add(t);
  }

  @Override
  public void set(T t) {
    internalIterator.replace(t);
  }
}
