/*
 * Adapts a wrapped java.io.InputStream, obtained from unbox(), to the _IIn contract for byte data.
 * Each stream call that declares IOException is routed through a static TryFunctions adapter
 * paired with a transformer built from NutIOException's constructor, so the defaults declare no
 * checked exception. mark and markSupported call the stream directly. Char reads and readString
 * are not overridden and keep throwing from _IIn. transferTo copies in chunks sized by
 * _L_HandlerIO.numberOfBytes().
 */
package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.InputStream;

import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.io.core._L_IInStream;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IToIntBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IToLongBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._IToIntTetraFunction;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;

@API
public interface _IInStream extends _IIn, _L_IInStream {

    _IConsumer<InputStream> CLOSER = TryFunctions.consumer(
            InputStream::close,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IConsumer<InputStream> RESETTER = TryFunctions.consumer(
            InputStream::reset,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    /**
     * InputStream.skipNBytes either skips exactly n bytes or throws, with EOFException when input
     * ends first; SKIPPER, by contrast, is best effort.
     */
    _IBiConsumer<InputStream, Long> N_BYTES_SKIPPER = TryFunctions.biConsumer(
            InputStream::skipNBytes,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    /**
     * InputStream.available is only an estimate of the bytes readable without blocking, not the
     * remaining length.
     */
    _IToIntFunction<InputStream> AVAILABLE = TryFunctions.toIntFunction(
            InputStream::available,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IFunction<InputStream, byte[]> ALL_BYTES_READER = TryFunctions.function(
            InputStream::readAllBytes,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IToLongBiFunction<InputStream, Long> SKIPPER = TryFunctions.toLongBiFunction(
            InputStream::skip,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    
    _IToIntFunction<InputStream> BYTE_READER = TryFunctions.toIntFunction(
            InputStream::read,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    
    _IToIntBiFunction<InputStream, byte[]> BYTE_ARRAY_READER = TryFunctions.toIntBiFunction(
            InputStream::read,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    
    /**
     * InputStream.readNBytes(int) reads until it has len bytes or the stream ends, so the returned
     * array can be shorter than len.
     */
    _IBiFunction<InputStream, Integer, byte[]> N_BYTES_BYTE_ARRAY_READER = TryFunctions.biFunction(
            InputStream::readNBytes,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );    
    
    _IToIntTetraFunction<InputStream, byte[], Integer, Integer> BYTE_ARRAY_OFFSET_READER = TryFunctions.toIntTetraFunction(
            InputStream::read,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    
    /**
     * The array form of readNBytes blocks until it has length bytes or the stream ends, and it
     * returns the count, giving 0 rather than -1 at the end.
     */
    _IToIntTetraFunction<InputStream, byte[], Integer, Integer> N_BYTES_BYTE_ARRAY_OFFSET_READER = TryFunctions.toIntTetraFunction(
            InputStream::readNBytes,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );

    /**
     * Uses the same chunked copy as the Reader transferTo, and the result is the sum of positive
     * read counts: for example, chunks of 8, 8 and 5 bytes give 21.
     */
    default long transferTo(_IOutStream out) {
        var n = 0L;
        var buffer = new byte[_L_HandlerIO.numberOfBytes()];
        int read;
        // The check runs before the first read, so a null target consumes no input.
        _HandlerObject.requireNonNull(out);
        while ((read = read(buffer)) != -1) {
            out.write(buffer, 0, read);
            n = n + read;
        }
        return n;
    }
    
    @Override
    default int available() {
        return AVAILABLE.exec(unbox());
    }

    @Override
    default void close() {
        CLOSER.perform(unbox());
    }

    @Override
    default void mark(int readLimit) {
        // This is called directly because InputStream.mark declares no checked exception, and
        // whether the mark has any effect depends on markSupported.
        unbox().mark(readLimit);
    }

    @Override
    default boolean markSupported() {
        return unbox().markSupported();
    }

    @Override
    default int read() {
        // Returns the next byte as a value from 0 to 255, or -1 at the end of the stream.
        return BYTE_READER.exec(unbox());
    }

    @Override
    default int read(byte[] buffer) {
        return BYTE_ARRAY_READER.exec(unbox(), buffer);
    }

    @Override
    default int read(byte[] buf, int offset, int length) {
        return BYTE_ARRAY_OFFSET_READER.exec(unbox(), buf, offset,   length);
    }

    @Override
    default byte[] readAllBytes()  {
        return ALL_BYTES_READER.exec(unbox());
    }

    @Override
    default int readNBytes(byte[] buf, int offset, int length)  {
        // Differs from read(byte[], int, int), which may return after fewer bytes and returns -1
        // at the end.
        return N_BYTES_BYTE_ARRAY_OFFSET_READER.exec(unbox(), buf, offset, length);
    }

    @Override
    default byte[] readNBytes(int len)  {
        return N_BYTES_BYTE_ARRAY_READER.exec(unbox(), len);
    }

    @Override
    default void reset() {
        RESETTER.perform(unbox());
    }

    @Override
    default long skip(long n)  {
        // InputStream.skip may skip fewer than n bytes and returns the count actually skipped, so
        // use skipNBytes when an exact skip is required.
        return SKIPPER.exec(unbox(), n);
    }

    @Override
    default void skipNBytes(long n) {
        N_BYTES_SKIPPER.perform(unbox(), n);
    }

    @Override
    default boolean isBinary() {
        // This makes isText from _IIn false for every stream-based input.
        return true;
    }
    
}
