/*
 * Wraps a java.nio CharsetDecoder so decoding works on the library's ByteBuffer and CharBuffer
 * wrappers: arguments are unboxed on the way in, and results are boxed as CharBuffer, CoderResult
 * or CodingErrorAction on the way out. The one-shot decode goes through the shared DECODER
 * function, which turns a CharacterCodingException into a NutCharacterCodingException. The
 * three-argument decode and flush instead return a CoderResult and leave error handling to the
 * caller. Configuration methods wrap whatever the java.nio call returns, which is that same
 * decoder, so the old and new wrappers share one state.
 */
package nut.java.portable.lib.common.io.core;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.exception.NutCharacterCodingException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;

@API
public class CharsetDecoder extends _Object implements _IBoxed<java.nio.charset.CharsetDecoder> {

    private final java.nio.charset.CharsetDecoder internalCharsetDecoder;
    /**
     * Stateless and shared by every instance: the decoder to run is passed as the first argument
     * on each call.
     */
    private static final _IBiFunction<java.nio.charset.CharsetDecoder, ByteBuffer, CharBuffer> DECODER = TryFunctions.biFunction(java.nio.charset.CharsetDecoder::decode, ExceptionTransformers.sourceMessage(Clazz.ofLazy(CharacterCodingException.class), NutCharacterCodingException::new));

    public CharsetDecoder(final java.nio.charset.CharsetDecoder internalCharsetDecoder) {
        this.internalCharsetDecoder = internalCharsetDecoder;
    }

    public float averageCharsPerByte() {
        return internalCharsetDecoder.averageCharsPerByte();
    }

    /**
     * decoding errors are thrown as a {@link NutCharacterCodingException}
     */
    public nut.java.portable.lib.common.buffer.CharBuffer decode(final nut.java.portable.lib.common.buffer.ByteBuffer in) {
        // This is an entire java.nio decoding operation: the decoder is reset, every remaining
        // byte of in is consumed and the output is flushed. It should not be called while an
        // incremental decode on the same decoder is still in progress.
        return new nut.java.portable.lib.common.buffer.CharBuffer(DECODER.exec(internalCharsetDecoder, _HandlerObject.requireNonNull(in).unbox()));
    }

    public CoderResult decode(final nut.java.portable.lib.common.buffer.ByteBuffer in, nut.java.portable.lib.common.buffer.CharBuffer out, boolean endOfInput) {
        _HandlerObject.requireAllNonNull(in, out, endOfInput);
        // Incremental step: pass endOfInput false for each chunk and true for the last one, then
        // call flush. Bytes of an incomplete sequence stay unread in in until more input arrives.
        return new CoderResult(internalCharsetDecoder.decode(in.unbox(), out.unbox(), endOfInput));
    }

    public CoderResult flush(nut.java.portable.lib.common.buffer.CharBuffer out) {
        return new CoderResult(internalCharsetDecoder.flush(_HandlerObject.requireNonNull(out).unbox()));
    }

    public boolean isAutoDetecting() {
        return internalCharsetDecoder.isAutoDetecting();
    }

    public CodingErrorAction malformedInputAction() {
        return new CodingErrorAction(internalCharsetDecoder.malformedInputAction());
    }

    public float maxCharsPerByte() {
        return internalCharsetDecoder.maxCharsPerByte();
    }

    public CharsetDecoder onMalformedInput(final CodingErrorAction newAction) {
        return new CharsetDecoder(internalCharsetDecoder.onMalformedInput(newAction.unbox()));
    }

    public CharsetDecoder onUnmappableCharacter(final CodingErrorAction newAction) {
        return new CharsetDecoder(internalCharsetDecoder.onUnmappableCharacter(newAction.unbox()));
    }

    public String replacement() {
        return internalCharsetDecoder.replacement();
    }

    public CharsetDecoder replaceWith(String newReplacement) {
        return new CharsetDecoder(internalCharsetDecoder.replaceWith(newReplacement));
    }

    public CharsetDecoder reset() {
        return new CharsetDecoder(internalCharsetDecoder.reset());
    }

    public CodingErrorAction unmappableCharacterAction() {
        return new CodingErrorAction(internalCharsetDecoder.unmappableCharacterAction());
    }


    @Override
    public java.nio.charset.CharsetDecoder unbox() {
        return internalCharsetDecoder;
    }
}
