/*
 * Adapts an _IInReader to the CommonInReader base by wrapping it in an APIReader.
 */
package nut.java.portable.lib.common.io.core;

public class BoxedInReader extends CommonInReader<APIReader> {

  public BoxedInReader(final _IInReader reader) {
    super(new APIReader(reader));
  }

}
