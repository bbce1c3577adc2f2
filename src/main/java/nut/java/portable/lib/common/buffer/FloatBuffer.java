/*
 * Keeps a java.nio.FloatBuffer in internalBuffer so that this library's code handles float buffers
 * through its own type, and each buffer operation delegates to that nio buffer. select decides
 * what a call returns. With true it returns this wrapper, which happens after puts, bulk gets,
 * compact and changes to position, limit or mark. With false it wraps the new nio buffer made by
 * duplicate, slice or asReadOnlyBuffer. Wrappers from duplicate or slice share content with this
 * one, so writes through either are seen by both.
 */
package nut.java.portable.lib.common.buffer;

import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.reflect.common.API;

/**
 * Buffer with float typed elements.
 * </p>
 * <ul>
 *     <li>java.nio.FloatBuffer</li>
 *     <li>nut.java.portable.lib.common.buffer.FloatBuffer</li>
 * </ul>
 *
 * @see java.nio.FloatBuffer
 */
@API
public class FloatBuffer
        extends CommonBuffer<java.nio.FloatBuffer, FloatBuffer>
        implements _IComparable<FloatBuffer>
{
    public FloatBuffer(java.nio.FloatBuffer internalBuffer)
    {
        super(internalBuffer);
    }

    /**
     * Heap buffer with position 0, limit and capacity both equal to capacity, and every element
     * 0.0f; a negative capacity throws IllegalArgumentException.
     */
    public static FloatBuffer allocate(int capacity)
    {
        return new FloatBuffer(java.nio.FloatBuffer.allocate(capacity));
    }

    public static FloatBuffer wrap(float[] array)
    {
        return new FloatBuffer(java.nio.FloatBuffer.wrap(array));
    }

    public static FloatBuffer wrap(float[] array, int offset, int length)
    {
        return new FloatBuffer(java.nio.FloatBuffer.wrap(array, offset, length));
    }

    /**
     * Writes at position and advances it by one; at limit it throws BufferOverflowException, and
     * on a read-only buffer it throws ReadOnlyBufferException.
     */
    public FloatBuffer put(float d)
    {
        return select(internalBuffer.put(d), true);
    }

    public FloatBuffer put(int index, float d)
    {
        return select(internalBuffer.put(index, d), true);
    }

    public FloatBuffer put(float[] src)
    {
        return select(internalBuffer.put(src), true);
    }

    public FloatBuffer put(float[] src, int offset, int length)
    {
        return select(internalBuffer.put(src, offset, length), true);
    }

    /**
     * Copies all of src's remaining elements, advancing both positions; if they exceed this
     * buffer's remaining space, BufferOverflowException is thrown and nothing moves.
     */
    public FloatBuffer put(FloatBuffer src)
    {
        return select(internalBuffer.put(src.unbox()), true);
    }

    public FloatBuffer put(int index, FloatBuffer src, int offset, int length)
    {
        return select(internalBuffer.put(index, src.internalBuffer, offset, length), true);
    }

    public FloatBuffer put(int index, float[] src, int offset, int length)
    {
        return select(internalBuffer.put(index, src, offset, length), true);
    }

    public FloatBuffer put(int index, float[] src)
    {
        return select(internalBuffer.put(index, src), true);
    }

    public FloatBuffer asReadOnlyBuffer()
    {
        return select(internalBuffer.asReadOnlyBuffer(), false);
    }

    public FloatBuffer compact()
    {
        return select(internalBuffer.compact(), true);
    }

    public int mismatch(FloatBuffer that)
    {
        return internalBuffer.mismatch(that.unbox());
    }

    @Override
    public FloatBuffer select(java.nio.FloatBuffer internalBuffer, boolean returnThis)
    {
        return returnThis ? this : new FloatBuffer(internalBuffer);
    }

    @Override
    public int compareTo(FloatBuffer o)
    {
        // Compares the remaining elements lexicographically; when one run is a prefix of the
        // other, the shorter run is the smaller.
        return internalBuffer.compareTo(o.internalBuffer);
    }

    @Override
    public float[] array()
    {
        return internalBuffer.array();
    }

    @Override
    public FloatBuffer duplicate()
    {
        // New nio buffer over the same contents, whose position, limit and mark start as copies of
        // these but then move independently; false gives it its own wrapper.
        return select(internalBuffer.duplicate(), false);
    }

    @Override
    public FloatBuffer slice()
    {
        // Index 0 of the slice is this buffer's current position and its capacity is remaining();
        // position 4 with limit 10 yields a six-element slice.
        return select(internalBuffer.slice(), false);
    }

    @Override
    public FloatBuffer slice(int index, int length)
    {
        return select(internalBuffer.slice(index, length), false);
    }

    @Override
    public FloatBuffer position(int newPosition)
    {
        return select(internalBuffer.position(newPosition), true);
    }

    @Override
    public FloatBuffer clear()
    {
        return select(internalBuffer.clear(), true);
    }

    @Override
    public FloatBuffer flip()
    {
        // Sets limit to the current position and position to 0, turning a filled buffer into one
        // ready to read; after 5 elements are written, limit is 5 and position is 0.
        return select(internalBuffer.flip(), true);
    }

    @Override
    public FloatBuffer limit(int newLimit)
    {
        return select(internalBuffer.limit(newLimit), true);
    }

    @Override
    public FloatBuffer mark()
    {
        return select(internalBuffer.mark(), true);
    }

    @Override
    public FloatBuffer reset()
    {
        // Moves position back to the last mark; without a mark it throws InvalidMarkException.
        return select(internalBuffer.reset(), true);
    }

    @Override
    public FloatBuffer rewind()
    {
        return select(internalBuffer.rewind(), true);
    }

    public float get()
    {
        return internalBuffer.get();
    }

    public float get(int index)
    {
        return internalBuffer.get(index);
    }

    public FloatBuffer get(float[] dst)
    {
        return select(internalBuffer.get(dst), true);
    }

    public FloatBuffer get(float[] dst, int offset, int length)
    {
        return select(internalBuffer.get(dst, offset, length), true);
    }

    public FloatBuffer get(int index, float[] dst)
    {
        return select(internalBuffer.get(index, dst), true);
    }

    public FloatBuffer get(int index, float[] dst, int offset, int length)
    {
        return select(internalBuffer.get(index, dst, offset, length), true);
    }
}
