/*
 * Adapts a library _IOutStream to java.io.OutputStream and adds write overloads that take a level
 * as their first argument and pass it through. The inherited write methods all route through those
 * overloads with level 300, while flush, close and unbox go straight to the wrapped stream.
 */
package nut.java.portable.lib.common.io.core;

import java.io.OutputStream;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

@API
@APIClass
public class APIOutputStream extends OutputStream implements _I, _IBoxed<_IOutStream> {
    private final _IOutStream internalOutStream;

    public APIOutputStream(_IOutStream internalOutStream) {
        this.internalOutStream = internalOutStream;
    }

    public void write(int level, int b) {
        internalOutStream.write(level, b);
    }

    public void write(int level, byte[] b) {
        internalOutStream.write(level, b);
    }

    public void write(int level, byte[] b, int off, int len) {
        internalOutStream.write(level, b, off, len);
    }

    @Override
    public _IOutStream unbox() {
        return internalOutStream;
    }

    @Override
    public void write(int b) {
        // Code that reaches this object as a plain OutputStream cannot choose a level. To write at
        // a level other than 300, it must call one of the level-taking overloads directly.
        write(300, b);
    }

    @Override
    public void write(byte[] b) {
        write(300, b);
    }

    @Override
    public void write(byte[] b, int offset, int length) {
        write(300, b, offset, length);
    }

    @Override
    public void flush() {
        internalOutStream.flush();
    }

    @Override
    public void close() {
        internalOutStream.close();
    }
}
