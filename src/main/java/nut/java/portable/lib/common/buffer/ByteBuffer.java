/*
 * Wraps a java.nio.ByteBuffer and forwards each call to it, keeping nio position, limit and mark
 * semantics. Calls that act on the wrapped buffer return this wrapper through select with true.
 * duplicate, slice, alignedSlice and asReadOnlyBuffer build new nio buffers that share content,
 * and these get fresh wrappers through select with false. toString and toHexString read the
 * remaining bytes without moving the position.
 */
package nut.java.portable.lib.common.buffer;

import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.reflect.common.API;

@API
public class ByteBuffer extends CommonBuffer<java.nio.ByteBuffer, ByteBuffer> implements _IComparable<ByteBuffer> {
    /**
     * Relative reads such as get(), getInt() and getLong() advance the position by the size read
     * and throw BufferUnderflowException when too few bytes remain. The index overloads read at an
     * absolute index and leave the position alone.
     */
    public byte get() {
        return internalBuffer.get();
    }
    
    public byte get(int index) {
        return internalBuffer.get(index);
    }
    
    public char getChar() {
        return internalBuffer.getChar();
    }
    
    public char getChar(int index) {
        return internalBuffer.getChar(index);
    }
    
    public double getDouble() {
        return internalBuffer.getDouble();
    }
    
    public double getDouble(int index) {
        return internalBuffer.getDouble(index);
    }
    
    public float getFloat() {
        return internalBuffer.getFloat();
    }
    
    public float getFloat(int index) {
        return internalBuffer.getFloat(index);
    }
    
    public int getInt() {
        return internalBuffer.getInt();
    }
    
    public int getInt(int index) {
        return internalBuffer.getInt(index);
    }
    
    public long getLong() {
        return internalBuffer.getLong();
    }
    
    public long getLong(int index) {
        return internalBuffer.getLong(index);
    }
    
    public short getShort() {
        return internalBuffer.getShort();
    }
    
    public short getShort(int index) {
        return internalBuffer.getShort(index);
    }
    
    /**
     * Fills the whole dst array, so dst.length bytes must remain or BufferUnderflowException is
     * thrown; the result is this same wrapper.
     */
    public ByteBuffer get(byte[] dst) {
        return select(internalBuffer.get(dst), true);
    }
    
    public ByteBuffer get(byte[] dst, int offset, int length) {
        return select(internalBuffer.get(dst, offset, length), true);
    }
    
    public ByteBuffer get(int index, byte[] dst) {
        return select(internalBuffer.get(index, dst), true);
    }
    
    public ByteBuffer get(int index, byte[] dst, int offset, int length) {
        return select(internalBuffer.get(index, dst, offset, length), true);
    }
    
    public ByteBuffer(java.nio.ByteBuffer internalBuffer) {
        super(internalBuffer);
    }
    
    public static ByteBuffer allocate(int capacity) {
        return new ByteBuffer(java.nio.ByteBuffer.allocate(capacity));
    }
    
    public static ByteBuffer allocateDirect(int capacity) {
        return new ByteBuffer(java.nio.ByteBuffer.allocateDirect(capacity));
    }
    
    /**
     * The buffer shares the given array, so writes through one show in the other. For wrap(array,
     * 3, 4), position is 3, limit is 7 and capacity stays array.length.
     */
    public static ByteBuffer wrap(byte[] array) {
        return new ByteBuffer(java.nio.ByteBuffer.wrap(array));
    }
    
    public static ByteBuffer wrap(byte[] array, int offset, int length) {
        return new ByteBuffer(java.nio.ByteBuffer.wrap(array, offset, length));
    }
    
    /**
     * Relative puts advance the position and throw BufferOverflowException when the value does not
     * fit. Index puts write at that index and leave the position alone. Every put throws
     * ReadOnlyBufferException on a read-only buffer.
     */
    public ByteBuffer put(byte b) {
        return select(internalBuffer.put(b), true);
    }
    
    public ByteBuffer put(int index, byte b) {
        return select(internalBuffer.put(index, b), true);
    }
    
    /**
     * Absolute bulk copy: length bytes from src, starting at offset, go into this buffer starting
     * at index, and neither buffer's position changes.
     */
    public ByteBuffer put(int index, ByteBuffer src, int offset, int length) {
        return select(internalBuffer.put(index, src.internalBuffer, offset, length), true);
    }
    
    public ByteBuffer put(int index, byte[] src, int offset, int length) {
        return select(internalBuffer.put(index, src, offset, length), true);
    }
    
    public ByteBuffer put(int index, byte[] src) {
        return select(internalBuffer.put(index, src), true);
    }
    
    public ByteBuffer putChar(char value) {
        return select(internalBuffer.putChar(value), true);
    }
    
    public ByteBuffer putChar(int index, char value) {
        return select(internalBuffer.putChar(index, value), true);
    }
    
    public ByteBuffer putDouble(double value) {
        return select(internalBuffer.putDouble(value), true);
    }
    
    public ByteBuffer putDouble(int index, double value) {
        return select(internalBuffer.putDouble(index, value), true);
    }
    
    public ByteBuffer putFloat(float value) {
        return select(internalBuffer.putFloat(value), true);
    }
    
    public ByteBuffer putFloat(int index, float value) {
        return select(internalBuffer.putFloat(index, value), true);
    }
    
    public ByteBuffer putInt(int value) {
        return select(internalBuffer.putInt(value), true);
    }
    
    public ByteBuffer putInt(int index, int value) {
        return select(internalBuffer.putInt(index, value), true);
    }
    
    public ByteBuffer putLong(long value) {
        return select(internalBuffer.putLong(value), true);
    }
    
    public ByteBuffer putLong(int index, long value) {
        return select(internalBuffer.putLong(index, value), true);
    }
    
    public ByteBuffer putShort(short value) {
        return select(internalBuffer.putShort(value), true);
    }
    
    public ByteBuffer putShort(int index, short value) {
        return select(internalBuffer.putShort(index, value), true);
    }
    
    public ByteBuffer put(byte[] src) {
        return select(internalBuffer.put(src), true);
    }
    
    public ByteBuffer put(byte[] src, int offset, int length) {
        return select(internalBuffer.put(src, offset, length), true);
    }
    
    /**
     * Copies all remaining bytes of src and advances the positions of both buffers. A wrapper of
     * this same nio buffer as src raises IllegalArgumentException.
     */
    public ByteBuffer put(ByteBuffer src) {
        return select(internalBuffer.put(src.unbox()), true);
    }
    
    /**
     * Each view shares this buffer's content from the current position and reads values in the
     * wrapped buffer's byte order; for 10 remaining bytes, asIntBuffer has capacity 2.
     */
    public CharBuffer asCharBuffer() {
        return new CharBuffer(internalBuffer.asCharBuffer());
    }
    
    public DoubleBuffer asDoubleBuffer() {
        return new DoubleBuffer(internalBuffer.asDoubleBuffer());
    }
    
    public FloatBuffer asFloatBuffer() {
        return new FloatBuffer(internalBuffer.asFloatBuffer());
    }
    
    public IntBuffer asIntBuffer() {
        return new IntBuffer(internalBuffer.asIntBuffer());
    }
    
    public LongBuffer asLongBuffer() {
        return new LongBuffer(internalBuffer.asLongBuffer());
    }
    
    public ShortBuffer asShortBuffer() {
        return new ShortBuffer(internalBuffer.asShortBuffer());
    }
    
    /**
     * The result shares content but rejects writes; because it is a new nio buffer, it gets a new
     * wrapper instead of this one.
     */
    public ByteBuffer asReadOnlyBuffer() {
        return select(internalBuffer.asReadOnlyBuffer(), false);
    }
    
    public ByteBuffer alignedSlice(int unitSize) {
        return select(internalBuffer.alignedSlice(unitSize), false);
    }
    
    public int alignmentOffset(int index, int unitSize) {
        return internalBuffer.alignmentOffset(index, unitSize);
    }
    
    /**
     * Copies the remaining bytes with an absolute bulk get starting at position, so position and
     * limit are unchanged; with position 2 and limit 6, four bytes are converted.
     */
    public String toHexString() {
        byte[] b = new byte[remaining()];
        internalBuffer.get(internalBuffer.position(), b);
        return _HandlerArray.toHexString(b);
    }
    
    /**
     * True means the nio call changed the wrapped buffer in place and returned it, so this wrapper
     * is reused. False means the call produced a separate nio buffer that needs its own wrapper.
     */
    @Override
    public ByteBuffer select(java.nio.ByteBuffer internalBuffer, boolean returnThis) {
        return returnThis ? this : new ByteBuffer(internalBuffer);
    }
    
    @Override
    public int compareTo(ByteBuffer o) {
        // nio compares the remaining elements of both buffers in order, so position and limit
        // affect the result.
        return internalBuffer.compareTo(o.internalBuffer);
    }
    
    /**
     * Returns the backing array itself, not a copy. It throws UnsupportedOperationException for
     * direct buffers and ReadOnlyBufferException for read-only ones.
     */
    @Override
    public byte[] array() {
        return internalBuffer.array();
    }
    
    @Override
    public ByteBuffer duplicate() {
        return select(internalBuffer.duplicate(), false);
    }
    
    @Override
    public ByteBuffer slice() {
        return select(internalBuffer.slice(), false);
    }
    
    @Override
    public ByteBuffer slice(int index, int length) {
        return select(internalBuffer.slice(index, length), false);
    }
    
    @Override
    public ByteBuffer position(int newPosition) {
        return select(internalBuffer.position(newPosition), true);
    }
    
    /**
     * clear, flip, rewind and reset change only position, limit and mark, never the content; reset
     * throws InvalidMarkException when no mark is set.
     */
    @Override
    public ByteBuffer clear() {
        return select(internalBuffer.clear(), true);
    }
    
    @Override
    public ByteBuffer flip() {
        return select(internalBuffer.flip(), true);
    }
    
    @Override
    public ByteBuffer limit(int newLimit) {
        return select(internalBuffer.limit(newLimit), true);
    }
    
    @Override
    public ByteBuffer mark() {
        return select(internalBuffer.mark(), true);
    }
    
    @Override
    public ByteBuffer reset() {
        return select(internalBuffer.reset(), true);
    }
    
    @Override
    public ByteBuffer rewind() {
        return select(internalBuffer.rewind(), true);
    }
    
    /**
     * Replaces CommonBuffer's nio description with the remaining bytes turned into a String by
     * _HandlerString.newInstance, without moving the position.
     */
    @Override
    public String toString() {
        byte[] b = new byte[internalBuffer.remaining()];
        internalBuffer.get(internalBuffer.position(), b);
        return _HandlerString.newInstance(b);
    }
}
