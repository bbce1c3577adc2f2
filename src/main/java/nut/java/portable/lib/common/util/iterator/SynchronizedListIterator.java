package nut.java.portable.lib.common.util.iterator;

import nut.java.portable.lib.common.lite.lite.lock.NutLock;

public class SynchronizedListIterator<T, A extends _IListIterator<T>> extends SynchronizedIterator<T, A>
    implements _IListIterator<T> {

  /**
   * List operations use the same lock as the base wrapper. As with hasNext and next, a hasPrev
   * followed by prev needs an outer lock hold to be atomic.
   */
  public SynchronizedListIterator(A iterator) {
    super(iterator);
  }

  /**
   * Delegates to the wrapped {@link _IListIterator} while holding the lock
   * @param t replacing element
   */
  @Override
  public void replace(T t) {
    try( NutLock ignored = lock() ) {
      internalIterator.replace(t);
    }
  }

  /**
   * Delegates to the wrapped {@link _IListIterator} while holding the lock
   * @param t added element
   */
  @Override
  public void add(T t) {
    try( NutLock ignored = lock() ) {
      internalIterator.add(t);
    }
  }

  /**
   * Delegates to the wrapped {@link _IListIterator} while holding the lock
   */
  @Override
  public int nextIndex() {
    try( NutLock ignored = lock() ) {
      return internalIterator.nextIndex();
    }
  }

  /**
   * Delegates to the wrapped {@link _IListIterator} while holding the lock
   */
  @Override
  public int prevIndex() {
    try( NutLock ignored = lock() ) {
      return internalIterator.prevIndex();
    }
  }

  /**
   * Delegates to the wrapped {@link _IListIterator} while holding the lock
   */
  @Override
  public T prev() {
    try( NutLock ignored = lock() ) {
      return internalIterator.prev();
    }
  }

  /**
   * Delegates to the wrapped {@link _IListIterator} while holding the lock
   */
  @Override
  public boolean hasPrev() {
    try( NutLock ignored = lock() ) {
      return internalIterator.hasPrev();
    }
  }
}
