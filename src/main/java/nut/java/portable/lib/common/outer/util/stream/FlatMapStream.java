/*
 * Maps each element to a stream and pushes every element of that stream downstream, one by one.
 * The inner stream is switched to sequential and driven by an anonymous stateless stage whose
 * perform forwards to this stage's downstream. The try block closes the inner stream after it is
 * drained. A null stream from the mapper adds nothing.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.lib.common.util.stream._IUp;

public class FlatMapStream<T, A, B extends Stream<A>> extends MappingStream<T, A>
{
    private final _IFunction<T, B> mapper;

    public FlatMapStream(_IUp<T> upstream, _IFunction<T, B> mapper)
    {
        super(upstream);
        this.mapper = mapper;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void perform(T en)
    {
        // Try-with-resources closes the mapped stream even when a downstream call throws. A null
        // stream skips the body, and close is not called for it.
        try(B stream = mapper.exec(en))
        {
            if(stream != null){
                Stream<A> sequentialStream = new StatelessStream<A>(stream.sequential())
                {
                    @Override
                    public void perform(A en)
                    {
                        // Uses the outer stage's downstream, so the inner elements appear in the
                        // outer chain as if this stage had produced them.
                        FlatMapStream.this.downstream().perform(en);
                        // ensure end
                        cancel().or(FlatMapStream.this.cancel());
                    }
                };
                // Run drains the whole inner stream on the calling thread before perform returns.
                // The inner elements therefore stay together in order.
                sequentialStream.run();
            }
        }
    }

    @Override
    public _IUp<A> trySplit()
    {
        // A split gets a new FlatMapStream with the same mapper, or null when the upstream cannot
        // split.
        return Optional.ofNullable(upstream().trySplit())
                       .map((up)-> new FlatMapStream<>(up, mapper))
                       .orElseNull();
    }
}
