/*
 * Wraps a java.nio.CharBuffer in the same pattern as ByteBuffer. Calls that act on the wrapped
 * buffer return this wrapper through select with true. duplicate, slice, subSequence and
 * asReadOnlyBuffer return new wrappers around new nio buffers that share content. It adds
 * char-sequence helpers that work relative to the current position, and read, which copies
 * characters into another wrapper.
 */
package nut.java.portable.lib.common.buffer;

import java.io.IOException;

import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.bi._IToIntBiFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.reflect.common.API;

@API
public class CharBuffer extends CommonBuffer<java.nio.CharBuffer, CharBuffer> implements _IComparable<CharBuffer> {
    /**
     * Adapts CharBuffer.read, which declares IOException, into an int function that declares none;
     * an IOException becomes a NutIOException carrying the source message.
     */
    private static final _IToIntBiFunction<java.nio.CharBuffer, java.nio.CharBuffer> READER = TryFunctions.toIntBiFunction(java.nio.CharBuffer::read, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));
    
    /**
     * get() advances the position by one and throws BufferUnderflowException when nothing remains,
     * while get(index) reads at an absolute index without moving it.
     */
    public char get() {
        return internalBuffer.get();
    }
    
    public char get(int index) {
        return internalBuffer.get(index);
    }
    
    public CharBuffer get(char[] dst) {
        return select(internalBuffer.get(dst), true);
    }
    
    public CharBuffer get(char[] dst, int offset, int length) {
        return select(internalBuffer.get(dst, offset, length), true);
    }
    
    public CharBuffer get(int index, char[] dst) {
        return select(internalBuffer.get(index, dst), true);
    }
    
    public CharBuffer get(int index, char[] dst, int offset, int length) {
        return select(internalBuffer.get(index, dst, offset, length), true);
    }
    
    public CharBuffer(java.nio.CharBuffer internalBuffer) {
        super(internalBuffer);
    }
    
    public static CharBuffer allocate(int capacity) {
        return new CharBuffer(java.nio.CharBuffer.allocate(capacity));
    }
    
    public static CharBuffer wrap(char[] array) {
        return new CharBuffer(java.nio.CharBuffer.wrap(array));
    }
    
    public static CharBuffer wrap(char[] array, int offset, int length) {
        return new CharBuffer(java.nio.CharBuffer.wrap(array, offset, length));
    }
    
    /**
     * A buffer that wraps a String is read-only, so put, append and compact on it throw
     * ReadOnlyBufferException, and array() fails. For wrap(s, 2, 5), position is 2 and limit is 5.
     */
    public static CharBuffer wrap(String s) {
        return new CharBuffer(java.nio.CharBuffer.wrap(s));
    }
    
    public static CharBuffer wrap(String s, int start, int end) {
        return new CharBuffer(java.nio.CharBuffer.wrap(s, start, end));
    }
    
    public CharBuffer put(char c) {
        return select(internalBuffer.put(c), true);
    }
    
    public CharBuffer put(int index, char c) {
        return select(internalBuffer.put(index, c), true);
    }
    
    public CharBuffer put(char[] src) {
        return select(internalBuffer.put(src), true);
    }
    
    public CharBuffer put(char[] src, int offset, int length) {
        return select(internalBuffer.put(src, offset, length), true);
    }
    
    public CharBuffer put(String src) {
        return select(internalBuffer.put(src), true);
    }
    
    public CharBuffer put(String src, int start, int end) {
        return select(internalBuffer.put(src, start, end), true);
    }
    
    public CharBuffer put(CharBuffer src) {
        return select(internalBuffer.put(src.unbox()), true);
    }
    
    /**
     * Absolute bulk copy from src at offset into this buffer at index; neither position changes.
     */
    public CharBuffer put(int index, CharBuffer src, int offset, int length) {
        return select(internalBuffer.put(index, src.internalBuffer, offset, length), true);
    }
    
    public CharBuffer put(int index, char[] src, int offset, int length) {
        return select(internalBuffer.put(index, src, offset, length), true);
    }
    
    public CharBuffer put(int index, char[] src) {
        return select(internalBuffer.put(index, src), true);
    }
    
    public CharBuffer asReadOnlyBuffer() {
        return select(internalBuffer.asReadOnlyBuffer(), false);
    }
    
    /**
     * Moves the chars between position and limit to the start, then sets position to their count
     * and limit to capacity. With position 3 and limit 8, five chars move and position becomes 5,
     * ready for more puts.
     */
    public CharBuffer compact() {
        return select(internalBuffer.compact(), true);
    }
    
    /**
     * start and end count from the current position. The new buffer shares content, with its
     * position and limit at those offsets.
     */
    public CharBuffer subSequence(int start, int end) {
        return select(internalBuffer.subSequence(start, end), false);
    }
    
    public CharBuffer append(char c) {
        return select(internalBuffer.append(c), true);
    }
    
    public CharBuffer append(String s) {
        return select(internalBuffer.append(s), true);
    }
    
    public CharBuffer append(String s, int start, int end) {
        return select(internalBuffer.append(s, start, end), true);
    }
    
    /**
     * index counts from the current position, so with position 4, charAt(0) returns the char at
     * absolute index 4; length() is the remaining count.
     */
    public char charAt(int index) {
        return internalBuffer.charAt(index);
    }
    
    public int length() {
        return internalBuffer.length();
    }
    
    /**
     * Returns the first relative index where the remaining chars differ, the shorter remaining
     * length when one is a prefix of the other, or -1 when they match.
     */
    public int mismatch(CharBuffer that) {
        return internalBuffer.mismatch(that.unbox());
    }
    
    public boolean isEmpty() {
        return internalBuffer.isEmpty();
    }
    
    /**
     * Copies as many chars as fit from this buffer into target, advancing both positions, and
     * returns that count, or -1 when this buffer has nothing remaining.
     */
    public int read(CharBuffer target) {
        return READER.exec(this.internalBuffer, target.internalBuffer);
    }
    
    @Override
    public CharBuffer select(java.nio.CharBuffer internalBuffer, boolean returnThis) {
        return returnThis ? this : new CharBuffer(internalBuffer);
    }
    
    @Override
    public int compareTo(CharBuffer o) {
        return internalBuffer.compareTo(o.internalBuffer);
    }
    
    @Override
    public char[] array() {
        return internalBuffer.array();
    }
    
    @Override
    public CharBuffer duplicate() {
        return select(internalBuffer.duplicate(), false);
    }
    
    @Override
    public CharBuffer slice() {
        return select(internalBuffer.slice(), false);
    }
    
    @Override
    public CharBuffer slice(int index, int length) {
        return select(internalBuffer.slice(index, length), false);
    }
    
    @Override
    public CharBuffer position(int newPosition) {
        return select(internalBuffer.position(newPosition), true);
    }
    
    @Override
    public CharBuffer clear() {
        return select(internalBuffer.clear(), true);
    }
    
    @Override
    public CharBuffer flip() {
        return select(internalBuffer.flip(), true);
    }
    
    @Override
    public CharBuffer limit(int newLimit) {
        return select(internalBuffer.limit(newLimit), true);
    }
    
    @Override
    public CharBuffer mark() {
        return select(internalBuffer.mark(), true);
    }
    
    @Override
    public CharBuffer reset() {
        return select(internalBuffer.reset(), true);
    }
    
    @Override
    public CharBuffer rewind() {
        return select(internalBuffer.rewind(), true);
    }
}
