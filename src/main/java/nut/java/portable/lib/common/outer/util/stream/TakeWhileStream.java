/*
 * An intermediate stage that forwards elements while the predicate holds. Once the predicate
 * fails, it clears the take flag and raises the pipeline's cancel flag.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.stream._IUp;

public class TakeWhileStream<T> extends StatefulStream<T>
{
    private final _IPredicate<T> predicate;
    private final boolean inclusive;
    private final NutAtomicBoolean take;

    public TakeWhileStream(_IUp<T> upstream
            ,_IPredicate<T> predicate
            ,NutAtomicBoolean take,boolean inclusive)
    {
        super(upstream);
        this.inclusive = inclusive;
        this.take = take;
        this.predicate = predicate;
    }

    //谓词不满足后停止take,并取消整个流;不拆分,按遇到顺序执行
    @Override
    public void perform(T incomingElement)
    {
        // Example with the predicate x < 3 over 1, 2, 5, 1: 1 and 2 pass. The 5 clears take and is
        // forwarded only when inclusive is true. The final 1 is dropped.
        if (take.isTrue())
        {
            if (predicate.test(incomingElement)) downstream().perform(incomingElement);
            else
            {
                take.putFalse();
                if (inclusive) downstream().perform(incomingElement);
            }
        }
        if (take.isFalse()) cancel().putTrue();

    }


    @Override
    public _IUp<T> trySplit()
    {
        return null;
    }
}
