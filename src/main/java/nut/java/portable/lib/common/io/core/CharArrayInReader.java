package nut.java.portable.lib.common.io.core;

import java.io.CharArrayReader;

import nut.java.portable.reflect.common.API;

/**
 * This class implements a character buffer that can be used as a character input stream.
 */
@API
public class CharArrayInReader extends CommonInReader<CharArrayReader> {
  public CharArrayInReader(final char[] buf) {
    // The array is not copied, so later changes to buf show up in reads.
    super(new CharArrayReader(buf));
  }

  /**
   * The preferable constructor.
   *
   * @param buf    - the internal buffer,
   * @param offset - the initial offset,
   * @param length - the buffer length.
   */
  public CharArrayInReader(
      final char[] buf,
      final int offset,
      final int length) {
    // Reads run from offset to min(offset + length, buf.length).
    super(new CharArrayReader(buf, offset, length));
  }
}
