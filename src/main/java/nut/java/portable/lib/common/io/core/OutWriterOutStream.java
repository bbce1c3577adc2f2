/*
 * The reverse bridge: lets a library writer be used as a byte OutputStream. Bytes go to an
 * APIWriterOutputStream built with the default charset, which writes into an APIWriter around the
 * given _IOutWriter.
 */
package nut.java.portable.lib.common.io.core;

import java.io.OutputStream;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

/**
 * Выход для пера
 */
@API
public class OutWriterOutStream extends CommonOutStream<OutputStream> {

  /**
   * Конструктор
   * @param outWriter - выходной перо
   */
  public OutWriterOutStream(final _IOutWriter outWriter) {
    // A null writer fails here at once, through requireNonNull, before any adapter is built.
    super(
        new APIWriterOutputStream(
            new APIWriter(_HandlerObject.requireNonNull(outWriter)),
            Charset.defaultCharset()
        )
    );
  }

}
