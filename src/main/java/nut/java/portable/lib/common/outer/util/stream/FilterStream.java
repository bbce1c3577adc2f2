/*
 * Passes on only the elements the predicate accepts. Splitting wraps each upstream split in a new
 * filter with the same predicate.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._IUp;

public class FilterStream<T> extends StatelessStream<T>
{
    private final _IPredicate<T> predicate;

    public FilterStream(_IUp<T> upstream, _IPredicate<T> predicate)
    {
        super(upstream);
        this.predicate = predicate;
    }

    @Override
    public void perform(T en)
    {
        // Rejected elements produce no downstream call at all.
        if(predicate.test(en)){
            downstream().perform(en);
        }
    }

    @Override
    public _IUp<T> trySplit()
    {
        // The split exists only if the upstream could split. Otherwise orElseNull returns null.
        return Optional.ofNullable(upstream().trySplit())
                       .map(up-> new FilterStream<>(up, predicate))
                       .orElseNull();
    }
}
