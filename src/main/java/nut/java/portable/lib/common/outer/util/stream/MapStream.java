/*
 * Applies the mapper to each element and passes the result downstream, one output per input. A
 * null result is passed on as well, since nothing here checks it.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream._IUp;

public class MapStream<T, A> extends MappingStream<T, A>
{
    private final _IFunction<T, A> mapper;

    public MapStream(_IUp<T> upstream, _IFunction<T, A> mapper)
    {
        super(upstream);
        this.mapper = mapper;
    }

    @Override
    public void perform(T en)
    {
        downstream().perform(mapper.exec(en));
    }

    @Override
    public _IUp<A> trySplit()
    {
        // A split is a new MapStream over the upstream split with the same mapper, or null when
        // the upstream cannot split.
        return Optional.ofNullable(upstream().trySplit())
                       .map(up-> new MapStream<>(up, mapper))
                       .orElseNull();
    }
}
