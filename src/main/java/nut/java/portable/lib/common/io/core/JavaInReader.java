package nut.java.portable.lib.common.io.core;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

/**
 * Простой перо для чтения - обертка
 */
@API
public class JavaInReader extends CommonInReader<Reader> {

  /**
   * Конструктор
   * @param internalReader - текучий перо
   */
  public JavaInReader(final Reader internalReader) {
    super(_HandlerObject.requireNonNull(internalReader));
  }

  /**
   * Конструктор
   * @param inputStream - поток входящий
   */
  public JavaInReader(final InputStream inputStream) {
    // Bytes are decoded with the platform default charset.
    this(inputStream, Charset.defaultCharset());
  }

  /**
   * Конструктор для потока, предопределить кодировку
   * @param inputStream - поток входящий
   * @param charset - кодировка
   */
  public JavaInReader(
      final InputStream inputStream,
      final Charset charset
  ) {
    // The stream and charset are null-checked before the InputStreamReader is built. Closing this
    // reader also closes the stream.
    this(
        new InputStreamReader(
            _HandlerObject.requireNonNull(inputStream),
            _HandlerObject
                .requireNonNull(charset)
                .unbox()
        )
    );
  }

}
