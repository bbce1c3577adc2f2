/*
 * Adapts a library _IInReader to java.io.Reader by forwarding each call to the reader given at
 * construction, and unbox returns that reader. Two methods convert their argument first: the
 * java.nio CharBuffer target is wrapped in the library CharBuffer, and the Writer passed to
 * transferTo is wrapped in a JavaOutWriter.
 */
package nut.java.portable.lib.common.io.core;

import java.io.Reader;
import java.io.Writer;
import java.nio.CharBuffer;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

@API
@APIClass
public class APIReader extends Reader implements _I, _IBoxed<_IInReader> {
    /**
     * Never reassigned, so every call on this adapter, close included, acts on the same underlying
     * reader.
     */
    private final _IInReader internalInReader;

    public APIReader(_IInReader internalInReader) {
        this.internalInReader = internalInReader;
    }

    @Override
    public _IInReader unbox() {
        return internalInReader;
    }

    @Override
    public int read(CharBuffer target) {
        return internalInReader.read(new nut.java.portable.lib.common.buffer.CharBuffer(target));
    }

    @Override
    public int read(char[] cbuf, int off, int len) {
        return internalInReader.read(cbuf, off, len);
    }

    @Override
    public int read() {
        return internalInReader.read();
    }

    @Override
    public int read(char[] cbuf) {
        return internalInReader.read(cbuf);
    }

    @Override
    public long skip(long n) {
        return internalInReader.skip(n);
    }

    @Override
    public boolean ready() {
        return internalInReader.ready();
    }

    @Override
    public boolean markSupported() {
        return internalInReader.markSupported();
    }

    @Override
    public void mark(int readAheadLimit) {
        internalInReader.mark(readAheadLimit);
    }

    @Override
    public void reset() {
        internalInReader.reset();
    }

    @Override
    public long transferTo(Writer out) {
        // A new JavaOutWriter is built on each call, and the caller's Writer is reached only
        // through it. The transferred count is returned as the wrapped reader reports it.
        return internalInReader.transferTo(new JavaOutWriter(out));
    }

    @Override
    public void close() {
        internalInReader.close();
    }
}
