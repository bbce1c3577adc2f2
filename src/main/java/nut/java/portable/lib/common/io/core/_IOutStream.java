/*
 * Routes byte output to a wrapped OutputStream, but only when the level given to each write passes
 * isTriggeringLevel; otherwise the bytes go to an APINullOutputStream. Each write picks its target
 * with unbox(level), wraps it in a Box created with the IDLE option, and writes inside
 * try-with-resources, so Box.close runs after every write, including one that throws. The java.io
 * calls are made through the shared TryFunctions constants, so none of the default methods
 * declares IOException. The stream is binary, and size and reset are not supported.
 */
package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.OutputStream;

import nut.java.portable.lib.common.aca.StandardACABoxOption;
import nut.java.portable.lib.common.aca._IACABox;
import nut.java.portable.lib.common.aca._IACABoxOption;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.io.core._L_IOutStream;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.tetra._ITetraConsumer;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;

@API
public interface _IOutStream extends _IOut, _L_IOutStream {

    /**
     * Each constant wraps one OutputStream operation with TryFunctions and a sourceMessage
     * transformer built from IOException and NutIOException::new; every default method below calls
     * these instead of the stream directly.
     */
    _IConsumer<OutputStream> CLOSER = TryFunctions.consumer(OutputStream::close,
                                                            ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                NutIOException::new));
    _IConsumer<OutputStream> FLUSHER = TryFunctions.consumer(OutputStream::flush,
                                                             ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                 NutIOException::new));
    _IBiConsumer<OutputStream, Integer> BYTE_WRITER = TryFunctions.biConsumer(OutputStream::write,
                                                                              ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                                  NutIOException::new));
    _IBiConsumer<OutputStream, byte[]> BYTE_ARRAY_WRITER = TryFunctions.biConsumer(OutputStream::write,
                                                                                   ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                                       NutIOException::new));
    _ITetraConsumer<OutputStream, byte[], Integer, Integer> BYTE_ARRAY_OFFSET_WRITER = TryFunctions.tetraConsumer(OutputStream::write,
                                                                                                                  ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                                                                      NutIOException::new));

    class Box extends _Object implements _IACABox<OutputStream> {
        /**
         * Unlike the interface-level FLUSHER, this one is keyed on Exception and builds a
         * NutException, and it is used only when a Box closes.
         */
        private final static _IConsumer<OutputStream> FLUSHER = TryFunctions.consumer(OutputStream::flush,
                                                                                      ExceptionTransformers.sourceMessage(Clazz.ofLazy(Exception.class),
                                                                                                                          NutException::new));
        private final OutputStream outputStream;

        private final _IACABoxOption option;

        public Box(OutputStream outputStream, _IACABoxOption option) {
            this.outputStream = outputStream;
            this.option = option;
        }

        public OutputStream outputStream() {
            return outputStream;
        }

        @Override
        public _IACABoxOption option() {
            return option;
        }

        @Override
        public OutputStream unbox() {
            return outputStream;
        }

        /**
         * Both steps depend on the box option through the _IACABox helpers: the close step runs
         * first, then the flush runs only when the option includes _IOut.BoxOption.FLUSH.
         */
        @Override
        public void close() {
            closeIfEnabled();
            performIfOption(FLUSHER, _IOut.BoxOption.FLUSH);
        }
    }

    /**
     * Every write in this interface boxes its target through this method, so all of them share the
     * IDLE option.
     */
    default Box box(OutputStream outputStream) {
        return new Box(outputStream, StandardACABoxOption.IDLE);
    }

    @Override
    default void close() {
        CLOSER.perform(unbox());
    }

    @Override
    default void flush() {
        FLUSHER.perform(unbox());
    }

    @Override
    default boolean isBinary() {
        return true;
    }

    /**
     * Neither size nor reset has a meaning for a plain output stream, so both throw; the cast is
     * needed because _HandlerException.newInstance is not typed as
     * NutUnsupportedOperationException.
     */
    @Override
    default long size() {
        throw (NutUnsupportedOperationException) _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    default void reset() {
        throw (NutUnsupportedOperationException) _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    /**
     * The try-with-resources block makes Box.close run after the array write whether or not the
     * write throws.
     */
    @Override
    default void write(int level, byte[] buffer) {
        try (Box box = box(unbox(level))) {
            BYTE_ARRAY_WRITER.perform(box.outputStream(), buffer);
        }
    }

    /**
     * Offset and length go straight to OutputStream.write(byte[], int, int), so their range checks
     * come from the stream.
     */
    @Override
    default void write(int level, byte[] buffer, int offset, int length) {
        try (Box box = box(unbox(level))) {
            BYTE_ARRAY_OFFSET_WRITER.perform(box.outputStream(), buffer, offset, length);
        }
    }

    /**
     * OutputStream.write(int) writes only the low eight bits, so 0x1FF is written as 0xFF.
     */
    @Override
    default void write(int level, int b) {
        try (Box box = box(unbox(level))) {
            BYTE_WRITER.perform(box.outputStream(), b);
        }
    }

    /**
     * Level filtering happens here alone: a triggering level returns the wrapped stream, and any
     * other level returns a new APINullOutputStream, so a write below the threshold reaches
     * nothing shared.
     */
    @Override
    default OutputStream unbox(int level) {
        if (isTriggeringLevel(level)) {
            return unbox();
        }
        else {
            return new APINullOutputStream();
        }
    }
}
