/*
 * Puts a java.nio.ShortBuffer, held in internalBuffer, behind this library's CommonBuffer type for
 * short elements. Single-element get calls return raw shorts. Bulk gets, puts and the position,
 * limit, mark and clear calls go through select with true, so the same ShortBuffer comes back for
 * chaining. duplicate, slice and asReadOnlyBuffer instead wrap the nio buffer they return, giving
 * a second ShortBuffer that shares the elements but keeps its own position and limit.
 */
package nut.java.portable.lib.common.buffer;

import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.reflect.common.API;

/**
 * Buffer with short typed elements.
 * </p>
 * <ul>
 *     <li>java.nio.ShortBuffer</li>
 *     <li>nut.java.portable.lib.common.buffer.ShortBuffer</li>
 * </ul>
 *
 * @see java.nio.ShortBuffer
 */
@API
public class ShortBuffer
        extends CommonBuffer<java.nio.ShortBuffer, ShortBuffer>
        implements _IComparable<ShortBuffer>
{
    public ShortBuffer(java.nio.ShortBuffer internalBuffer)
    {
        super(internalBuffer);
    }

    public static ShortBuffer allocate(int capacity)
    {
        return new ShortBuffer(java.nio.ShortBuffer.allocate(capacity));
    }

    public static ShortBuffer wrap(short[] array)
    {
        return new ShortBuffer(java.nio.ShortBuffer.wrap(array));
    }

    public static ShortBuffer wrap(short[] array, int offset, int length)
    {
        return new ShortBuffer(java.nio.ShortBuffer.wrap(array, offset, length));
    }

    public ShortBuffer put(short d)
    {
        // Relative write that advances position by one; the parameter is a short, so an int value
        // such as a literal needs a cast.
        return select(internalBuffer.put(d), true);
    }

    public ShortBuffer put(int index, short d)
    {
        return select(internalBuffer.put(index, d), true);
    }

    public ShortBuffer put(short[] src)
    {
        return select(internalBuffer.put(src), true);
    }

    public ShortBuffer put(short[] src, int offset, int length)
    {
        return select(internalBuffer.put(src, offset, length), true);
    }

    public ShortBuffer put(int index, ShortBuffer src, int offset, int length)
    {
        // Copies length elements from src, starting at offset, into this buffer from index onward;
        // both positions stay where they are.
        return select(internalBuffer.put(index, src.internalBuffer, offset, length), true);
    }

    public ShortBuffer put(int index, short[] src, int offset, int length)
    {
        return select(internalBuffer.put(index, src, offset, length), true);
    }

    public ShortBuffer put(int index, short[] src)
    {
        return select(internalBuffer.put(index, src), true);
    }

    public ShortBuffer put(ShortBuffer src)
    {
        return select(internalBuffer.put(src.unbox()), true);
    }

    public ShortBuffer asReadOnlyBuffer()
    {
        // A new buffer that reads the same elements but throws ReadOnlyBufferException on writes;
        // changes made through this buffer stay visible in it.
        return select(internalBuffer.asReadOnlyBuffer(), false);
    }

    public ShortBuffer compact()
    {
        return select(internalBuffer.compact(), true);
    }

    public int mismatch(ShortBuffer that)
    {
        // Gives the index, counted from each position, of the first unequal element; it is -1 when
        // both remaining runs match, or the shorter remaining length when one run is a prefix of
        // the other.
        return internalBuffer.mismatch(that.unbox());
    }

    @Override
    public int compareTo(ShortBuffer o)
    {
        return internalBuffer.compareTo(o.internalBuffer);
    }

    @Override
    public short[] array()
    {
        return internalBuffer.array();
    }

    @Override
    public ShortBuffer duplicate()
    {
        return select(internalBuffer.duplicate(), false);
    }

    @Override
    public ShortBuffer slice()
    {
        return select(internalBuffer.slice(), false);
    }

    @Override
    public ShortBuffer slice(int index, int length)
    {
        return select(internalBuffer.slice(index, length), false);
    }

    @Override
    public ShortBuffer position(int newPosition)
    {
        return select(internalBuffer.position(newPosition), true);
    }

    @Override
    public ShortBuffer clear()
    {
        // Sets position to 0 and limit to capacity and discards the mark; the elements are not
        // zeroed.
        return select(internalBuffer.clear(), true);
    }

    @Override
    public ShortBuffer flip()
    {
        return select(internalBuffer.flip(), true);
    }

    @Override
    public ShortBuffer limit(int newLimit)
    {
        return select(internalBuffer.limit(newLimit), true);
    }

    @Override
    public ShortBuffer mark()
    {
        // Records the current position for a later reset(); moving position or limit below it
        // discards the mark.
        return select(internalBuffer.mark(), true);
    }

    @Override
    public ShortBuffer reset()
    {
        return select(internalBuffer.reset(), true);
    }

    @Override
    public ShortBuffer rewind()
    {
        return select(internalBuffer.rewind(), true);
    }

    public short get()
    {
        return internalBuffer.get();
    }

    public short get(int index)
    {
        // Absolute read that leaves position alone; an index outside [0, limit) throws
        // IndexOutOfBoundsException.
        return internalBuffer.get(index);
    }

    public ShortBuffer get(short[] dst)
    {
        return select(internalBuffer.get(dst), true);
    }

    public ShortBuffer get(short[] dst, int offset, int length)
    {
        return select(internalBuffer.get(dst, offset, length), true);
    }

    public ShortBuffer get(int index, short[] dst)
    {
        // Reads dst.length elements starting at index, without moving position.
        return select(internalBuffer.get(index, dst), true);
    }

    public ShortBuffer get(int index, short[] dst, int offset, int length)
    {
        return select(internalBuffer.get(index, dst, offset, length), true);
    }

    @Override
    public ShortBuffer select(java.nio.ShortBuffer internalBuffer, boolean returnThis)
    {
        // When returnThis is true, the passed nio buffer is ignored; callers pass true only with
        // in-place nio calls, which return the buffer this wrapper already holds.
        return returnThis ? this : new ShortBuffer(internalBuffer);
    }
}
