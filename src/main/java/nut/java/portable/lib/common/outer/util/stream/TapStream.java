/*
 * An intermediate stage that runs a side action on each element and then forwards the element
 * unchanged.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._IUp;

public class TapStream<T> extends StatelessStream<T>
{
    private final _IConsumer<T> action;

    public TapStream(_IUp<T> upstream, _IConsumer<T> action)
    {
        super(upstream);
        this.action = action;
    }

    @Override
    public void perform(T incomingElement)
    {
        action.perform(incomingElement);
        downstream().perform(incomingElement);
    }

    @Override
    public _IUp<T> trySplit()
    {
        // Each split gets its own TapStream over the split upstream but shares the same action
        // object. The one action therefore sees elements from several splits.
        return Optional.ofNullable(upstream().trySplit())
                .map(upstream -> new TapStream<>(upstream,action))
                .orElseNull();
    }
}
