/*
 * Routes character output to a wrapped Writer, but only when the level given to each write passes
 * isTriggeringLevel; otherwise the text goes to an APINullWriter. Each primitive write picks its
 * target with unbox(level), wraps it in a Box created with the IDLE option, and writes inside
 * try-with-resources, so Box.close runs after every write, including one that throws. The Object,
 * format and writeln variants first build one String with _HandlerString and then hand it to
 * write(level, String). As a result, each call opens exactly one box. The java.io calls go through
 * shared TryFunctions constants, so no default method declares IOException.
 */
package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.Writer;

import nut.java.portable.lib.common.aca.StandardACABoxOption;
import nut.java.portable.lib.common.aca._IACABox;
import nut.java.portable.lib.common.aca._IACABoxOption;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.tetra._ITetraConsumer;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;

@API
public interface _IOutWriter extends _IOut, _L_IOutWriter {

    /**
     * Each constant wraps one Writer operation with TryFunctions and a sourceMessage transformer
     * built from IOException and NutIOException::new; the default methods call these rather than
     * the Writer directly.
     */
    _IConsumer<Writer> CLOSER = TryFunctions.consumer(Writer::close,
                                                      ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                          NutIOException::new));
    _IConsumer<Writer> FLUSHER = TryFunctions.consumer(Writer::flush,
                                                       ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                           NutIOException::new));
    _IBiConsumer<Writer, Integer> CHAR_WRITER = TryFunctions.biConsumer(Writer::write,
                                                                        ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                            NutIOException::new));
    _IBiConsumer<Writer, char[]> CHAR_ARRAY_WRITER = TryFunctions.biConsumer(Writer::write,
                                                                             ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                                 NutIOException::new));
    _IBiConsumer<Writer, String> STRING_WRITER = TryFunctions.biConsumer(Writer::write,
                                                                         ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                             NutIOException::new));
    _ITetraConsumer<Writer, char[], Integer, Integer> CHAR_ARRAY_OFFSET_WRITER = TryFunctions.tetraConsumer(Writer::write,
                                                                                                             ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                                                                 NutIOException::new));
    _ITetraConsumer<Writer, String, Integer, Integer> STRING_OFFSET_WRITER = TryFunctions.tetraConsumer(Writer::write,
                                                                                                        ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class),
                                                                                                                                            NutIOException::new));

    class Box extends _Object implements _IACABox<Writer> {
        /**
         * This flusher is separate from the interface constant: it is keyed on Exception, builds a
         * NutException, and runs only when a Box closes.
         */
        private final static _IConsumer<Writer> FLUSHER = TryFunctions.consumer(Writer::flush,
                                                                                ExceptionTransformers.sourceMessage(Clazz.ofLazy(Exception.class),
                                                                                                                    NutException::new));
        private final Writer writer;

        private final _IACABoxOption option;

        public Box(Writer writer, _IACABoxOption option) {
            this.writer = writer;
            this.option = option;
        }

        public Writer writer() {
            return writer;
        }

        @Override
        public _IACABoxOption option() {
            return option;
        }

        @Override
        public Writer unbox() {
            return writer;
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
     * Every write in this interface boxes its target here, so all of them share the IDLE option.
     */
    default Box box(Writer writer) {
        return new Box(writer, StandardACABoxOption.IDLE);
    }

    /**
     * Reports false, which marks this as the character-based counterpart of the binary stream
     * interface.
     */
    @Override
    default boolean isBinary() {
        return false;
    }

    @Override
    default void close() {
        CLOSER.perform(unbox());
    }

    @Override
    default void flush() {
        FLUSHER.perform(unbox());
    }

    /**
     * The try-with-resources block makes Box.close run after the write whether or not the write
     * throws.
     */
    @Override
    default void write(int level, String s) {
        try (Box box = box(unbox(level))) {
            STRING_WRITER.perform(box.writer(), s);
        }
    }

    @Override
    default void write(int level, String s, int offset, int length) {
        // Writer.write(String, int, int) takes an offset and a length, not an end index; for
        // "abcdef" with offset 1 and length 3 it writes "bcd".
        try (Box box = box(unbox(level))) {
            STRING_OFFSET_WRITER.perform(box.writer(), s, offset, length);
        }
    }

    @Override
    default void write(int level, char[] cbuffer) {
        try (Box box = box(unbox(level))) {
            CHAR_ARRAY_WRITER.perform(box.writer(), cbuffer);
        }
    }

    @Override
    default void write(int level, char[] cbuffer, int offset, int length) {
        try (Box box = box(unbox(level))) {
            CHAR_ARRAY_OFFSET_WRITER.perform(box.writer(), cbuffer, offset, length);
        }
    }

    /**
     * Writer.write(int) keeps only the low 16 bits, so 0x1F600 is written as the single char
     * 0xF600.
     */
    @Override
    default void write(int level, int i) {
        try (Box box = box(unbox(level))) {
            CHAR_WRITER.perform(box.writer(), i);
        }
    }

    /**
     * Converts the object to text first, then passes it to the String overload, which makes the
     * level check and opens the box.
     */
    @Override
    default void write(int level, Object o) {
        write(level, _HandlerString.valueOf(o));
    }

    /**
     * The formatting is done before the level check, so the format string and arguments are
     * processed even when the level does not trigger.
     */
    @Override
    default void writeFormat(int level, String format, Object... args) {
        write(level, _HandlerString.format(format, args));
    }

    /**
     * The line is built by appending _HandlerString.newline() to the text, and the result goes out
     * in one write(level, String) call, so the text and the newline cannot be split across two
     * boxes.
     */
    @Override
    default void writeln(int level, char[] cbuffer) {
        write(level, _HandlerString.newInstance(cbuffer) + _HandlerString.newline());
    }

    @Override
    default void writeln(int level, char[] cbuffer, int offset, int length) {
        write(level, _HandlerString.newInstance(cbuffer, offset, length) + _HandlerString.newline());
    }

    /**
     * The cast to char drops the high bits before the conversion, so 0x10041 becomes 'A' followed
     * by the newline.
     */
    @Override
    default void writeln(int level, int i) {
        write(level, _HandlerString.valueOf((char) i) + _HandlerString.newline());
    }

    @Override
    default void writeln(int level, String s) {
        write(level, s + _HandlerString.newline());
    }

    @Override
    default void writeln(int level, String s, int offset, int length) {
        // The substring end is offset + length; with offset 2 and length 3 it covers indexes 2 to
        // 4.
        write(level, _HandlerString.substring(s, offset, offset + length) + _HandlerString.newline());
    }

    @Override
    default void writeln(int level, Object o) {
        write(level, _HandlerString.valueOf(o) + _HandlerString.newline());
    }

    @Override
    default void writelnFormat(int level, String format, Object... args) {
        write(level, _HandlerString.format(format, args) + _HandlerString.newline());
    }

    /**
     * Level filtering happens here alone: a triggering level returns the wrapped Writer, and any
     * other level returns a new APINullWriter.
     */
    @Override
    default Writer unbox(int level) {
        if (isTriggeringLevel(level)) {
            return unbox();
        }
        else {
            return new APINullWriter();
        }
    }
}
