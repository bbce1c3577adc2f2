package nut.java.portable.lib.common.util.iterator;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.util.iterator._L_IIterator;

public interface _IIterator<T> extends _I, _L_IIterator<T> {
  /**
   * Default implementation of removing the last element returned by this iterator. Performed
   * operation is optional. By default throws
   * {@link NutUnsupportedOperationException}
   *
   * @throws NutUnsupportedOperationException by default implementation
   */
  @Override
  default void remove() {
    /** By default does not remove elements from iterator*/
    throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
  }

  @Override
  default void forEachRemainingNut(
      _IConsumer<T> action) {
    // Checked first, so a null action is rejected even when nothing remains.
    _HandlerObject.requireNonNull(action);
    // An exception from the action stops the loop and leaves the remaining elements unconsumed.
    while (hasNext()) {
      action.perform(next());
    }
  }
}
