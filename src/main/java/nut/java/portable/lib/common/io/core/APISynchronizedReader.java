/*
 * Wraps another Reader so that each public operation runs inside a try-with-resources block on the
 * NutLock returned by lock(), then forwards to the same operation on the wrapped reader. The
 * forwarding goes through static function objects built by TryFunctions. Each one pairs a Reader
 * method reference with a transformer from IOException to NutIOException, which is why none of the
 * overrides declare IOException. Those static functions hold no per-instance state, so the wrapped
 * reader and the lock field are the only state a wrapper carries.
 */
package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.CharBuffer;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IToIntBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IToLongBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._IToIntTetraFunction;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

/**
 * The {@link APISynchronizedReader} class is the synchronized wrapper reader.
 */
@API
@APIClass
public class APISynchronizedReader extends Reader implements _I {
  /**
   * The {@link java.io.Reader#close} function.
   */
  private static final _IConsumer<Reader> CLOSER = TryFunctions.consumer(
      Reader::close,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#reset} function.
   */
  private static final _IConsumer<Reader> RESETTER = TryFunctions.consumer(
      Reader::reset,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#mark} function.
   */
  private static final _IBiConsumer<Reader, Integer> MARKER = TryFunctions.biConsumer(
      Reader::mark,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#ready} function.
   */
  private static final _IPredicate<Reader> READY = TryFunctions.predicate(
      Reader::ready,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#markSupported} function.
   */
  private static final _IPredicate<Reader> SUPPORTED_MARKER = TryFunctions.predicate(
      Reader::markSupported,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#skip} function.
   */
  private static final _IToLongBiFunction<Reader, Long> SKIPPER = TryFunctions.toLongBiFunction(
      Reader::skip,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#transferTo} function.
   */
  private static final _IToLongBiFunction<Reader, Writer> TRANSFERRER = TryFunctions.toLongBiFunction(
      Reader::transferTo,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#read} function.
   */
  private static final _IToIntFunction<Reader> CHAR_READER = TryFunctions.toIntFunction(
      Reader::read,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#read} function.
   */
  private static final _IToIntBiFunction<Reader, CharBuffer> CHAR_BUFFER_READER = TryFunctions.toIntBiFunction(
      Reader::read,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#read} function.
   */
  private static final _IToIntBiFunction<Reader, char[]> CHAR_ARRAY_READER = TryFunctions.toIntBiFunction(
      Reader::read,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Reader#read} function.
   */
  private static final _IToIntTetraFunction<Reader, char[], Integer, Integer> CHAR_ARRAY_OFFSET_READER = TryFunctions.toIntTetraFunction(
      Reader::read,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link NutLock} instance.
   */
  private final NutLock lock = new NutLock();
  /**
   * The internal {@link Reader} instance.
   */
  private final Reader  internalReader;

  /**
   * {@inheritDoc}
   */
  @Override
  public NutLock getLock() {
    // Returns the final field created with the object, so repeated calls give the same NutLock
    // instance for the life of this wrapper.
    return lock;
  }

  /**
   * The preferable constructor.
   *
   * @param internalReader - the internal provider.
   */
  public APISynchronizedReader(final Reader internalReader) {
    super();
    // The wrapped reader is kept as given and every operation is forwarded to it, so reading it
    // directly bypasses this wrapper's lock blocks while moving the same read position.
    this.internalReader = internalReader;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int read(final CharBuffer target) {
    try (NutLock ignored = lock()) {
      // The CharBuffer is passed straight through: the wrapped reader fills it and advances its
      // position, and its returned count, or -1 at end of stream, comes back unchanged.
      return CHAR_BUFFER_READER.exec(internalReader, target);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int read() {
    try (NutLock ignored = lock()) {
      // Returns the wrapped reader's single char as 0 to 65535, or -1 at end of stream, as the
      // Reader contract defines.
      return CHAR_READER.exec(internalReader);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int read(final char[] cbuf) {
    try (NutLock ignored = lock()) {
      // Forwards to the wrapped reader's own read(char[]) rather than to this class's
      // three-argument override, so only one lock block is entered per call.
      return CHAR_ARRAY_READER.exec(internalReader, cbuf);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public long skip(final long n) {
    try (NutLock ignored = lock()) {
      // n is boxed to Long to fit the two-argument function, and the count actually skipped can be
      // less than n.
      return SKIPPER.exec(internalReader, n);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean ready() {
    try (NutLock ignored = lock()) {
      // The answer is only a snapshot once the lock block exits, because another call may read
      // from the wrapped reader afterwards.
      return READY.test(internalReader);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean markSupported() {
    try (NutLock ignored = lock()) {
      // Reports the wrapped reader's own capability, since mark and reset below are forwarded to
      // it unchanged.
      return SUPPORTED_MARKER.test(internalReader);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void mark(final int readAheadLimit) {
    try (NutLock ignored = lock()) {
      // readAheadLimit is boxed to Integer for the two-argument consumer, and the mark itself
      // lives in the wrapped reader.
      MARKER.perform(internalReader, readAheadLimit);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void reset() {
    try (NutLock ignored = lock()) {
      // A failed reset, such as one with no mark set, surfaces through the IOException transformer
      // instead of as a checked exception.
      RESETTER.perform(internalReader);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public long transferTo(final Writer out) {
    try (NutLock ignored = lock()) {
      // The lock block spans the whole copy until the wrapped reader is exhausted, not one chunk
      // at a time, and the result is the total number of chars transferred.
      return TRANSFERRER.exec(internalReader, out);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int read(final char[] cbuf, final int off, final int len) {
    try (NutLock ignored = lock()) {
      // off and len are boxed to Integer for the tetra function, and their bounds are checked by
      // the wrapped reader, not here.
      return CHAR_ARRAY_OFFSET_READER.exec(internalReader, cbuf, off, len);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() {
    try (NutLock ignored = lock()) {
      // Closes only the wrapped reader, and later calls on this wrapper still enter the lock block
      // and forward to it.
      CLOSER.perform(internalReader);
    }
  }
}
