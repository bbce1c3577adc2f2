package nut.java.portable.lib.common.io.core;

import java.io.ByteArrayOutputStream;

import nut.java.portable.lib.common.lite.io.core._L_ICharset;
import nut.java.portable.reflect.common.API;

/**
 * {@link ByteArrayOutStream} implements an output stream in which the
 * data is written into a byte array. The buffer automatically grows as data
 * is written to it.
 * The data can be retrieved using {@link #toByteArray()} and
 * {@link #toString(_L_ICharset)}.
 */
@API
public class ByteArrayOutStream extends CommonOutStream<ByteArrayOutputStream> {

  public ByteArrayOutStream() {
    super(new ByteArrayOutputStream());
  }

  public ByteArrayOutStream(final int size) {
    // A negative size throws IllegalArgumentException. The buffer still grows past size as needed.
    super(new ByteArrayOutputStream(size));
  }

  @Override
  public String toString(final _L_ICharset charset) {
    return internalOutputStream.toString(charset.unbox());
  }

  @Override
  public byte[] toByteArray() {
    return internalOutputStream.toByteArray();
  }

  @Override
  public long size() {
    return internalOutputStream.size();
  }

  @Override
  public void reset() {
    // Drops the written bytes but keeps the allocated buffer for reuse.
    internalOutputStream.reset();
  }

  @Override
  public String toString() {
    // Decodes with the default charset. Bytes that are invalid in it become replacement
    // characters.
    return toString(Charset.defaultCharset());
  }
}
