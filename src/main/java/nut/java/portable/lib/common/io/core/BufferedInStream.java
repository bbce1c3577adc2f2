package nut.java.portable.lib.common.io.core;

import java.io.BufferedInputStream;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.reflect.common.API;

/**
 * The {@link BufferedInStream} class is the buffered input stream.
 * <p> A {@code BufferedInputStream} adds
 * functionality to another input stream-namely,
 * the ability to buffer the input and to
 * support the {@code mark} and {@code reset} methods.
 * </p>
 * <p> When a {@code BufferedInputStream}
 * is created, an internal buffer array is
 * created. As bytes  from the stream are read
 * or skipped, the internal buffer is refilled
 * as necessary from the contained input stream,
 * many bytes at a time. The {@code mark} operation
 * remembers a point in the input stream and the
 * {@code reset} operation causes all the bytes
 * read since the most recent {@code mark} operation
 * to be reread before new bytes are taken from
 * the contained input stream.
 * </p>
 */
@API
public class BufferedInStream extends CommonInStream<BufferedInputStream> {

  /**
   * The preferable constructor.
   *
   * @param inStream - the wrapping input stream.
   */
  public BufferedInStream(final _IInStream inStream) {
    // The default buffer size is _L_HandlerIO.numberOfBytes() bytes.
    this(inStream, _L_HandlerIO.numberOfBytes());
  }

  /**
   * The preferable constructor.
   *
   * @param inStream    - the wrapping input stream,
   * @param initialSize - the buffer size.
   */
  public BufferedInStream(final _IInStream inStream, final int initialSize) {
    // A null stream is rejected before wrapping, and a size of zero or less makes
    // BufferedInputStream throw IllegalArgumentException. mark and reset work through this buffer
    // even if the wrapped stream lacks them.
    super(new BufferedInputStream(new APIInputStream(_HandlerObject.requireNonNull(inStream)), initialSize));
  }
}
