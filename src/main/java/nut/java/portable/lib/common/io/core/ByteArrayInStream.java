package nut.java.portable.lib.common.io.core;

import java.io.ByteArrayInputStream;

import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_ICharset;
import nut.java.portable.reflect.common.API;

/**
 * A {@code ByteArrayInputStream} contains
 * an internal buffer that contains bytes that
 * may be read from the stream. An internal
 * counter keeps track of the next byte to
 * be supplied by the {@code read} method.
 * This input stream reads bytes from the byte array.
 * <p> This class does not copy the given buffer.
 */
@API
public class ByteArrayInStream extends CommonInStream<ByteArrayInputStream> {

  /**
   * The preferable constructor.
   *
   * @param buf - the internal buffer.
   */
  public ByteArrayInStream(final byte[] buf) {
    // The array is not copied, so later changes to buf are seen by reads.
    super(new ByteArrayInputStream(buf));
  }

  /**
   * The preferable constructor.
   *
   * @param buf    - the internal buffer,
   * @param offset - the initial offset,
   * @param length - the buffer length.
   */
  public ByteArrayInStream(
      final byte[] buf,
      final int offset,
      final int length) {
    // Reads run from offset to min(offset + length, buf.length). For example, a 10-byte buf with
    // offset 8 and length 5 yields 2 bytes.
    super(new ByteArrayInputStream(buf, offset, length));
  }

  /**
   * {@link #ByteArrayInStream(String, _L_ICharset)} with the default charset.
   *
   * @param text - the source text.
   */
  public ByteArrayInStream(final String text) {
    this(text, Charset.defaultCharset());
  }

  /**
   * {@link #ByteArrayInStream(byte[])} with the charset.
   *
   * @param text    - the source text,
   * @param charset - the charset to encode.
   */
  public ByteArrayInStream(final String text, final _L_ICharset charset) {
    // The whole text is encoded once, up front.
    this(_HandlerString.toBytes(text, charset));
  }
}
