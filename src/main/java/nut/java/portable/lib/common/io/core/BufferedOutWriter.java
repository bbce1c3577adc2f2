package nut.java.portable.lib.common.io.core;

import java.io.BufferedWriter;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.reflect.common.API;

/**
 * The {@link BufferedOutWriter} is the buffered writer
 * of the characters into the target {@link _IOutWriter}.
 */
@API
public class BufferedOutWriter extends CommonOutWriter<BufferedWriter> {

  public BufferedOutWriter(final _IOutWriter writer) {
    this(writer, _L_HandlerIO.numberOfCharacters());
  }

  public BufferedOutWriter(final _IOutWriter writer, final int initialSize) {
    // A null writer is rejected first, and initialSize must be positive. Chars reach the target at
    // level 300.
    super(new BufferedWriter(new APIWriter(_HandlerObject.requireNonNull(writer)), initialSize));
  }
}
