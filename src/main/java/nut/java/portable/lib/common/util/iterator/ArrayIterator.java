/*
 * Walks an array front to back, casting each slot to the element type; remove falls back to the
 * throwing default of the iterator interface.
 */
package nut.java.portable.lib.common.util.iterator;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public class ArrayIterator<T> extends _Object implements _IIterator<T> {
  private final Object [] elements;
  private int index;

  public ArrayIterator(Object[] elements) {
    // The array is kept by reference, so later writes to it are seen by the iteration.
    this.elements = elements;
    // -1 means before the first slot; for two elements hasNext is true at -1 and 0 and false at 1.
    this.index = -1;
  }

  @Override
  public T next() {
    // Does not check hasNext; reading past the end throws ArrayIndexOutOfBoundsException.
    return _HandlerObject.cast(elements[++index]);
  }

  @Override
  public boolean hasNext() {
    return index + 1 < _HandlerArray.length(elements);
  }
}
