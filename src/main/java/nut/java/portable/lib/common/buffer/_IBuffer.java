/*
 * Declares the operations that each buffer wrapper shares over its boxed java.nio.Buffer. The
 * state-changing and view-creating methods are abstract and return _IBuffer, so implementations
 * can narrow them to their own type. The read-only queries are default methods that ask unbox()
 * directly.
 */
package nut.java.portable.lib.common.buffer;

import java.nio.Buffer;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

/**
 * Basic temporary fast indexed container of elements.
 * Consists of methods that all buffer classes have in common.
 *
 * @see java.nio.Buffer
 * @see nut.java.portable.lib.common.buffer.CommonBuffer
 */
@API
public interface _IBuffer
    extends _I, _IBoxed<Buffer>
{
    Object array();

    _IBuffer duplicate();

    _IBuffer slice();

    _IBuffer slice(int index, int length);

    _IBuffer position(int newPosition);

    _IBuffer clear();

    _IBuffer flip();

    _IBuffer limit(int newLimit);

    _IBuffer mark();

    _IBuffer reset();

    _IBuffer rewind();

    default int arrayOffset()
    {
        // Throws UnsupportedOperationException when no accessible array backs the buffer, so check
        // hasArray() first.
        return unbox().arrayOffset();
    }

    default int capacity()
    {
        return unbox().capacity();
    }

    default boolean hasArray()
    {
        return unbox().hasArray();
    }

    default boolean hasRemaining()
    {
        return unbox().hasRemaining();
    }

    /**
     * Synonym for !hasRemaining()
     */
    default boolean isExhausted()
    {
        return !hasRemaining();
    }

    default boolean isDirect()
    {
        return unbox().isDirect();
    }

    default boolean isReadOnly()
    {
        return unbox().isReadOnly();
    }

    default int limit()
    {
        return unbox().limit();
    }

    default int position()
    {
        return unbox().position();
    }

    default int remaining()
    {
        // Equals limit() minus position() and is never negative; position 3 and limit 8 give 5,
        // and hasRemaining() is true exactly when this value exceeds 0.
        return unbox().remaining();
    }
}
