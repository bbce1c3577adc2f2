/*
 * Passes at most a caller-given number of elements downstream. An atomic counter is decremented
 * per element, and cancel is set once the count is used up. The counter may be shared, while
 * trySplit returns null.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.util.atomic.NutAtomicLong;
import nut.java.portable.lib.common.util.stream._IUp;

public class LimitStream<T> extends StatefulStream<T>
{
    private final NutAtomicLong maxSize;

    public LimitStream(_IUp<T> upstream, NutAtomicLong maxSize)
    {
        super(upstream);
        this.maxSize = maxSize;
    }

    @Override
    public void perform(T en)
    {
        long maxSize;
        // An element is passed on only while the value from subOne is zero or more. A late element
        // that gets a negative value is dropped.
        if((maxSize = this.maxSize.subOne()) >= 0)
        {
            downstream().perform(en);
        }
        // Zero or less ends the run, so the element that brings the count to zero is both
        // delivered and the last one.
        if(maxSize <= 0)
        {
            cancel().putTrue();
        }
    }

    @Override
    public _IUp<T> trySplit()
    {
        return null;
    }
}
