/*
 * Turns characters pulled from a Reader into a byte stream by encoding them with the given
 * charset's encoder. Chars are read into the in buffer and encoded into the out buffer, and bytes
 * are then copied from out to the caller. Whatever either buffer has not consumed is moved to its
 * front for the next call, and every read and skip path goes through readFromBuffer.
 */
package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.CharBuffer;

import nut.java.portable.lib.common.buffer.ByteBuffer;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerLong;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.bi._IToIntBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

@API
@APIClass
public class APIReaderInputStream extends InputStream implements _I {

    /**
     * These wrap Reader methods that declare IOException so they can be called from overrides that
     * declare no checked exception. Failures go through the transformer built from IOException and
     * NutIOException's constructor.
     */
    private static final _IConsumer<Reader> CLOSER = TryFunctions.consumer(Reader::close, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    private static final _IToIntBiFunction<Reader, CharBuffer> CHAR_BUFFER_READER = TryFunctions.toIntBiFunction(Reader::read, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    private final Reader internalReader;
    private final CharsetEncoder encoder;
    private final nut.java.portable.lib.common.buffer.CharBuffer in;
    private final ByteBuffer out;

    public APIReaderInputStream(Reader internalReader, Charset charset) {
        this.internalReader = internalReader;
        encoder = charset.newEncoder();
        in = nut.java.portable.lib.common.buffer.CharBuffer.allocate(_L_HandlerIO.numberOfCharacters());
        // Sized so that one full in buffer fits after encoding: numberOfCharacters times
        // maxBytesPerChar. For example, 1024 chars with UTF-8, at 3.0 bytes per char, give 3072
        // bytes.
        out = ByteBuffer.allocate((int) (_L_HandlerIO.numberOfCharacters() * encoder.maxBytesPerChar()));
    }

    @Override
    public int read() {
        return readFromBuffer();
    }

    @Override
    public int read(byte[] buffer) {
        return readFromBuffer(buffer, 0, _HandlerArray.length(buffer));
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        return readFromBuffer(buffer, offset, length);
    }

    @Override
    public long skip(long n) {
        long remaining = n;
        byte[] buffer = new byte[_L_HandlerIO.numberOfBytes()];
        if (n <= 0) return 0;
        long i;
        // Each pass asks for the smaller of remaining and the scratch size. With n = 10 and an
        // 8-byte scratch, it reads 8, then 2, and returns 10. At end of stream it returns only the
        // bytes actually skipped.
        while ((i = readFromBuffer(buffer, 0, (int) _HandlerLong.min(remaining, _HandlerArray.length(buffer)))) != -1) {
            if ((remaining -= i) == 0) {
                return n - remaining;
            }
        }
        return n - remaining;
    }

    @Override
    public int available() {
        return 0;
    }

    @Override
    public void close() {
        CLOSER.perform(internalReader);
    }

    protected int readFromBuffer(byte[] buffer, int offset, int length) {
        int n = 0;
        do {
            // The reader is touched only once out has no pending bytes, and out.position() counts
            // the bytes still waiting.
            if (out.position() == 0) {
                if (CHAR_BUFFER_READER.exec(internalReader, in.unbox()) == -1) {
                    // At end of input, bytes already copied during this call are returned first,
                    // and -1 comes from the next call.
                    return n > 0 ? n : -1;
                }
                nut.java.portable.lib.common.buffer.CharBuffer in;
                // Encoding with endOfInput false lets the encoder leave unfinished chars in the
                // slice. Rewinding in and putting the slice back moves those leftovers to the
                // front, ahead of the next read.
                encoder.encode(in = this.in.slice(0, this.in.position()), out, false);
                this.in.rewind();
                this.in.put(in);
            }

            ByteBuffer out = this.out.slice(0, this.out.position());
            for (; n < length && out.position() < this.out.position(); n++) {
                buffer[offset + n] = out.get();
            }
            // This compacts the bytes in the same way: bytes not copied because length was reached
            // move to the front of out and are served first next time.
            this.out.rewind();
            this.out.put(out);
        } while (n < length);
        return n;
    }

    protected int readFromBuffer() {
        byte[] buffer = new byte[1];
        // The mask stops a byte of value 0xFF from looking like end of stream: byte -1 becomes
        // 255, so only real end of stream yields -1.
        return readFromBuffer(buffer, 0, 1) == -1 ? -1 : buffer[0] & 0xFF;
    }
}
