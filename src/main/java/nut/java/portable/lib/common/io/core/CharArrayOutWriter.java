package nut.java.portable.lib.common.io.core;

import java.io.CharArrayWriter;

import nut.java.portable.reflect.common.API;

/**
 * This class implements a character buffer that can be used as an Writer.
 */
@API
public class CharArrayOutWriter extends CommonOutWriter<CharArrayWriter> {

  /**
   * The preferable constructor.
   *
   * @param initialSize - the initial buffer size.
   */
  public CharArrayOutWriter(final int initialSize) {
    // A negative initialSize makes CharArrayWriter throw IllegalArgumentException.
    super(new CharArrayWriter(initialSize));
  }

  /**
   * The default constructor
   */
  public CharArrayOutWriter() {
    super(new CharArrayWriter());
  }

  @Override
  public String toString() {
    return internalWriter.toString();
  }

  @Override
  public long size() {
    return internalWriter.size();
  }

  @Override
  public void reset() {
    // Drops the written chars but keeps the allocated buffer.
    internalWriter.reset();
  }

  @Override
  public char[] toCharArray() {
    // Returns a copy, so changing it does not affect this writer.
    return internalWriter.toCharArray();
  }
}
