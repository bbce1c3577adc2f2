package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import nut.java.portable.lib.common.buffer.ByteBuffer;
import nut.java.portable.lib.common.buffer.CharBuffer;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.exception.NutCharacterCodingException;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.tetra._ITetraConsumer;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

/**
 * This is a {@link OutputStream} that receives bytes, decodes them with the charset specified while constructing the
 * object, and writes the decoded characters to a {@link Writer}.
 */
@API
@APIClass
public class APIWriterOutputStream extends OutputStream implements _I {
  /**
   * The {@link java.io.Writer#flush} function.
   */
  private static final _IConsumer<Writer> FLUSHER = TryFunctions.consumer(
      Writer::flush,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Writer#close} function.
   */
  private static final _IConsumer<Writer> CLOSER  = TryFunctions.consumer(
      Writer::close,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * The {@link java.io.Writer#write} copying function.
   */
  private static final _ITetraConsumer<Writer, char[], Integer, Integer> CHAR_ARRAY_OFFSET_WRITER = TryFunctions.tetraConsumer(
      Writer::write,
      ExceptionTransformers.sourceMessage(
          Clazz.ofLazy(IOException.class),
          NutIOException::new));
  /**
   * Destination writer.
   */
  private final Writer         internalWriter;
  /**
   * Charset to be used for decoding.
   */
  private final Charset        charset;
  /**
   * The {@link CharsetDecoder} instance for the {@link Charset} to use.
   */
  private final CharsetDecoder decoder;
  /**
   * Input buffer, where the to-be-decoded bytes are held.
   */
  private final ByteBuffer in;
  /**
   * Output buffer, to hold the decoded chars before writing them to the {@link Writer}.
   */
  private final CharBuffer out;

  /**
   * The preferable constructor, that constructs {@link APIWriterOutputStream} instance
   * from required {@link Writer} instance and {@link Charset} instance.
   *
   * @param internalWriter - the internal {@link Writer} instance.
   * @param charset        - the used {@link Charset}.
   */
  public APIWriterOutputStream(
      final Writer internalWriter,
      final Charset charset) {
    super();
    this.internalWriter = internalWriter;
    // Only the charset is checked for null. A null writer fails at the first flush.
    this.charset = _HandlerObject.requireNonNull(charset);
    this.decoder = charset.newDecoder();
    this.in = ByteBuffer.allocate(_L_HandlerIO.numberOfBytes());
    // Sized for the worst case of one full input buffer: numberOfBytes() times maxCharsPerByte.
    // For example, 4096 bytes at 1.0 gives 4096 chars; the cast truncates any fraction.
    this.out = CharBuffer.allocate((int) (_L_HandlerIO.numberOfBytes() * decoder.maxCharsPerByte()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final int b) {
    // Only the low 8 bits of b are kept, per the OutputStream contract.
    writeToBuffer(_HandlerArray.asBytes((byte) b), 0, 1);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final byte[] buffer) {
    writeToBuffer(buffer, 0, _HandlerArray.length(buffer));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final byte[] buffer, final int offset, final int length) {
    writeToBuffer(buffer, offset, length);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void flush() {
    // endOfInput false keeps a trailing incomplete byte sequence buffered for later bytes. The
    // writer is flushed even if decoding throws.
    try {
      flushBuffer(false);
    } finally {
      FLUSHER.perform(internalWriter);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() {
    try {
      // endOfInput true makes the decoder treat trailing incomplete bytes as malformed. The writer
      // is closed even if that throws.
      flushBuffer(true);
    } finally {
      CLOSER.perform(internalWriter);
    }
  }

  /**
   * Writes the {@code buffer} into input buffer with capacity-related flushing.
   *
   * @param buffer - source buffer,
   * @param offset - the start offset in the buffer,
   * @param length - the bytes length to put into wrapping input buffer.
   */
  protected void writeToBuffer(
      final byte[] buffer,
      int offset,
      int length) {
    // Copies at most in.remaining() bytes per pass and decodes as soon as the input buffer is
    // full. For example, 10 free bytes and 25 to write: 10 are copied, then decoded, then the rest
    // go into the freed room. A zero or negative length writes nothing.
    while (length > 0) {
      int remaining;
      in.put(buffer, offset, remaining = _HandlerInteger.min(length, this.in.remaining()));
      offset += remaining;
      length -= remaining;
      if (this.in.isExhausted())
        flushBuffer(false);
    }
  }

  /**
   * Flushes the wrapping input buffer into wrapping {@link Writer} instance.
   *
   * @param endOfInput - whether the end of input is reached.
   */
  protected void flushBuffer(final boolean endOfInput) {
    CoderResult result;
    ByteBuffer in;
    int n;
    do {
      // Decodes only the filled part of the input buffer, from 0 to its position.
      result = decoder.decode(in = this.in.slice(0, this.in.position()), out, endOfInput);
      // n is the number of bytes consumed this pass. A value of 0 with a full input buffer means
      // no progress was made.
      n = in.position();
      this.in.rewind();
      // Moves the undecoded remainder back to the front, so a multi-byte sequence split across
      // writes is completed by later bytes.
      this.in.put(in);

      // A decoder may be flushed only after a decode with endOfInput true.
      if (endOfInput)
        decoder.flush(out);

      // All decoded chars are written, then out is emptied. The loop repeats while out overflowed
      // before the input was used up.
      CHAR_ARRAY_OFFSET_WRITER.perform(internalWriter, out.array(), 0, out.position());
      out.rewind();
    } while (result.isOverflow());

    // 1. At the end of input no more data can come, so any decoding error is final.
    // 2. Otherwise, a decoding error is final too, and so is a full input buffer from which nothing could be decoded.
    if (endOfInput ? result.isError() : result.isError() || n == 0 && this.in.isExhausted())
      throw _HandlerException.newInstance(
          NutCharacterCodingException::new,
          in.slice(0, in.position()).toHexString(),
          charset.name());
  }
}
