package nut.java.portable.lib.common.io.core;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

/**
 * Выходной перо
 */
@API
public class JavaOutWriter extends CommonOutWriter<Writer> {

  /**
   * Конструктор
   * @param internalWriter - писатель
   */
  public JavaOutWriter(final Writer internalWriter) {
    super(_HandlerObject.requireNonNull(internalWriter));
  }

  /**
   * Конструктор по потоку
   * @param internalOutputStream - поток
   */
  public JavaOutWriter(final OutputStream internalOutputStream) {
    // Chars are encoded with the platform default charset.
    this(internalOutputStream, Charset.defaultCharset());
  }

  /**
   * Конструктор по потоку и кодировке
   * @param internalOutputStream - поток
   * @param charset - кодировка
   */
  public JavaOutWriter(
      final OutputStream internalOutputStream,
      final Charset charset
  ) {
    // OutputStreamWriter buffers encoded bytes, so data reaches the stream only after flush or
    // close.
    this(
        new OutputStreamWriter(
            _HandlerObject.requireNonNull(internalOutputStream),
            _HandlerObject
                .requireNonNull(charset)
                .unbox()
        )
    );

  }

}
