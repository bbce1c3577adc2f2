package nut.java.portable.lib.common.io.core;

import java.io.InputStream;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

/**
 * Вход для потока
 */
@API
public class InReaderInStream extends CommonInStream<InputStream> {

  /**
   * Конструктор
   * @param internalReader - входной поток
   */
  public InReaderInStream(final _IInReader internalReader) {
    // Chars are turned back into bytes with the platform default charset, which should match the
    // charset the reader decoded with.
    this(internalReader, Charset.defaultCharset());
  }

  /**
   * Конструктор
   * @param internalReader - входной поток
   * @param charset - кодировка
   */
  public InReaderInStream(
      final _IInReader internalReader,
      final Charset charset
  ) {
    // Both arguments are checked for null at construction, before any read.
    super(
        new APIReaderInputStream(
            new APIReader(_HandlerObject.requireNonNull(internalReader)),
            _HandlerObject.requireNonNull(charset)
        )
    );
  }

}
