/*
 * Makes every OutputStream operation on a wrapped stream run under one per-instance lock. Each
 * override takes the lock and calls a shared static function that runs the matching OutputStream
 * method on the wrapped stream. Those functions let IOException-declaring methods be called from
 * overrides that declare no checked exceptions.
 */
package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.OutputStream;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.tetra._ITetraConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.APIClass;
import nut.java.portable.reflect.common.AccessPoint;

@API
@APIClass
public class APISynchronizedOutputStream extends OutputStream implements _I {

    /**
     * Each function receives the stream as its first argument and holds no state. The
     * IOException-to-NutIOException transformer decides what a failure becomes.
     */
    private static final _IConsumer<OutputStream> CLOSER = TryFunctions.consumer(OutputStream::close, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    private static final _IConsumer<OutputStream> FLUSHER = TryFunctions.consumer(OutputStream::flush, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    /**
     * The int argument is boxed to Integer for the bi-consumer, while the byte[] and tetra forms
     * pick the other write overloads by arity.
     */
    private static final _IBiConsumer<OutputStream, Integer> BYTE_WRITER = TryFunctions.biConsumer(OutputStream::write, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    private static final _IBiConsumer<OutputStream, byte[]> BYTE_ARRAY_WRITER = TryFunctions.biConsumer(OutputStream::write, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    private static final _ITetraConsumer<OutputStream, byte[], Integer, Integer> BYTE_ARRAY_OFFSET_WRITER = TryFunctions.tetraConsumer(OutputStream::write, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    /**
     * A separate lock per wrapper, so two wrappers over the same stream can still interleave their
     * writes.
     */
    private final NutLock lock = new NutLock();
    private final OutputStream internalOutputStream;

    /**
     * Hands out the lock that every write, flush and close here acquires.
     */
    @AccessPoint
    @Override
    public NutLock getLock() {
        return lock;
    }

    public APISynchronizedOutputStream(OutputStream internalOutputStream) {
        this.internalOutputStream = internalOutputStream;
    }

    @Override
    public void write(byte[] b) {
        // Holding the lock for the whole array means another thread's bytes cannot land inside it
        // through this wrapper. The try-with-resources closes the NutLock even when the write
        // throws.
        try(NutLock ignored = lock()) {
            BYTE_ARRAY_WRITER.perform(internalOutputStream, b);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) {
        try(NutLock ignored = lock()) {
            BYTE_ARRAY_OFFSET_WRITER.perform(internalOutputStream, b, off, len);
        }
    }

    @Override
    public void flush() {
        try(NutLock ignored = lock()) {
            FLUSHER.perform(internalOutputStream);
        }
    }

    @Override
    public void close() {
        try(NutLock ignored = lock()) {
            CLOSER.perform(internalOutputStream);
        }
    }

    @Override
    public void write(int b) {
        try(NutLock ignored = lock()) {
            BYTE_WRITER.perform(internalOutputStream, b);
        }
    }
}
