/*
 * Adapts a java.util.Iterator to the library's iterator type, passing hasNext straight through and
 * rethrowing the JDK's concurrent-modification, no-such-element and illegal-state exceptions as
 * their Nut counterparts. Each wrapper owns a separate NutLock that getLock reports.
 */
package nut.java.portable.lib.common.util.iterator;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.exception.NutConcurrentModificationException;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.API;

@API
public class JavaIterator<T, A extends Iterator<T>> extends _Object
    implements _IIterator<T> {
  protected final A internalIterator;
  /**
   * Not used by this class's own methods; it is only handed out through getLock.
   */
  private final NutLock lock = new NutLock();

  public JavaIterator(A iterator) {
    // Checked with requireNonNull at construction, so later calls delegate without further checks.
    this.internalIterator = _HandlerObject.requireNonNull(iterator);
  }

  @Override
  public T next() {
    try {
      return internalIterator.next();
    } catch ( ConcurrentModificationException e ) {
      // The original exception is passed as the cause here, whereas the no-such-element case below
      // builds a fresh exception without it.
      throw _HandlerException.newInstance(NutConcurrentModificationException::new, e);
    } catch ( NoSuchElementException e ) {
      throw _HandlerException.newInstance(NutNoSuchElementException::new);
    }
  }

  @Override
  public boolean hasNext() {
    return internalIterator.hasNext();
  }

  /**
   * @throws NutIllegalStateException if the wrapped iterator rejects the remove operation
   */
  @Override
  public void remove() {
    try {
      internalIterator.remove();
    } catch ( IllegalStateException e ) {
      // Only IllegalStateException is translated, with the option text "iterator"; other
      // exceptions, such as UnsupportedOperationException from an iterator that cannot remove,
      // propagate unchanged.
      throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "iterator");
    }
  }


  @Override
  public NutLock getLock() {
    return lock;
  }
}
