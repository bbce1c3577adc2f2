/*
 * Wraps a library iterator so each call runs inside a try-with-resources on the NutLock from
 * lock(), which is closed on return or on exception. getLock reports the wrapped iterator's lock
 * instead of owning one.
 */
package nut.java.portable.lib.common.util.iterator;

import java.util.function.Consumer;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.reflect.common.API;

@API
public class SynchronizedIterator<T, A extends _IIterator<T>> extends _Object
    implements _IIterator<T> {
  protected final A internalIterator;

  public SynchronizedIterator(A iterator) {
    this.internalIterator = _HandlerObject.requireNonNull(iterator);
  }

  @Override
  public T next() {
    try( NutLock ignored = lock() ){
      return internalIterator.next();
    }
  }

  @Override
  public boolean hasNext() {
    try( NutLock ignored = lock() ) {
      return internalIterator.hasNext();
    }
  }

  @Override
  public void remove() {
    try( NutLock ignored = lock() ) {
      internalIterator.remove();
    }
  }

  @Override
  public void forEachRemaining(Consumer<? super T> consumer) {
    // Adapts the JDK consumer so the whole remaining traversal runs under one lock hold rather
    // than one per element.
    forEachRemainingNut(consumer::accept);
  }

  @Override
  public void forEachRemainingNut(_IConsumer<T> action) {
    // The action itself runs while the lock is held.
    try( NutLock ignored = lock() ) {
      internalIterator.forEachRemainingNut(action);
    }
  }

  @Override
  public NutLock getLock() {
    return internalIterator.getLock();
  }
}
