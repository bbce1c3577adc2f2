/*
 * Decodes an _IInStream as characters. The stream is adapted by APIInputStream and wrapped in an
 * InputStreamReader, which uses the given charset, or the default charset with the one-argument
 * constructor. The result is passed to CommonInReader.
 */
package nut.java.portable.lib.common.io.core;

import java.io.InputStreamReader;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

/**
 * Кастомный входной перо
 */
@API
public class InStreamInReader extends CommonInReader<InputStreamReader> {

  /**
   * Конструктор
   * @param inStream - входной поток
   */
  public InStreamInReader(final _IInStream inStream) {
    this(inStream, Charset.defaultCharset());
  }

  /**
   * Конструктор
   * @param inStream - входной поток
   * @param charset - кодировка
   */
  public InStreamInReader(
      final _IInStream inStream,
      final Charset charset
  ) {
    super(
        new InputStreamReader(
            new APIInputStream(
                _HandlerObject.requireNonNull(inStream)
            ),
            _HandlerObject
                .requireNonNull(charset)
                .unbox()
        )
    );
  }

}
