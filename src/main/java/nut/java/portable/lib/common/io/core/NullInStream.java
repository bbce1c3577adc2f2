/*
 * An input stream that is at end of stream from the start, for callers that need an input with no
 * data.
 */
package nut.java.portable.lib.common.io.core;

import java.io.InputStream;

import nut.java.portable.reflect.common.API;

/**
 * Пустой входной поток
 */
@API
public class NullInStream extends CommonInStream<InputStream> {

  /**
   * Конструктор
   */
  public NullInStream() {
    // InputStream.nullInputStream() returns -1 from its first read.
    super(InputStream.nullInputStream());
  }

}
