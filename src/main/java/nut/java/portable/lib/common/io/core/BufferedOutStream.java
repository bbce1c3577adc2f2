package nut.java.portable.lib.common.io.core;

import java.io.BufferedOutputStream;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.reflect.common.API;

/**
 * The {@link BufferedOutStream} buffered output
 * stream to the target stream.
 * <p> When a {@code BufferedOutputStream}
 * is created, an internal buffer array is
 * created.
 */
@API
public class BufferedOutStream extends CommonOutStream<BufferedOutputStream> {
  /**
   * The preferable constructor.
   *
   * @param outStream - the wrapping output stream.
   */
  public BufferedOutStream(final _IOutStream outStream) {
    this(outStream, _L_HandlerIO.numberOfBytes());
  }

  /**
   * The preferable constructor.
   *
   * @param outStream   - the wrapping output stream,
   * @param initialSize - the buffer size.
   */
  public BufferedOutStream(final _IOutStream outStream, final int initialSize) {
    // A null stream is rejected first, and a size of zero or less throws IllegalArgumentException.
    // Bytes reach the target only when the buffer fills, or on flush or close.
    super(new BufferedOutputStream(new APIOutputStream(_HandlerObject.requireNonNull(outStream)), initialSize));
  }
}
