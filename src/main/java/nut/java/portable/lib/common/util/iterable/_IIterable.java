/*
 * Declares an iterable whose iterator and spliterator use the library's own types, and gives
 * default indexed and plain for-each loops that each draw a fresh iterator().
 */
package nut.java.portable.lib.common.util.iterable;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.util.iterable._L_IIterable;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;

public interface _IIterable<T> extends _I, _L_IIterable<T> {
  @Override
  _IIterator<T> iterator();

  @Override
  _ISpliterator<T> spliterator();

  @Override
  default void forEachIndexNut(_IIndexConsumer<T> action) {
    // The action is checked before iterator() is called, so no element is read for a null action.
    _HandlerObject.requireNonNull(action);
    final _IIterator<T> iterator = iterator();
    // Starts at -1 and is pre-incremented, so the first element gets index 0 and the n-th gets
    // n-1.
    int index = -1;
    while (iterator.hasNext()) {
      action.perform(++index, iterator.next());
    }
  }

  @Override
  default void forEachNut(_IConsumer<T> action) {
    _HandlerObject.requireNonNull(action);
    final _IIterator<T> iterator = iterator();
    while (iterator.hasNext()) {
      action.perform(iterator.next());
    }
  }
}
