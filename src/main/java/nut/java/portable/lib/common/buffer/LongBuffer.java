/*
 * Exposes a java.nio.LongBuffer, kept in internalBuffer, through the library's CommonBuffer API
 * with long elements. Reads and writes forward straight to the nio buffer. State changes return
 * this wrapper via select with true, so callers keep working on the object that holds the changed
 * buffer. The select override sits at the end of the class; with false it builds a new LongBuffer
 * around a derived nio buffer such as a slice or a duplicate.
 */
package nut.java.portable.lib.common.buffer;

import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.reflect.common.API;

/**
 * Buffer with long typed elements.
 * </p>
 * <ul>
 *     <li>java.nio.LongBuffer</li>
 *     <li>nut.java.portable.lib.common.buffer.LongBuffer</li>
 * </ul>
 *
 * @see java.nio.LongBuffer
 */
@API
public class LongBuffer
        extends CommonBuffer<java.nio.LongBuffer, LongBuffer>
        implements _IComparable<LongBuffer>
{
    public LongBuffer(java.nio.LongBuffer internalBuffer)
    {
        super(internalBuffer);
    }

    public static LongBuffer allocate(int capacity)
    {
        return new LongBuffer(java.nio.LongBuffer.allocate(capacity));
    }

    public static LongBuffer wrap(long[] array)
    {
        return new LongBuffer(java.nio.LongBuffer.wrap(array));
    }

    public static LongBuffer wrap(long[] array, int offset, int length)
    {
        // Gives a buffer over array[offset, offset + length) with capacity array.length and
        // arrayOffset 0; offset 1 and length 3 on a 6-element array give position 1 and limit 4.
        return new LongBuffer(java.nio.LongBuffer.wrap(array, offset, length));
    }

    public LongBuffer put(long d)
    {
        return select(internalBuffer.put(d), true);
    }

    public LongBuffer put(int index, long d)
    {
        return select(internalBuffer.put(index, d), true);
    }

    public LongBuffer put(long[] src)
    {
        return select(internalBuffer.put(src), true);
    }

    public LongBuffer put(long[] src, int offset, int length)
    {
        // Reads length elements starting at src[offset]; if fewer than length places remain,
        // BufferOverflowException is thrown and nothing is written.
        return select(internalBuffer.put(src, offset, length), true);
    }

    public LongBuffer put(LongBuffer src)
    {
        // Relative bulk transfer of src.remaining() elements; a source that boxes this same nio
        // buffer makes nio throw IllegalArgumentException.
        return select(internalBuffer.put(src.unbox()), true);
    }

    public LongBuffer put(int index, LongBuffer src, int offset, int length)
    {
        return select(internalBuffer.put(index, src.internalBuffer, offset, length), true);
    }

    public LongBuffer put(int index, long[] src, int offset, int length)
    {
        return select(internalBuffer.put(index, src, offset, length), true);
    }

    public LongBuffer put(int index, long[] src)
    {
        return select(internalBuffer.put(index, src), true);
    }

    public LongBuffer asReadOnlyBuffer()
    {
        return select(internalBuffer.asReadOnlyBuffer(), false);
    }

    public LongBuffer compact()
    {
        // Drops the elements before position by shifting the rest down, leaving position at the
        // count kept and limit at capacity, ready for more puts; with position 2 and limit 6, four
        // elements shift and position becomes 4.
        return select(internalBuffer.compact(), true);
    }

    public int mismatch(LongBuffer that)
    {
        return internalBuffer.mismatch(that.unbox());
    }

    @Override
    public int compareTo(LongBuffer o)
    {
        // Lexicographic over the remaining elements only, so buffers whose remaining runs match
        // compare as 0 whatever their positions or capacities.
        return internalBuffer.compareTo(o.internalBuffer);
    }

    @Override
    public long[] array()
    {
        return internalBuffer.array();
    }

    @Override
    public LongBuffer duplicate()
    {
        return select(internalBuffer.duplicate(), false);
    }

    @Override
    public LongBuffer slice()
    {
        return select(internalBuffer.slice(), false);
    }

    @Override
    public LongBuffer slice(int index, int length)
    {
        return select(internalBuffer.slice(index, length), false);
    }

    @Override
    public LongBuffer position(int newPosition)
    {
        // newPosition must lie in [0, limit], else IllegalArgumentException is thrown; a mark
        // above the new position is discarded.
        return select(internalBuffer.position(newPosition), true);
    }

    @Override
    public LongBuffer clear()
    {
        return select(internalBuffer.clear(), true);
    }

    @Override
    public LongBuffer flip()
    {
        return select(internalBuffer.flip(), true);
    }

    @Override
    public LongBuffer limit(int newLimit)
    {
        return select(internalBuffer.limit(newLimit), true);
    }

    @Override
    public LongBuffer mark()
    {
        return select(internalBuffer.mark(), true);
    }

    @Override
    public LongBuffer reset()
    {
        return select(internalBuffer.reset(), true);
    }

    @Override
    public LongBuffer rewind()
    {
        // Sets position to 0 and keeps limit, so the same run can be read again after a pass.
        return select(internalBuffer.rewind(), true);
    }

    public long get()
    {
        return internalBuffer.get();
    }

    public long get(int index)
    {
        return internalBuffer.get(index);
    }

    public LongBuffer get(long[] dst)
    {
        // Fills all of dst; if fewer than dst.length elements remain, it throws
        // BufferUnderflowException and reads nothing.
        return select(internalBuffer.get(dst), true);
    }

    public LongBuffer get(long[] dst, int offset, int length)
    {
        return select(internalBuffer.get(dst, offset, length), true);
    }

    public LongBuffer get(int index, long[] dst)
    {
        return select(internalBuffer.get(index, dst), true);
    }

    public LongBuffer get(int index, long[] dst, int offset, int length)
    {
        return select(internalBuffer.get(index, dst, offset, length), true);
    }

    @Override
    public LongBuffer select(java.nio.LongBuffer internalBuffer, boolean returnThis)
    {
        return returnThis ? this : new LongBuffer(internalBuffer);
    }
}
