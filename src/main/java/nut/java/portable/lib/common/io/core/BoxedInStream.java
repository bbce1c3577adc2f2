/*
 * Adapts an _IInStream to CommonInStream by wrapping it in an APIInputStream.
 */
package nut.java.portable.lib.common.io.core;

public class BoxedInStream extends CommonInStream<APIInputStream> {
  public BoxedInStream(_IInStream stream) {
    super(new APIInputStream(stream));
  }
}
