/*
 * Makes every InputStream operation on a wrapped stream run under one per-instance lock. Each
 * override takes the lock and runs a prebuilt static function that calls the matching InputStream
 * method, then returns its result. Those functions let IOException-declaring methods run inside
 * overrides that declare no checked exceptions, with failures passed through a transformer built
 * from IOException and NutIOException's constructor. The static functions hold no state, so all
 * instances share them.
 */
package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IToIntBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IToLongBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._IToIntTetraFunction;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;

@API
@APIClass
public class APISynchronizedInputStream extends InputStream implements _I {

    /**
     * These functions take no stream of their own; each call receives internalInputStream as its
     * first argument, so one set serves every instance.
     */
    private static final _IConsumer<InputStream> CLOSER = TryFunctions.consumer(InputStream::close, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    private static final _IConsumer<InputStream> RESETTER = TryFunctions.consumer(InputStream::reset, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    /**
     * mark's int and skipNBytes' long are boxed to Integer and Long when passed, because the
     * bi-consumer types take objects.
     */
    private static final _IBiConsumer<InputStream, Integer> MARKER = TryFunctions.biConsumer(InputStream::mark, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    private static final _IBiConsumer<InputStream, Long> N_BYTES_SKIPPER = TryFunctions.biConsumer(InputStream::skipNBytes, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    private static final _IPredicate<InputStream> SUPPORTED_MARKER = TryFunctions.predicate(InputStream::markSupported, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    private static final _IToIntFunction<InputStream> AVAILABLE = TryFunctions.toIntFunction(InputStream::available, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    private static final _IFunction<InputStream, byte[]> ALL_BYTES_READER = TryFunctions.function(InputStream::readAllBytes, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    private static final _IToLongBiFunction<InputStream, Long> SKIPPER = TryFunctions.toLongBiFunction(InputStream::skip, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    private static final _IToLongBiFunction<InputStream, OutputStream> TRANSFERRER = TryFunctions.toLongBiFunction(InputStream::transferTo, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    /**
     * The same InputStream::read reference resolves to a different overload in each field. The
     * arity of the target type picks it: no argument here, byte[] in the bi-function, and byte[],
     * offset and length in the tetra-function.
     */
    private static final _IToIntFunction<InputStream> BYTE_READER = TryFunctions.toIntFunction(InputStream::read, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    private static final _IToIntBiFunction<InputStream, byte[]> BYTE_ARRAY_READER = TryFunctions.toIntBiFunction(InputStream::read, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    private static final _IBiFunction<InputStream, Integer, byte[]> N_BYTES_BYTE_ARRAY_READER = TryFunctions.biFunction(InputStream::readNBytes, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    private static final _IToIntTetraFunction<InputStream, byte[], Integer, Integer> BYTE_ARRAY_OFFSET_READER = TryFunctions.toIntTetraFunction(InputStream::read, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    /**
     * Unlike the plain offset read, readNBytes keeps reading until len bytes arrive or the stream
     * ends. The lock is therefore held for that whole wait.
     */
    private static final _IToIntTetraFunction<InputStream, byte[], Integer, Integer> N_BYTES_BYTE_ARRAY_OFFSET_READER = TryFunctions.toIntTetraFunction(InputStream::readNBytes, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    /**
     * One lock per wrapper, created with it. Two wrappers around the same stream do not exclude
     * each other.
     */
    private final NutLock lock = new NutLock();
    private final InputStream internalInputStream;

    /**
     * Returns the same lock object that every method of this instance takes.
     */
    @Override
    public NutLock getLock() {
        return lock;
    }

    public APISynchronizedInputStream(InputStream internalInputStream) {
        this.internalInputStream = internalInputStream;
    }

    @Override
    public int read() {
        // lock() is used through try-with-resources, so the NutLock it returns is closed on every
        // exit path, including when the wrapped stream throws.
        try(NutLock ignored = lock()) {
            return BYTE_READER.exec(internalInputStream);
        }
    }

    @Override
    public int read(byte[] b) {
        try(NutLock ignored = lock()) {
            return BYTE_ARRAY_READER.exec(internalInputStream, b);
        }
    }

    @Override
    public int read(byte[] b, int off, int len) {
        try(NutLock ignored = lock()) {
            return BYTE_ARRAY_OFFSET_READER.exec(internalInputStream, b, off, len);
        }
    }

    @Override
    public byte[] readAllBytes() {
        // The lock stays held until the stream is drained, so other threads calling any method
        // here wait for the whole read.
        try(NutLock ignored = lock()) {
            return ALL_BYTES_READER.exec(internalInputStream);
        }
    }

    @Override
    public byte[] readNBytes(int len) {
        try(NutLock ignored = lock()) {
            return N_BYTES_BYTE_ARRAY_READER.exec(internalInputStream, len);
        }
    }

    @Override
    public int readNBytes(byte[] b, int off, int len) {
        try(NutLock ignored = lock()) {
            return N_BYTES_BYTE_ARRAY_OFFSET_READER.exec(internalInputStream, b, off, len);
        }
    }

    @Override
    public long skip(long n) {
        try(NutLock ignored = lock()) {
            return SKIPPER.exec(internalInputStream, n);
        }
    }

    /**
     * skip returns how many bytes were skipped, while skipNBytes returns nothing and relies on the
     * wrapped stream's skipNBytes for a short stream.
     */
    @Override
    public void skipNBytes(long n) {
        try(NutLock ignored = lock()) {
            N_BYTES_SKIPPER.perform(internalInputStream, n);
        }
    }

    @Override
    public int available() {
        try(NutLock ignored = lock()) {
            return AVAILABLE.exec(internalInputStream);
        }
    }

    @Override
    public void close() {
        try(NutLock ignored = lock()) {
            CLOSER.perform(internalInputStream);
        }
    }

    @Override
    public void mark(int readLimit) {
        try(NutLock ignored = lock()) {
            // mark and reset each take the lock separately, so another thread's read can fall
            // between them and move the position that reset later returns to.
            MARKER.perform(internalInputStream, readLimit);
        }
    }

    @Override
    public void reset() {
        try(NutLock ignored = lock()) {
            RESETTER.perform(internalInputStream);
        }
    }

    @Override
    public boolean markSupported() {
        try(NutLock ignored = lock()) {
            return SUPPORTED_MARKER.test(internalInputStream);
        }
    }

    @Override
    public long transferTo(OutputStream out) {
        try(NutLock ignored = lock()) {
            // Only this stream is locked for the whole transfer. The destination out is written
            // without any lock from this class.
            return TRANSFERRER.exec(internalInputStream, out);
        }
    }
}
