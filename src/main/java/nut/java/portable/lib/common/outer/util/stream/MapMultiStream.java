/*
 * Maps each input to zero or more outputs. The mapper gets the element and a callback, and every
 * value it hands to the callback goes downstream unless cancel is already set. Splits reuse the
 * same mapper.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._IUp;

// 1对多
public class MapMultiStream<T, A> extends MappingStream<T, A>
{

    private final _IBiConsumer<T, _IConsumer<A>> mapper;

    public MapMultiStream(_IUp<T> upstream, _IBiConsumer<T, _IConsumer<A>> mapper)
    {
        super(upstream);
        this.mapper = mapper;
    }

    @Override
    public void perform(T en)
    {
        // PerformMapMulti is the callback. The mapper may call it any number of times, including
        // none, all before perform returns.
        mapper.perform(en, this::performMapMulti);
    }

    @Override
    public _IUp<A> trySplit()
    {
        return Optional.ofNullable(upstream().trySplit())
                       .map(up-> new MapMultiStream<>(up, mapper))
                       .orElseNull();
    }

    protected void performMapMulti(A en)
    {
        // 相当于后续取消当前stream的结果
        if(cancel().isFalse())
        {
            // The check runs for each value. A mapper that keeps producing after a cancel has its
            // remaining values dropped, but the mapper itself keeps running until it returns.
            downstream().perform(en);
        }
    }
}
