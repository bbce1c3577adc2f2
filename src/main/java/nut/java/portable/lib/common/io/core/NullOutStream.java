/*
 * An output stream built over a new APINullOutputStream, with the level handling of
 * CommonOutStream.
 */
package nut.java.portable.lib.common.io.core;

import nut.java.portable.reflect.common.API;

/**
 * Пустой выходной поток
 */
@API
public class NullOutStream extends CommonOutStream<APINullOutputStream> {

  /**
   * Конструктор
   */
  public NullOutStream() {
    // Each NullOutStream builds its own APINullOutputStream.
    super(new APINullOutputStream());
  }

}
