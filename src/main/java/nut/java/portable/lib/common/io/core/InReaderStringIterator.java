/*
 * Walks a character reader one char at a time, forwards or backwards, for pattern matching.
 * Everything read is appended to a char-array string manager, and offset indexes into it. Chars
 * are pulled from the reader in buffer-sized chunks only when has asks for an index past what is
 * stored. next requires forward mode and prev requires reverse mode, and each step also adds or
 * removes a column.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.lib.common.core.CommonMatcher;
import nut.java.portable.lib.common.core.CommonPattern;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerException;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.lib.common.util.collection.core.ColumnList;
import nut.java.portable.reflect.common.IncompleteCoverage;

/**
 * Итератор содержимого потока для регулярок и выборок строк
 */
public class InReaderStringIterator extends _Object implements _IStringIterator {

  private final char[] cbuffer;
  private final ColumnList columns;
  private final _IStringManager stringManager;
  private final _L_IInReader reader;
  private int offset;
  private int mark;
  private boolean isReverse;

  private String content;

  /**
   * Конструктор
   * @param reader - входной перо
   */
  public InReaderStringIterator(final _L_IInReader reader) {
    // -1 places the position before the first char, so the first next returns index 0.
    offset = -1;
    isReverse = false;
    content = null;

    columns = ColumnList.newList();
    this.reader = reader;
    cbuffer = new char[_L_HandlerIO.numberOfCharacters()];
    stringManager =
        _HandlerString
            .factory()
            .newCharArrayStringManager();
  }

  @Override
  public int offset() {
    return offset;
  }

  @Override
  public void mark() {
    mark = offset;
  }

  @Override
  public void resetToMark() {
    seek(mark);
  }

  @Override
  public _IColumnList columns() {
    return columns;
  }

  @Override
  public char current() {
    return stringManager.charAt(offset());
  }

  @SuppressWarnings("DuplicatedCode")
  @Override
  public char next() {
    throwIfReverse();

    if (hasNext()) {
      ++offset;
      columns().addColumn();
      return stringManager.charAt(offset());
    } else {
      throw _L_HandlerException.newInstance(NutNoSuchElementException::new);
    }
  }

  @SuppressWarnings("DuplicatedCode")
  @Override
  public char prev() {
    throwIfForward();

    if (hasPrev()) {
      --offset;
      columns().removeColumn();
      return stringManager.charAt(offset());
    } else {
      throw _L_HandlerException.newInstance(NutNoSuchElementException::new);
    }
  }

  @IncompleteCoverage
  @Override
  public char peek(final int n) {
    // Remembers the caller's direction so the finally block can restore it, since switching
    // direction shifts offset.
    final boolean isReverse = isReverse();
    try {
      if (n > 0) {
        forward();
      } else if (n < 0) {
        reverse();
      }

      if (!has(n)) {
        // Character.MIN_VALUE tells the caller that input ends before the peeked position.
        return Character.MIN_VALUE;
      }

      return stringManager.charAt(offset() + n);
    } finally {
      if (isReverse) {
        reverse();
      } else {
        forward();
      }
    }
  }

  @Override
  public boolean has(final int n) {
    if (n == 0) {
      return true;
    }

    if (n < 0) {
      throwIfForward();
      return offset() + n >= 0;
    }

    throwIfReverse();

    // Counts the chars still missing to reach index offset+n; e.g. offset 9, n 1 and 10 stored
    // chars give needs 0, so one more char is required.
    final int needs = (offset() + n) - stringManager.length();
    if (needs < 0) {
      return true;
    }

    // read can overshoot because it works in whole chunks; more than needs chars means index
    // offset+n now exists.
    return read(needs + 1) > needs;
  }

  @Override
  public boolean isReverse() {
    return isReverse;
  }

  @Override
  public void reverse() {
    if (!isReverse) {
      // In reverse mode offset sits one past the char prev returns, so prev right after next
      // yields the same char: offset 0 becomes 1, then prev returns index 0.
      ++offset;
      columns().addColumn();
    }

    isReverse = true;
  }

  @Override
  public void forward() {
    if (isReverse) {
      --offset;
      columns().removeColumn();
    }

    isReverse = false;
  }

  @Override
  public CommonMatcher toMatcher(final CommonPattern pattern) {
    // Caches the buffered text until read appends more; the matcher sees only the chars read so
    // far.
    return pattern.matcher(content = content == null ? stringManager.toString() : content);
  }

  @Override
  public int read(final int n) {
    int i = 0, c;
    // Stops once at least n chars are appended or the reader returns -1, so the result can exceed
    // n, or be 0 at end of input.
    while (i < n && (c = reader.read(cbuffer)) != -1) {
      stringManager.append(cbuffer, 0, c);
      i += c;
    }

    content = null;

    return i;
  }

}
