/*
 * Wraps another Writer so that each write, flush and close runs inside a try-with-resources block
 * on the NutLock from lock(), then forwards the same call to the wrapped writer. Static
 * TryFunctions wrappers pair each Writer method reference with an IOException-to-NutIOException
 * transformer, so no override declares IOException. Each write holds the lock block for one
 * forwarded call only, so this class does not keep a sequence of separate writes together.
 */
package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.Writer;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.tetra._ITetraConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

/**
 * The {@link APISynchronizedWriter} class is the synchronized wrapper writer.
 */
@API
@APIClass
public class APISynchronizedWriter extends Writer implements _I {
  /**
   * The {@link java.io.Writer#close} function.
   */
  private static final _IConsumer<Writer> CLOSER = TryFunctions.consumer(
      Writer::close,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Writer#flush} function.
   */
  private static final _IConsumer<Writer> FLUSHER = TryFunctions.consumer(
      Writer::flush,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Writer#write} function.
   */
  private static final _IBiConsumer<Writer, Integer> CHAR_WRITER = TryFunctions.biConsumer(
      Writer::write,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Writer#write} function.
   */
  private static final _IBiConsumer<Writer, char[]> CHAR_ARRAY_WRITER = TryFunctions.biConsumer(
      Writer::write,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Writer#write} function.
   */
  private static final _IBiConsumer<Writer, String> STRING_WRITER = TryFunctions.biConsumer(
      Writer::write,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Writer#write} function.
   */
  private static final _ITetraConsumer<Writer, char[], Integer, Integer> CHAR_ARRAY_OFFSET_WRITER = TryFunctions.tetraConsumer(
      Writer::write,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Writer#write} function.
   */
  private static final _ITetraConsumer<Writer, String, Integer, Integer> STRING_OFFSET_WRITER = TryFunctions.tetraConsumer(
      Writer::write,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link NutLock} instance.
   */
  private final NutLock lock = new NutLock();
  /**
   * The internal {@link Writer} instance.
   */
  private final Writer  internalWriter;

  /**
   * {@inheritDoc}
   */
  @Override
  public NutLock getLock() {
    // Returns the final field, so repeated calls give one NutLock instance per wrapper.
    return lock;
  }

  /**
   * The preferable constructor.
   *
   * @param internalWriter - the internal provider.
   */
  public APISynchronizedWriter(
      final Writer internalWriter) {
    super();
    // The wrapped writer is kept as given, and every write, flush and close is forwarded to it.
    this.internalWriter = internalWriter;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final int c) {
    try (NutLock ignored = lock()) {
      // Following the Writer contract, the wrapped writer keeps only the low 16 bits of c, so
      // 0x10041 is written as 0x0041, which is 'A'.
      CHAR_WRITER.perform(internalWriter, c);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final char[] cbuf) {
    try (NutLock ignored = lock()) {
      // Forwards to the wrapped writer's own write(char[]) in one lock block instead of going
      // through this class's offset overload.
      CHAR_ARRAY_WRITER.perform(internalWriter, cbuf);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final String str) {
    try (NutLock ignored = lock()) {
      // The whole string goes out in one forwarded call under a single lock block.
      STRING_WRITER.perform(internalWriter, str);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final String str, final int off, final int len) {
    try (NutLock ignored = lock()) {
      // off and len are boxed to Integer for the tetra consumer, so ("hello", 1, 3) writes "ell",
      // and the bounds checks are left to the wrapped writer.
      STRING_OFFSET_WRITER.perform(internalWriter, str, off, len);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final char[] cbuf, final int off, final int len) {
    try (NutLock ignored = lock()) {
      CHAR_ARRAY_OFFSET_WRITER.perform(internalWriter, cbuf, off, len);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void flush() {
    try (NutLock ignored = lock()) {
      // The flush reaches only as far as the wrapped writer's own flush.
      FLUSHER.perform(internalWriter);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() {
    try (NutLock ignored = lock()) {
      // Closes only the wrapped writer, and later calls still forward to it.
      CLOSER.perform(internalWriter);
    }
  }
}
