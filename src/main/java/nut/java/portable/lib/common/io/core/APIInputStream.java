/*
 * Adapts a library _IInStream to java.io.InputStream. Each override passes its call and arguments
 * unchanged to the stream given at construction, and unbox hands that same stream back. None of
 * the overrides declares IOException, so any failure comes from whatever the wrapped stream throws
 * unchecked.
 */
package nut.java.portable.lib.common.io.core;

import java.io.InputStream;
import java.io.OutputStream;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

@API
@APIClass
public class APIInputStream extends InputStream implements _I, _IBoxed<_IInStream> {
    /**
     * Set once in the constructor and never replaced. Every method reads through it, so a null
     * passed in fails only when a method is first called.
     */
    private final _IInStream internalInStream;

    public APIInputStream(_IInStream internalInStream) {
        this.internalInStream = internalInStream;
    }

    @Override
    public _IInStream unbox() {
        return internalInStream;
    }

    @Override
    public int read() {
        return internalInStream.read();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        return internalInStream.read(b, off, len);
    }

    @Override
    public boolean markSupported() {
        return internalInStream.markSupported();
    }

    @Override
    public void mark(int readLimit) {
        internalInStream.mark(readLimit);
    }

    @Override
    public int read(byte[] b) {
        return internalInStream.read(b);
    }

    @Override
    public byte[] readAllBytes() {
        return internalInStream.readAllBytes();
    }

    @Override
    public byte[] readNBytes(int len) {
        return internalInStream.readNBytes(len);
    }

    @Override
    public int readNBytes(byte[] b, int off, int len) {
        return internalInStream.readNBytes(b, off, len);
    }

    @Override
    public long skip(long n) {
        return internalInStream.skip(n);
    }

    @Override
    public void skipNBytes(long n) {
        internalInStream.skipNBytes(n);
    }

    @Override
    public int available() {
        return internalInStream.available();
    }

    @Override
    public void reset() {
        internalInStream.reset();
    }

    @Override
    public long transferTo(OutputStream out) {
        // The caller's java.io.OutputStream is wrapped in a new JavaOutStream before it reaches
        // the wrapped stream. The count that call returns is passed back unchanged.
        return internalInStream.transferTo(new JavaOutStream(out));
    }

    @Override
    public void close() {
        internalInStream.close();
    }
}
