package nut.java.portable.lib.common.io.core;

import java.io.Writer;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

/**
 * Class {@link APIWriter} is the wrapper class over the
 * {@link _IOutWriter} instance.
 * <p> The plain {@link Writer} methods write with the level 300.
 *
 * @see _IOutWriter
 */
@API
@APIClass
public class APIWriter
    extends Writer
    implements _IBoxed<_IOutWriter> {
  /**
   * {@link _IOutWriter} instance.
   */
  private final _IOutWriter internalOutWriter;

  /**
   * @return the level of the wrapped {@link _IOutWriter}.
   */
  public int getLevel() {
    // This class keeps no level of its own; the level lives on the wrapped writer.
    return internalOutWriter.getLevel();
  }

  /**
   * Sets the new level for the wrapped writer.
   *
   * @param level - new level on the destination writer.
   */
  public void setLevel(final int level) {
    // Sets the level on the wrapped instance, not here. It does not change the fixed level 300
    // used by the plain Writer overrides below.
    internalOutWriter.setLevel(level);
  }

  /**
   * The preferable constructor.
   *
   * @param internalOutWriter - the internal writer.
   */
  public APIWriter(
      final _IOutWriter internalOutWriter) {
    super();
    // No null check is made, so a null writer fails on the first call.
    this.internalOutWriter = internalOutWriter;
  }

  /**
   * Writes a portion of an array of characters to the wrapping stream.
   *
   * @param level - the level of logging,
   * @param cbuf  - Array of characters,
   * @param off   - the start offset of the data.
   * @param len   - the number of characters to write.
   */
  public void write(
      final int level,
      final char[] cbuf,
      final int off,
      final int len) {
    internalOutWriter.write(level, cbuf, off, len);
  }

  /**
   * Writes one character with the specified level to the wrapping stream.
   *
   * @param level - the level of logging,
   * @param c     - the character to write.
   */
  public void write(final int level, final int c) {
    internalOutWriter.write(level, c);
  }

  /**
   * Writes the characters array to the wrapping stream.
   *
   * @param level - the level of logging,
   * @param cbuf  - the character array to write.
   */
  public void write(final int level, final char[] cbuf) {
    internalOutWriter.write(level, cbuf);
  }

  /**
   * Writes the string to the wrapping stream.
   *
   * @param level - the level of logging,
   * @param str   - the string to write.
   */
  public void write(final int level, final String str) {
    internalOutWriter.write(level, str);
  }

  /**
   * Writes the substring to the wrapping stream.
   *
   * @param level - the level of logging,
   * @param str   - the string to write,
   * @param off   - the start offset of the substring,
   * @param len   - the length of the substring.
   */
  public void write(
      final int level,
      final String str,
      final int off,
      final int len) {
    internalOutWriter.write(level, str, off, len);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public _IOutWriter unbox() {
    return internalOutWriter;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final char[] cbuf, final int off, final int len) {
    // Plain Writer calls carry no level, so they always use 300 whatever setLevel was given. To
    // write at another level, use the level-taking overloads.
    write(300, cbuf, off, len);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final int c) {
    write(300, c);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final char[] cbuf) {
    write(300, cbuf);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final String str) {
    write(300, str);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(final String str, final int off, final int len) {
    write(300, str, off, len);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void flush() {
    internalOutWriter.flush();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() {
    // Closes the wrapped writer itself, not only this wrapper.
    internalOutWriter.close();
  }
}
