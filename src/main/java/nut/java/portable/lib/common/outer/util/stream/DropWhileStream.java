/*
 * Discards leading elements while the predicate holds, then lets every later element through. The
 * drop flag is an atomic passed in by the caller. Once it is cleared nothing sets it again here,
 * and trySplit returns null, so this stage never splits.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.stream._IUp;

public class DropWhileStream<T> extends StatefulStream<T>
{

    /**
     * Controls the first element that fails the predicate. When true, that element is dropped as
     * well; when false, it is passed on. Example: with predicate x < 3 and input 1, 2, 5, 6,
     * inclusive yields 6 and non-inclusive yields 5, 6.
     */
    private final boolean inclusive;
    private final NutAtomicBoolean drop;
    private final _IPredicate<T> predicate;

    public DropWhileStream(_IUp<T> upstream, _IPredicate<T> predicate, NutAtomicBoolean drop, boolean inclusive)
    {
        super(upstream);
        this.inclusive = inclusive;
        this.drop = drop;
        this.predicate = predicate;
    }

    @Override
    public void perform(T en)
    {
        // stateful
        if(drop.isTrue()){
            if(predicate.test(en)){
                // keep dropping
                return;
            }
            // Clearing the flag sends every later element straight to the final downstream call.
            drop.putFalse();
            if(!inclusive){
                downstream().perform(en);
            }
            return;
        }
        downstream().perform(en);
    }


    @Override
    public _IUp<T> trySplit()
    {
        return null;
    }
}
