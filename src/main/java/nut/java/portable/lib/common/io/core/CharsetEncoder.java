/*
 * Wraps a java.nio CharsetEncoder so encoding works on the library's CharBuffer and ByteBuffer
 * wrappers: arguments are unboxed on the way in, and results are boxed as ByteBuffer, CoderResult
 * or CodingErrorAction on the way out. The one-shot encode goes through the shared ENCODER
 * function, which turns a CharacterCodingException into a NutCharacterCodingException. The
 * three-argument encode and flush instead report their state through CoderResult. Setters such as
 * onMalformedInput, replaceWith and reset wrap the value java.nio returns, which is the same
 * encoder, so every wrapper made this way shares one encoder state.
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
public class CharsetEncoder extends _Object implements _IBoxed<java.nio.charset.CharsetEncoder> {

    private final java.nio.charset.CharsetEncoder internalCharsetEncoder;
    /**
     * Stateless and shared by every instance: the encoder to run is passed as the first argument
     * on each call.
     */
    private static final _IBiFunction<java.nio.charset.CharsetEncoder, CharBuffer, ByteBuffer> ENCODER = TryFunctions.biFunction(java.nio.charset.CharsetEncoder::encode, ExceptionTransformers.sourceMessage(Clazz.ofLazy(CharacterCodingException.class), NutCharacterCodingException::new));

    public CharsetEncoder(final java.nio.charset.CharsetEncoder internalCharsetEncoder) {
        this.internalCharsetEncoder = internalCharsetEncoder;
    }

    public float averageBytesPerChar() {
        return internalCharsetEncoder.averageBytesPerChar();
    }

    /**
     * java.nio may modify the encoder's state while answering, so neither canEncode overload
     * should be called during an encode operation that is in progress.
     */
    public boolean canEncode(char c) {
        return internalCharsetEncoder.canEncode(c);
    }

    public boolean canEncode(String s) {
        return internalCharsetEncoder.canEncode(s);
    }

    /**
     * encoding errors are thrown as a {@link NutCharacterCodingException}
     */
    public nut.java.portable.lib.common.buffer.ByteBuffer encode(final nut.java.portable.lib.common.buffer.CharBuffer in) {
        // This is an entire java.nio encoding operation (reset, encode all remaining chars of in,
        // flush), so it should not be mixed with an incremental encode on the same encoder.
        return new nut.java.portable.lib.common.buffer.ByteBuffer(ENCODER.exec(internalCharsetEncoder, _HandlerObject.requireNonNull(in).unbox()));
    }

    public CoderResult encode(final nut.java.portable.lib.common.buffer.CharBuffer in, nut.java.portable.lib.common.buffer.ByteBuffer out, boolean endOfInput) {
        _HandlerObject.requireAllNonNull(in, out, endOfInput);
        // Incremental step: pass endOfInput false for each chunk and true for the last one, then
        // call flush. An OVERFLOW result means out is full and must be drained before calling
        // again.
        return new CoderResult(internalCharsetEncoder.encode(in.unbox(), out.unbox(), endOfInput));
    }

    public CoderResult flush(nut.java.portable.lib.common.buffer.ByteBuffer out) {
        return new CoderResult(internalCharsetEncoder.flush(_HandlerObject.requireNonNull(out).unbox()));
    }

    public boolean isLegalReplacement(final byte[] buffer) {
        return internalCharsetEncoder.isLegalReplacement(buffer);
    }

    public CodingErrorAction malformedInputAction() {
        return new CodingErrorAction(internalCharsetEncoder.malformedInputAction());
    }

    public float maxBytesPerChar() {
        return internalCharsetEncoder.maxBytesPerChar();
    }

    public CharsetEncoder onMalformedInput(final CodingErrorAction newAction) {
        return new CharsetEncoder(internalCharsetEncoder.onMalformedInput(_HandlerObject.requireNonNull(newAction).unbox()));
    }

    public CharsetEncoder onUnmappableCharacter(final CodingErrorAction newAction) {
        return new CharsetEncoder(internalCharsetEncoder.onUnmappableCharacter(_HandlerObject.requireNonNull(newAction).unbox()));
    }

    public byte[] replacement() {
        return internalCharsetEncoder.replacement();
    }

    /**
     * java.nio throws IllegalArgumentException for a replacement that isLegalReplacement would
     * reject, so check it first with untrusted bytes.
     */
    public CharsetEncoder replaceWith(byte[] newReplacement) {
        return new CharsetEncoder(internalCharsetEncoder.replaceWith(newReplacement));
    }

    public CharsetEncoder reset() {
        return new CharsetEncoder(internalCharsetEncoder.reset());
    }

    public CodingErrorAction unmappableCharacterAction() {
        return new CodingErrorAction(internalCharsetEncoder.unmappableCharacterAction());
    }


    @Override
    public java.nio.charset.CharsetEncoder unbox() {
        return internalCharsetEncoder;
    }
}
