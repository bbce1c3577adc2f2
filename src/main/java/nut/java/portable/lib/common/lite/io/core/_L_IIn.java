/*
 * Declares a closeable input source that may be binary or text. It offers byte and char array
 * reads with optional offset and count, whole-string and whole-byte reads, skipping, and mark and
 * reset positioning. Its close is redeclared without a throws clause, so callers need not catch
 * checked exceptions.
 */
package nut.java.portable.lib.common.lite.io.core;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IAutoCloseable;

public interface _L_IIn extends
        _L_I,
        _IAutoCloseable {

    // -- State --

    boolean isBinary();

    boolean isText();

    // -- Read --

    int read(byte[] output);

    int read(byte[] output, int offset, int len);

    int read(char[] jreBuf);

    int read(char[] jreBuf, int jreOffset, int jreCount);

    String readString();

    byte[] readNBytes(int amount);

    int readNBytes(byte[] data, int jreOffset, int jreCount);

    byte[] readAllBytes();

    // -- Skip --

    void skipNBytes(long amount);

    long skip(long amount);

    // -- Position --

    void reset();

    int read();

    boolean markSupported();

    void mark(int offset);

    // -- Closeable --

    @Override
    void close();

}
