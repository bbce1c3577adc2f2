/*
 * Adapts a java.io InputStream to the library's input-stream type by passing it,
 * requireNonNull-checked, to CommonInStream.
 */
package nut.java.portable.lib.common.io.core;

import java.io.InputStream;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.reflect.common.API;

/**
 * Простой поток - читатель
 */
@API
public class JavaInStream extends CommonInStream<InputStream> {

  /**
   * Конструктор
   * @param internalInputStream - поток
   */
  public JavaInStream(final InputStream internalInputStream) {
    super(_HandlerObject.requireNonNull(internalInputStream));
  }

}
