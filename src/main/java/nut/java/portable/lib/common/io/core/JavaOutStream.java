/*
 * Adapts a java.io OutputStream to the library's output-stream type by passing it,
 * requireNonNull-checked, to CommonOutStream.
 */
package nut.java.portable.lib.common.io.core;

import java.io.OutputStream;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

/**
 * Простой выходной поток
 */
@API
public class JavaOutStream extends CommonOutStream<OutputStream> {

  /**
   * Конструктор
   * @param internalOutputStream - выход
   */
  public JavaOutStream(final OutputStream internalOutputStream) {
    super(_HandlerObject.requireNonNull(internalOutputStream));
  }

}
