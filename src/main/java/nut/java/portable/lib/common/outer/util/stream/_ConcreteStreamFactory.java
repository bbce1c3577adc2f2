/*
 * Builds the concrete pipeline stages behind Stream's factory interface. Each method takes the
 * current upstream stage plus the operation's arguments and returns a new stage wrapping it.
 * Intermediate operations return another Stream, and terminal operations return an _ITerminal
 * whose executeTerminal yields the result. Stages are linked only through their constructors here,
 * so a pipeline is built from source to terminal one call at a time. Shared state such as the take
 * flags is created here, while cancel flags and counters are passed through from the caller.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.util.type._L_ITypeConverter;
import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.atomic.NutAtomicLong;
import nut.java.portable.lib.common.util.collection.core.HashSet;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.lib.common.util.stream.ReduceBuilder;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.lib.common.util.stream.StreamMatch;
import nut.java.portable.lib.common.util.stream._ITerminal;
import nut.java.portable.lib.common.util.stream._IUp;
import nut.java.portable.reflect.common.API;

@API
public class _ConcreteStreamFactory extends _Object implements Stream._IStreamFactory
{
    @Override
    public <A> Stream.Builder<A> newBuilder()
    {
        return new Stream.Builder<A>()
        {
            // Elements are only collected here; nothing is streamed until build is called.
            private final _IList<A> internalList = _HandlerCollection.factory().newArrayList();

            @Override
            public Stream.Builder<A> add(A o)
            {
                internalList.add(o);
                return this;
            }

            @Override
            public Stream.Builder<A> addAll(_IIterable<A> i)
            {
                i.forEach(internalList::add);
                return this;
            }

            // Each build call creates a new stream over the same list.
            @Override public Stream<A> build() {return Stream.ofSpliterator(internalList.spliterator());}
        };
    }

    @Override
    public <A> Object[] collectToArray(Stream<A> stream)
    {
        // Merges partial lists from split parts by appending the second list into the first and
        // returning the first. Combining left then right therefore keeps encounter order. The
        // collector creates a fresh list per container and turns the final list into an Object
        // array.
        _IBinaryOperator<_IList<A>> combiner = (c1,c2) ->
        {
            c1.addAll(c2);
            return c1;
        };
        return stream.collect(_ICollector.of(() -> _HandlerCollection.factory().newArrayList()
                ,_IList::add,combiner,_ICollection::toArray));
    }

    @Override
    public <A> A[] collectToArray(Stream<A> stream, _IIntFunction<A[]> generator)
    {
        _IBinaryOperator<_IList<A>> combiner = (c1,c2) ->
        {
            c1.addAll(c2);
            return c1;
        };
        // Collects the same way as the method above, except the finisher lets the generator
        // allocate the typed array.
        return stream.collect(_ICollector.of(() -> _HandlerCollection.factory().newArrayList()
                ,_IList::add,combiner,c -> c.toArray(generator)));
    }

    @Override
    public <A> java.util.stream.Stream<A> newApiStream(Stream<A> upstream)
    {
        // Adapts this library's stream to the standard java.util.stream.Stream interface.
        return new APIStream<>(upstream);
    }

    @Override
    public <T> Stream<T> newDistinctStream(_IUp<T> upstream
            ,_IBiPredicate<T,T> equalPredicate,_IToIntFunction<T> hashCodeFunction)
    {
        // Distinctness is judged by the supplied equality predicate and hash function, not by the
        // elements' own equals and hashCode.
        return new DistinctStream<>(upstream,new HashSet<>
                (0,0.0F,equalPredicate,hashCodeFunction));
    }

    @Override
    public <T> Stream<T> newFilterStream(_IUp<T> upstream,_IPredicate<T> predicate)
    {
        return new FilterStream<>(upstream,predicate);
    }

    @Override
    public <A> Stream<A> newUnorderedStream(_IUp<A> upstream)
    {
        return new UnorderedStream<>(upstream);
    }

    @Override
    public <T> Stream<T> newTakeWhileStream(_IUp<T> upstream
            ,_IPredicate<T> predicate,boolean inclusive)
    {
        // Each takeWhile stage gets a fresh flag starting true, which keeps stages independent.
        // The stage clears the flag on the first failing element and never splits, so the flag is
        // not shared across parts.
        return new TakeWhileStream<>(upstream,predicate,new NutAtomicBoolean(true)
                ,inclusive);
    }

    @Override
    public <A> Stream<A> newOnCloseStream(_IUp<A> upstream, _IRunnable action)
    {
        return new OnCloseStream<>(upstream,action);
    }

    @Override
    public <T> Stream<T> newDropWhileStream(_IUp<T> upstream
            ,_IPredicate<T> predicate,boolean inclusive)
    {
        // As with takeWhile, each dropWhile stage gets its own flag that starts true.
        return new DropWhileStream<>(upstream,predicate,new NutAtomicBoolean(true)
                ,inclusive);
    }

    @Override
    public <T> Stream<T> newClosingStream(_IUp<T> upstream)
    {
        return new ClosingStream<>(upstream);
    }

    @Override
    public <T> Stream<T> newLimitStream(_IUp<T> upstream,NutAtomicLong maxSize)
    {
        // The caller's counter object is handed to the stage itself rather than a new one being
        // made. newSkipStream does the same.
        return new LimitStream<>(upstream,maxSize);
    }

    @Override
    public <T,A> Stream<A> newMapStream(_IUp<T> upstream,_IFunction<T,A> mapper)
    {
        return new MapStream<>(upstream,mapper);
    }

    @Override
    public <T,A> Stream<A> newFilterInstanceCastStream(_IUp<T> upstream
            ,_L_ITypeConverter<A> typeConverter,_IFunction<T,A> fallbackMapper)
    {
        // Both cast stages take a type converter plus a fallback mapper; they differ only in the
        // stage class chosen.
        return new FilterInstanceCastStream<>(upstream,typeConverter,fallbackMapper);
    }

    @Override
    public <T,A> Stream<A> newFilterEqualsCastStream(_IUp<T> upstream
            ,_L_ITypeConverter<A> typeConverter,_IFunction<T,A> fallbackMapper)
    {
        return new FilterEqualsCastStream<>(upstream,typeConverter,fallbackMapper);
    }

    @Override
    public <A,B> Stream<B> newMapMultiStream(_IUp<A> upstream
            ,_IBiConsumer<A,_IConsumer<B>> mapper)
    {
        // The mapper receives each element together with a consumer through which it may emit any
        // number of outputs.
        return new MapMultiStream<>(upstream,mapper);
    }

    @Override
    public <T,A,B extends Stream<A>> Stream<A> newFlatMapStream(
            _IUp<T> upstream,_IFunction<T,B> flatMapper)
    {
        // Each element is mapped to a whole Stream of outputs.
        return new FlatMapStream<>(upstream,flatMapper);
    }

    @Override
    public <T> Stream<T> newTapStream(_IUp<T> upstream, _IConsumer<T> action)
    {
        return new TapStream<>(upstream, action);
    }

    @Override
    public <T> Stream<T> newSkipStream(_IUp<T> upstream, NutAtomicLong n)
    {
        return new SkipStream<>(upstream,n);
    }

    @Override
    public <T> Stream<T> newSortedStream(_IUp<T> upstream, _IComparator<T> comparator)
    {
        return new SortedStream<>(upstream,comparator);
    }

    @Override
    public <T> Stream<T> newProcessorStream(_IUp<T> upstream)
    {
        // The processor class is fixed by upstream.isParallel() at the moment this stage is built.
        return upstream.isParallel() ? new ParallelProcessorStream<>(upstream)
                : new SequentialProcessorStream<>(upstream);
    }

    @Override
    public <T> _ITerminal<Long> newCountStream(_IUp<T> upstream)
    {
        // Terminal stages start here. Each returns an _ITerminal whose executeTerminal runs the
        // pipeline and yields the typed result, which for this stage is a Long count.
        return new CountStream<>(upstream);
    }

    @Override
    public <T> _ITerminal<ReduceBuilder<T>> newFindStream(_IUp<T> upstream)
    {
        // Find, min, max and plain reduce all report through a ReduceBuilder rather than a bare
        // value.
        return new FindStream<>(upstream);
    }

    @Override
    public <T> _ITerminal<Object> newForEachStream(_IUp<T> upstream, _IConsumer<T> action)
    {
        return new ForEachStream<>(upstream,action);
    }

    @Override
    public <T> _ITerminal<Boolean> newNoneMatchStream(_IUp<T> upstream,_IPredicate<T> predicate)
    {
        return new NoneMatchStream<>(upstream,predicate);
    }

    @Override
    public <T> _ITerminal<Boolean> newAllMatchStream(_IUp<T> upstream,_IPredicate<T> predicate)
    {
        return new AllMatchStream<>(upstream,predicate);
    }

    @Override
    public <A> _ITerminal<StreamMatch> newAllMatchNonEmptyStream(_IUp<A> upstream
            ,_IPredicate<A> predicate)
    {
        // The NonEmpty match variants return a StreamMatch instead of a Boolean.
        return new AllMatchNonEmptyStream<>(upstream,predicate);
    }

    @Override
    public <A> _ITerminal<StreamMatch> newNoneMatchNonEmptyStream(
            _IUp<A> upstream,_IPredicate<A> predicate)
    {
        return new NoneMatchNonEmptyStream<>(upstream,predicate);
    }

    @Override
    public <T> _ITerminal<Boolean> newAnyMatchStream(_IUp<T> upstream,_IPredicate<T> predicate)
    {
        return new AnyMatchStream<>(upstream, predicate);
    }

    @Override
    public <T> _ITerminal<ReduceBuilder<T>> newMinStream(_IUp<T> upstream
            ,_IComparator<T> comparator)
    {
        return new MinStream<>(upstream, comparator);
    }

    @Override
    public <T> _ITerminal<ReduceBuilder<T>> newMaxStream(_IUp<T> upstream
            ,_IComparator<T> comparator)
    {
        return new MaxStream<>(upstream, comparator);
    }

    @Override
    public <T,A,B> _ITerminal<A> newCollectStream(_IUp<T> upstream,
                          _ICollector<T,A,B> collector)
    {
        return new CollectStream<>(upstream,collector);
    }

    @Override
    public <T> _ITerminal<ReduceBuilder<T>> newReduceStream(_IUp<T> upstream
            ,_IBinaryOperator<T> accumulator)
    {
        return new ReduceStream<>(upstream,accumulator);
    }

    @Override
    public <T> _ITerminal<T> newReduceIdentityStream(_IUp<T> upstream
            ,T identity,_IBinaryOperator<T> accumulator)
    {
        // The identity is the starting value, and the accumulator folds each element into it; both
        // share type T.
        return new ReduceIdentityStream<>(upstream,identity,accumulator);
    }

    @Override
    public <A> Stream<A> newIntermediateCollectStream(_IUp<A> upstream)
    {
        // This collect variant returns a Stream rather than an _ITerminal, so further stages can
        // follow it.
        return new IntermediateCollectStream<>(upstream);
    }

    @Override
    public <T,A> _ITerminal<A> newReduceIdentityCombinerStream(_IUp<T> upstream
            ,A identity,_IBiFunction<A,T,A> accumulator)
    {
        // Unlike newReduceIdentityStream, the accumulator here folds elements of type T into a
        // result of another type A, starting from identity.
        return new ReduceIdentityCombinerStream<>(upstream,identity,accumulator);
    }

    @Override
    public <T> Stream<T> newStartingStream(_ISpliterator<T> internalSpliterator
            ,boolean parallel,NutAtomicBoolean cancel)
    {
        // The cancel flag given here becomes the one shared by the source and all of its splits.
        return new StartingStream<>(internalSpliterator, parallel,cancel);
    }

}
