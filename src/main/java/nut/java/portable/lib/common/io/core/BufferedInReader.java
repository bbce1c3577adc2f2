package nut.java.portable.lib.common.io.core;

import java.io.BufferedReader;
import java.io.IOException;

import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;

/**
 * The {@link BufferedInReader} class reads text from a character-input stream,
 * buffering characters so as to provide for the efficient reading
 * of characters, arrays, and lines.
 * <p> The buffer size may be specified, or the default size may be used.
 */
@API
public class BufferedInReader extends CommonInReader<BufferedReader> {

  /**
   * The {@link BufferedReader#readLine()} method.
   */
  private static final _IFunction<BufferedReader, String> LINE_READER = TryFunctions.function(
      BufferedReader::readLine,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));

  /**
   * The preferable constructor.
   *
   * @param reader - the wrapping reader.
   */
  public BufferedInReader(final _IInReader reader) {
    this(reader, _L_HandlerIO.numberOfCharacters());
  }

  /**
   * The preferable constructor.
   *
   * @param reader      - the wrapping reader,
   * @param initialSize - the initial size of the buffer.
   */
  public BufferedInReader(final _IInReader reader, final int initialSize) {
    // A null reader is rejected before wrapping. BufferedReader throws IllegalArgumentException
    // for an initialSize of zero or less.
    super(new BufferedReader(new APIReader(_HandlerObject.requireNonNull(reader)), initialSize));
  }

  /**
   * Reads a line of text.
   *
   * @return {@link String} - the line read, or null if the end of the stream is reached.
   */
  public String readLine() {
    // Returns null at end of stream, with the line terminator (\n, \r or \r\n) stripped. An
    // IOException is rethrown as NutIOException.
    return LINE_READER.exec(internalReader);
  }
}
