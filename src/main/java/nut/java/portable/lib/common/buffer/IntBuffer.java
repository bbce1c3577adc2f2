/*
 * Adapts a java.nio.IntBuffer to the library's CommonBuffer type, keeping it in internalBuffer and
 * forwarding each call. A typical fill-then-read sequence is put calls, then flip, then get calls.
 * Each of these returns this wrapper through select, so they can be chained. select with false is
 * used only where the nio result is a different buffer object: duplicate, the two slice forms and
 * asReadOnlyBuffer.
 */
package nut.java.portable.lib.common.buffer;

import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.reflect.common.API;

/**
 * Buffer with integer typed elements.
 * </p>
 * <ul>
 *     <li>java.nio.IntBuffer</li>
 *     <li>nut.java.portable.lib.common.buffer.IntBuffer</li>
 * </ul>
 *
 * @see java.nio.IntBuffer
 */
@API
public class IntBuffer
        extends CommonBuffer<java.nio.IntBuffer, IntBuffer>
        implements _IComparable<IntBuffer>
{
    public IntBuffer(java.nio.IntBuffer internalBuffer)
    {
        super(internalBuffer);
    }

    public static IntBuffer allocate(int capacity)
    {
        return new IntBuffer(java.nio.IntBuffer.allocate(capacity));
    }

    public static IntBuffer wrap(int[] array)
    {
        // The buffer is backed by the array itself, so writes through either side show in the
        // other; capacity and limit are array.length and position is 0.
        return new IntBuffer(java.nio.IntBuffer.wrap(array));
    }

    public static IntBuffer wrap(int[] array, int offset, int length)
    {
        return new IntBuffer(java.nio.IntBuffer.wrap(array, offset, length));
    }

    public IntBuffer put(int d)
    {
        return select(internalBuffer.put(d), true);
    }

    public IntBuffer put(int index, int d)
    {
        // Absolute write, so position does not move; index must be at least 0 and below limit,
        // otherwise IndexOutOfBoundsException is thrown.
        return select(internalBuffer.put(index, d), true);
    }

    public IntBuffer put(int[] src)
    {
        return select(internalBuffer.put(src), true);
    }

    public IntBuffer put(int[] src, int offset, int length)
    {
        return select(internalBuffer.put(src, offset, length), true);
    }

    public IntBuffer put(int index, IntBuffer src, int offset, int length)
    {
        // Absolute bulk copy of length elements from src, starting at offset, into this buffer
        // starting at index; neither buffer's position changes.
        return select(internalBuffer.put(index, src.internalBuffer, offset, length), true);
    }

    public IntBuffer put(int index, int[] src, int offset, int length)
    {
        return select(internalBuffer.put(index, src, offset, length), true);
    }

    public IntBuffer put(int index, int[] src)
    {
        return select(internalBuffer.put(index, src), true);
    }

    public IntBuffer put(IntBuffer src)
    {
        return select(internalBuffer.put(src.unbox()), true);
    }

    public IntBuffer asReadOnlyBuffer()
    {
        return select(internalBuffer.asReadOnlyBuffer(), false);
    }

    public IntBuffer compact()
    {
        return select(internalBuffer.compact(), true);
    }

    public int mismatch(IntBuffer that)
    {
        // Equal remaining runs give -1; otherwise the result counts from each buffer's own
        // position, so remaining [5, 6, 7] against [5, 9] gives 1.
        return internalBuffer.mismatch(that.unbox());
    }

    @Override
    public int compareTo(IntBuffer o)
    {
        return internalBuffer.compareTo(o.internalBuffer);
    }

    @Override
    public int[] array()
    {
        // Returns the backing array itself, not a copy, and the element at position sits at index
        // arrayOffset() + position(); throws UnsupportedOperationException if no array backs the
        // buffer, or ReadOnlyBufferException if the buffer is read-only.
        return internalBuffer.array();
    }

    @Override
    public IntBuffer duplicate()
    {
        return select(internalBuffer.duplicate(), false);
    }

    @Override
    public IntBuffer slice()
    {
        return select(internalBuffer.slice(), false);
    }

    @Override
    public IntBuffer slice(int index, int length)
    {
        // Absolute slice covering index to index + length - 1 regardless of position; slice(2, 3)
        // spans elements 2, 3 and 4.
        return select(internalBuffer.slice(index, length), false);
    }

    @Override
    public IntBuffer position(int newPosition)
    {
        return select(internalBuffer.position(newPosition), true);
    }

    @Override
    public IntBuffer clear()
    {
        return select(internalBuffer.clear(), true);
    }

    @Override
    public IntBuffer flip()
    {
        return select(internalBuffer.flip(), true);
    }

    @Override
    public IntBuffer limit(int newLimit)
    {
        // newLimit must lie in [0, capacity]; if position is past newLimit, it is pulled back to
        // newLimit, and a mark beyond the new limit is dropped.
        return select(internalBuffer.limit(newLimit), true);
    }

    @Override
    public IntBuffer mark()
    {
        return select(internalBuffer.mark(), true);
    }

    @Override
    public IntBuffer reset()
    {
        return select(internalBuffer.reset(), true);
    }

    @Override
    public IntBuffer rewind()
    {
        return select(internalBuffer.rewind(), true);
    }

    @Override
    public IntBuffer select(java.nio.IntBuffer internalBuffer, boolean returnThis)
    {
        return returnThis ? this : new IntBuffer(internalBuffer);
    }

    public int get()
    {
        return internalBuffer.get();
    }

    public int get(int index)
    {
        return internalBuffer.get(index);
    }

    public IntBuffer get(int[] dst)
    {
        return select(internalBuffer.get(dst), true);
    }

    public IntBuffer get(int[] dst, int offset, int length)
    {
        return select(internalBuffer.get(dst, offset, length), true);
    }

    public IntBuffer get(int index, int[] dst)
    {
        return select(internalBuffer.get(index, dst), true);
    }

    public IntBuffer get(int index, int[] dst, int offset, int length)
    {
        return select(internalBuffer.get(index, dst, offset, length), true);
    }
}
