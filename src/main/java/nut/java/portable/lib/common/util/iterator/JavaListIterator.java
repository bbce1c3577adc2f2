/*
 * Extends the Java iterator adapter to java.util.ListIterator, mapping prev, hasPrev, nextIndex,
 * prevIndex, add and replace onto previous, hasPrevious, nextIndex, previousIndex, add and set.
 * JDK failures during backward navigation and mutation are rethrown as Nut exceptions the same way
 * the parent does for next and remove.
 */
package nut.java.portable.lib.common.util.iterator;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import nut.java.portable.lib.common.exception.NutConcurrentModificationException;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.reflect.common.API;

@API
public class JavaListIterator<T, A extends ListIterator<T>> extends JavaIterator<T, A>
    implements _IListIterator<T> {

  public JavaListIterator(A iterator) {
    super(iterator);
  }

  @Override
  public T prev() {
    try {
      return internalIterator.previous();
    } catch (ConcurrentModificationException e) {
      throw _HandlerException.newInstance(NutConcurrentModificationException::new, e);
    }catch(NoSuchElementException e) {
      throw _HandlerException.newInstance(NutNoSuchElementException::new);
    }
  }

  @Override
  public boolean hasPrev() {
    return internalIterator.hasPrevious();
  }

  @Override
  public int nextIndex() {
    // Follows ListIterator: on a three-element list before any call nextIndex is 0 and prevIndex
    // is -1; after three next calls nextIndex is 3.
    return internalIterator.nextIndex();
  }

  @Override
  public int prevIndex() {
    return internalIterator.previousIndex();
  }

  /**
   * @throws NutConcurrentModificationException if iterator does concurrent modification
   */
  @Override
  public void add(T t) {
    // Only concurrent modification is translated; other exceptions from the wrapped add propagate
    // unchanged.
    try {
      internalIterator.add(t);
    } catch ( ConcurrentModificationException e ) {
      throw _HandlerException.newInstance(NutConcurrentModificationException::new, e);
    }
  }

  /**
   * @throws NutConcurrentModificationException if iterator does concurrent modification
   * @throws NutIllegalStateException if the wrapped iterator rejects the replace operation
   */
  @Override
  public void replace(T t) {
    try {
      // set needs a prior next or prev with no add or remove since; otherwise the JDK's
      // IllegalStateException becomes a NutIllegalStateException.
      internalIterator.set(t);
    } catch ( ConcurrentModificationException e ) {
      throw _HandlerException.newInstance(NutConcurrentModificationException::new, e);
    } catch ( IllegalStateException e ) {
      throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "iterator");
    }
  }
}
