/*
 * Lets a library output stream be written to as characters. Characters go into a Java
 * OutputStreamWriter using the default charset, and its bytes pass through an APIOutputStream
 * adapter to the given _IOutStream.
 */
package nut.java.portable.lib.common.io.core;

import java.io.OutputStreamWriter;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

/**
 * Кастомный выходной перо
 */
@API
public class OutStreamOutWriter extends CommonOutWriter<OutputStreamWriter> {

  /**
   * Конструктор
   * @param outStream - выходной поток
   */
  public OutStreamOutWriter(final _IOutStream outStream) {
    // A null stream fails here at once. OutputStreamWriter keeps encoded bytes in a buffer, so
    // output reaches the stream only after a flush.
    super(
        new OutputStreamWriter(
            new APIOutputStream(
                _HandlerObject.requireNonNull(outStream)
            ),
            Charset.defaultCharset().unbox()
        )
    );
  }

}
