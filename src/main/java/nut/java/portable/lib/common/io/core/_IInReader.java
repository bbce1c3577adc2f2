/*
 * Adapts a wrapped java.io.Reader, obtained from unbox(), to the _IIn contract by routing each
 * call through one of the static adapter constants. Each adapter is built by TryFunctions with a
 * transformer made from IOException and NutIOException's constructor, so these defaults declare no
 * checked exception. Only char-based reading, mark/reset, skip and readString are provided here,
 * and byte reads fall through to the throwing defaults of _IIn. readString and transferTo drain
 * the reader through read(char[]) in chunks sized by _L_HandlerIO.numberOfCharacters().
 */
package nut.java.portable.lib.common.io.core;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

import nut.java.portable.lib.common.core._IStringManager;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.io.core._L_IInReader;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IToIntBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IToLongBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.lite.function.tetra._IToIntTetraFunction;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;

@API
public interface _IInReader extends _IIn, _L_IInReader {

    /**
     * The adapters take the Reader as their first argument instead of capturing it, so one
     * constant serves every implementation of this interface.
     */
    _IConsumer<Reader> CLOSER = TryFunctions.consumer(
            Reader::close,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IConsumer<Reader> RESETTER = TryFunctions.consumer(
            Reader::reset,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    /**
     * Reader.mark declares IOException, unlike InputStream.mark, which is why marking here goes
     * through an adapter.
     */
    _IBiConsumer<Reader, Integer> MARKER = TryFunctions.biConsumer(
            Reader::mark,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IPredicate<Reader> READY = TryFunctions.predicate(
            Reader::ready,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IToLongBiFunction<Reader, Long> SKIPPER = TryFunctions.toLongBiFunction(
            Reader::skip,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IToIntFunction<Reader> CHAR_READER = TryFunctions.toIntFunction(
            Reader::read,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IToIntBiFunction<Reader, CharBuffer> CHAR_BUFFER_READER = TryFunctions.toIntBiFunction(
            Reader::read,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IToIntBiFunction<Reader, char[]> CHAR_ARRAY_READER = TryFunctions.toIntBiFunction(
            Reader::read,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );
    _IToIntTetraFunction<Reader,char[], Integer, Integer> CHAR_ARRAY_OFFSET_READER = TryFunctions.toIntTetraFunction(
            Reader::read,
            ExceptionTransformers.sourceMessage(
                    Clazz.ofLazy(IOException.class), NutIOException::new
            )
    );

    /**
     * The null check comes before unbox(), so a null target fails there, and the unboxed
     * java.nio.CharBuffer receives the characters.
     */
    default int read(nut.java.portable.lib.common.buffer.CharBuffer target) {
        return CHAR_BUFFER_READER.exec(unbox(), _HandlerObject.requireNonNull(target).unbox());
    }
    
    default long transferTo(_IOutWriter out) {
        var n = 0L;
        // The buffer is allocated before the null check on out, but no input is consumed until
        // that check passes.
        var buffer = new char[_L_HandlerIO.numberOfCharacters()];
        int read;
        _HandlerObject.requireNonNull(out);
        // Only characters actually read are counted: with a 4-char buffer and 10 chars left, reads
        // return 4, 4, 2 and then -1, so 10 chars are written and 10 is returned.
        while ((read = read(buffer)) != -1) {
            out.write(buffer, 0, read);
            n = n + read;
        }
        return n;
    }
    
    @Override
    default void close() {
        CLOSER.perform(unbox());
    }

    @Override
    default void mark(int readLimit) {
        MARKER.perform(unbox(), readLimit);
    }

    @Override
    default boolean markSupported() {
        // This is passed straight to the Reader without an adapter, since Reader.markSupported
        // declares no checked exception.
        return unbox().markSupported();
    }

    @Override
    default int read() {
        return CHAR_READER.exec(unbox());
    }

    @Override
    default int read(char[] cbuffer) {
        return CHAR_ARRAY_READER.exec(unbox(), cbuffer);
    }

    @Override
    default int read(char[] cbuffer, int offset, int length) {
        return CHAR_ARRAY_OFFSET_READER.exec(unbox(), cbuffer, offset, length);
    }

    @Override
    default boolean ready() {
        return READY.test(unbox());
    }

    @Override
    default void reset() {
        RESETTER.perform(unbox());
    }

    @Override
    default long skip(long n) {
        return SKIPPER.exec(unbox(), n);
    }
    
    @Override
    default String readString()  {
        var buffer = new char[_L_HandlerIO.numberOfCharacters()];
        var manager = _HandlerString.factory().newCharArrayStringManager();
        var n = -1;
        // Only the first n chars are appended, because the final chunk usually fills the buffer
        // only partly. A reader already at its end makes no append at all.
        while ( (n = read(buffer)) != -1 )
            manager.append(buffer, 0, n);
        return manager.toString();
    }

    @Override
    default boolean isBinary() {
        // This fixes the type as text, since _IIn derives isText as the negation of this value.
        return false;
    }

}
