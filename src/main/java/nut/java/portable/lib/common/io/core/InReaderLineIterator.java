/*
 * Iterates a reader line by line, wrapping it in a BufferedInReader unless it already is one. At
 * most one read-ahead line is held between hasNext and next.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;

/**
 * Построчный итератор
 */
public class InReaderLineIterator extends _Object implements _IIterator<String> {

  private final BufferedInReader reader;
  /**
   * Line fetched by hasNext but not yet returned; null means nothing is buffered.
   */
  private String nextLine = null;

  /**
   * Конструктор
   * @param reader - входной перо
   */
  public InReaderLineIterator(final _IInReader reader) {
    this.reader = Optional
        .of(reader)
        .filterInstanceCast(Clazz.of(BufferedInReader.class), BufferedInReader::new)
        .get();
  }

  @Override
  public String next() {
    // hasNext reads ahead into the field when it is empty; a null from readLine ends iteration,
    // and next then throws NutNoSuchElementException.
    if ((nextLine != null) || hasNext()) {
      final String nextLine = this.nextLine;
      this.nextLine = null;
      return nextLine;
    }

    throw _HandlerException.newInstance(NutNoSuchElementException::new);
  }

  @Override
  public boolean hasNext() {
    return (nextLine != null) || (nextLine = reader.readLine()) != null;
  }

}
