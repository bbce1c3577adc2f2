/*
 * Declares a closeable output sink, binary or text, with plain, formatted and line-terminated
 * writes of bytes, chars, strings, ints and objects. Each unlevelled write, writeln and format
 * call has a counterpart taking a leading int level. The sink itself carries a level through
 * getLevel and setLevel, and adds isTriggeringLevel and concreteLevel queries; how a level gates
 * output is left to implementations. It converts to a char array, a byte array, or a string in a
 * given _L_ICharset.
 */
package nut.java.portable.lib.common.lite.io.core;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IAutoCloseable;

public interface _L_IOut extends
        _L_I,
        _IAutoCloseable {

    // -- Configuration --

    int getLevel();

    void setLevel(int l);

    char[] toCharArray();

    byte[] toByteArray();

    String toString(_L_ICharset charset);

    // -- State --

    boolean isBinary();

    boolean isText();

    long size();

    void reset();

    boolean isTriggeringLevel(int level);

    boolean isShared();

    int concreteLevel();

    // -- Write --

    void write(byte[] data);

    void write(byte[] data, int offset, int len);

    void write(char[] data);

    void write(char[] data, int offset, int len);

    /**
     * Here the single int is the data itself; in write(int l, int data) under Control, the first
     * int is the level.
     */
    void write(int data);

    void write(String data);

    void write(String data, int offset, int len);

    void write(Object data);

    void writeFormat(String format, Object... args);

    // -- Level --

    void write(int l, byte[] data);

    void write(int l, byte[] data, int offset, int len);

    void write(int l, char[] data);

    void write(int l, char[] data, int offset, int len);

    void write(int l, String data);

    void write(int l, String data, int offset, int len);

    void write(int l, Object data);

    void writeFormat(int l, String format, Object... args);

    // -- Line --

    void writeln(char[] data);

    void writeln(char[] data, int offset, int len);

    void writeln(int data);

    void writeln(String data);

    void writeln(String data, int offset, int len);

    void writeln(Object data);

    void writelnFormat(String format, Object... args);

    // -- Level Line --

    void writeln(int l, char[] data);

    void writeln(int l, char[] data, int offset, int len);

    void writeln(int l, int data);

    void writeln(int l, String data);

    void writeln(int l, String data, int offset, int len);

    void writeln(int l, Object data);

    void writelnFormat(int l, String format, Object... args);

    // -- Control --

    void write(int l, int data);

    // -- Flush --

    void flush();

    // -- Closeable --

    @Override
    void close();

}
