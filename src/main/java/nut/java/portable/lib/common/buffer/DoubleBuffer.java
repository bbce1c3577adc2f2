/*
 * Wraps a java.nio.DoubleBuffer held in internalBuffer and forwards each element, bulk and state
 * call to it. Calls that change the nio buffer in place pass its result to select with true, which
 * returns this same wrapper so calls can be chained. Calls that create a new nio buffer
 * (duplicate, the slices, the read-only view) pass false, so that buffer gets a fresh wrapper.
 * Comparison and mismatch look only at the elements between each buffer's position and its limit.
 */
package nut.java.portable.lib.common.buffer;

import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.reflect.common.API;

/**
 * Buffer with double typed elements.
 * </p>
 * <ul>
 *     <li>java.nio.DoubleBuffer</li>
 *     <li>nut.java.portable.lib.common.buffer.DoubleBuffer</li>
 * </ul>
 *
 * @see java.nio.DoubleBuffer
 */
@API
public class DoubleBuffer
        extends CommonBuffer<java.nio.DoubleBuffer, DoubleBuffer>
        implements _IComparable<DoubleBuffer>
{
    public DoubleBuffer(java.nio.DoubleBuffer internalBuffer)
    {
        super(internalBuffer);
    }

    public static DoubleBuffer allocate(int capacity)
    {
        return new DoubleBuffer(java.nio.DoubleBuffer.allocate(capacity));
    }

    public static DoubleBuffer wrap(double[] array)
    {
        return new DoubleBuffer(java.nio.DoubleBuffer.wrap(array));
    }

    /**
     * Position becomes offset, limit becomes offset + length and capacity becomes array.length;
     * wrapping a 10-element array with offset 2 and length 5 gives position 2, limit 7 and
     * capacity 10.
     */
    public static DoubleBuffer wrap(double[] array, int offset, int length)
    {
        return new DoubleBuffer(java.nio.DoubleBuffer.wrap(array, offset, length));
    }

    public DoubleBuffer put(double d)
    {
        return select(internalBuffer.put(d), true);
    }

    public DoubleBuffer put(int index, double d)
    {
        return select(internalBuffer.put(index, d), true);
    }

    /**
     * All or nothing: if src.length exceeds remaining(), BufferOverflowException is thrown and no
     * element is written.
     */
    public DoubleBuffer put(double[] src)
    {
        return select(internalBuffer.put(src), true);
    }

    public DoubleBuffer put(double[] src, int offset, int length)
    {
        return select(internalBuffer.put(src, offset, length), true);
    }

    public DoubleBuffer put(DoubleBuffer src)
    {
        return select(internalBuffer.put(src.unbox()), true);
    }

    public DoubleBuffer put(int index, DoubleBuffer src, int offset, int length)
    {
        return select(internalBuffer.put(index, src.internalBuffer, offset, length), true);
    }

    public DoubleBuffer put(int index, double[] src, int offset, int length)
    {
        return select(internalBuffer.put(index, src, offset, length), true);
    }

    public DoubleBuffer put(int index, double[] src)
    {
        return select(internalBuffer.put(index, src), true);
    }

    /**
     * Passes false because nio returns a separate buffer that shares the contents; returning this
     * would hand back the writable original instead of the view.
     */
    public DoubleBuffer asReadOnlyBuffer()
    {
        return select(internalBuffer.asReadOnlyBuffer(), false);
    }

    /**
     * Moves the remaining elements to index 0, then sets position to their count and limit to
     * capacity; with position 3 and limit 8, five elements move to 0..4 and position becomes 5.
     */
    public DoubleBuffer compact()
    {
        return select(internalBuffer.compact(), true);
    }

    /**
     * Returns the offset, counted from each position, of the first differing element, or -1 if the
     * remaining runs are equal; remaining [1.0, 2.0, 3.0] against [1.0, 2.0] gives 2, the shorter
     * length.
     */
    public int mismatch(DoubleBuffer that)
    {
        return internalBuffer.mismatch(that.unbox());
    }

    @Override
    public DoubleBuffer select(java.nio.DoubleBuffer internalBuffer, boolean returnThis)
    {
        // The nio result is used only when returnThis is false; in-place nio calls return the very
        // buffer already held, so returning this keeps the wrapper and its state in step.
        return returnThis ? this : new DoubleBuffer(internalBuffer);
    }

    @Override
    public int compareTo(DoubleBuffer o)
    {
        return internalBuffer.compareTo(o.internalBuffer);
    }

    @Override
    public double[] array()
    {
        return internalBuffer.array();
    }

    @Override
    public DoubleBuffer duplicate()
    {
        return select(internalBuffer.duplicate(), false);
    }

    @Override
    public DoubleBuffer slice()
    {
        return select(internalBuffer.slice(), false);
    }

    @Override
    public DoubleBuffer slice(int index, int length)
    {
        return select(internalBuffer.slice(index, length), false);
    }

    @Override
    public DoubleBuffer position(int newPosition)
    {
        return select(internalBuffer.position(newPosition), true);
    }

    @Override
    public DoubleBuffer clear()
    {
        return select(internalBuffer.clear(), true);
    }

    @Override
    public DoubleBuffer flip()
    {
        return select(internalBuffer.flip(), true);
    }

    @Override
    public DoubleBuffer limit(int newLimit)
    {
        return select(internalBuffer.limit(newLimit), true);
    }

    @Override
    public DoubleBuffer mark()
    {
        return select(internalBuffer.mark(), true);
    }

    @Override
    public DoubleBuffer reset()
    {
        return select(internalBuffer.reset(), true);
    }

    @Override
    public DoubleBuffer rewind()
    {
        return select(internalBuffer.rewind(), true);
    }

    public double get()
    {
        return internalBuffer.get();
    }

    public double get(int index)
    {
        return internalBuffer.get(index);
    }

    public DoubleBuffer get(double[] dst)
    {
        return select(internalBuffer.get(dst), true);
    }

    public DoubleBuffer get(double[] dst, int offset, int length)
    {
        return select(internalBuffer.get(dst, offset, length), true);
    }

    public DoubleBuffer get(int index, double[] dst)
    {
        return select(internalBuffer.get(index, dst), true);
    }

    public DoubleBuffer get(int index, double[] dst, int offset, int length)
    {
        return select(internalBuffer.get(index, dst, offset, length), true);
    }
}
