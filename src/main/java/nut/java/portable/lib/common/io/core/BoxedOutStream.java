/*
 * Adapts an _IOutStream to CommonOutStream by wrapping it in an APIOutputStream.
 */
package nut.java.portable.lib.common.io.core;

public class BoxedOutStream extends CommonOutStream<APIOutputStream> {
  public BoxedOutStream(_IOutStream stream) {
    super(new APIOutputStream(stream));
  }
}
