/*
 * Adapts an _IOutWriter to CommonOutWriter through an APIWriter, whose plain Writer calls write at
 * level 300.
 */
package nut.java.portable.lib.common.io.core;

public class BoxedOutWriter extends CommonOutWriter<APIWriter> {

  public BoxedOutWriter(final _IOutWriter writer) {
    super(new APIWriter(writer));
  }

}
