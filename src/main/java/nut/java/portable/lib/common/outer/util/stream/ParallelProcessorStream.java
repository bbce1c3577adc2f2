/*
 * Runs each terminal operation in parallel. For each operation it asks a factory for the matching
 * terminal stage over the upstream, wraps that stage in the operation's task with an estimated
 * size of -1, and blocks on get for the merged answer. Match operations that yield a StreamMatch
 * compare it with ALL or NONE. Reduce-like operations build the merged ReduceBuilder and wrap the
 * value so that a null build gives an empty Optional.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.outer.collector.Collectors;
import nut.java.portable.lib.common.util.stream.ReduceBuilder;
import nut.java.portable.lib.common.util.stream.Stream;
import nut.java.portable.lib.common.util.stream.StreamMatch;
import nut.java.portable.lib.common.util.stream._IUp;

public class ParallelProcessorStream<T>
        extends ProcessorStream<T> {
    public ParallelProcessorStream(_IUp<T> upstream) {
        super(upstream);
    }

    @Override
    public long count() {
        // The task result is cast to long, following the same pattern as every operation here:
        // factory stage, then task, then get.
        return (long) (new CountStreamTask(Stream._HandlerStream.factory().newCountStream(upstream()), -1L).get());
    }

    @Override
    public boolean allMatch(_IPredicate<T> predicate) {
        return (new AllMatchStreamTask<>(Stream._HandlerStream.factory().newAllMatchStream(upstream(), predicate), -1L).get());
    }

    @Override
    public boolean allMatchNonEmpty(_IPredicate<T> predicate) {
        // Only a merged result of exactly ALL counts as true.
        return (new AllMatchNonEmptyStreamTask<>(Stream._HandlerStream.factory().newAllMatchNonEmptyStream(upstream(), predicate), -1L).get() == StreamMatch.ALL);
    }

    @Override
    public boolean anyMatch(_IPredicate<T> predicate) {
        return (new AnyMatchStreamTask<>(Stream._HandlerStream.factory().newAnyMatchStream(upstream(), predicate), -1L).get());
    }

    @Override
    public boolean noneMatch(_IPredicate<T> predicate) {
        return (new NoneMatchStreamTask<>(Stream._HandlerStream.factory().newNoneMatchStream(upstream(), predicate), -1L).get());
    }

    @Override
    public boolean noneMatchNonEmpty(_IPredicate<T> predicate) {
        return (new NoneMatchNonEmptyStreamTask<>(Stream._HandlerStream.factory().newNoneMatchNonEmptyStream(upstream(), predicate), -1L).get() == StreamMatch.NONE);
    }

    @Override
    public <A, B> B collect(_ICollector<T, A, B> collector) {
        // The task merges the per-piece containers, and the collector's finisher turns the merged
        // container into the final value.
        return collector.finisher()
                .exec(new CollectStreamTask<>(streamFactory().newCollectStream(upstream(), collector), -1L, collector).get());
    }

    @Override
    public Optional<T> findFirst() {
        // A null from build means nothing was found, which gives an empty Optional.
        return Optional.ofNullable((new FindStreamTask<>(Stream._HandlerStream.factory().newFindStream(upstream()), -1L).get()).build());
    }

    @Override
    public void forEachNut(_IConsumer<T> action) {
        new ForEachStreamTask(Stream._HandlerStream.factory().newForEachStream(upstream(), action), -1L).get();
    }

    @Override
    public void forEachOrderedNut(_IConsumer<T> action) {
        // For an ordered stream the elements are first gathered into a list and then handed to the
        // action one by one. The parallel forEach is used only when the stream is unordered.
        if (isUnordered()) forEachNut(action);
        else collect(Collectors.toList()).forEachNut(action);
    }

    @Override
    public Optional<T> max(_IComparator<T> comparator) {
        return Optional.ofNullable((new MaxStreamTask<>(Stream._HandlerStream.factory().newMaxStream(upstream(), comparator), -1L, comparator).get()).build());
    }

    @Override
    public Optional<T> min(_IComparator<T> comparator) {
        return Optional.ofNullable((new MinStreamTask<>(Stream._HandlerStream.factory().newMinStream(upstream(), comparator), -1L, comparator).get()).build());
    }

    @Override
    public Optional<T> reduce(_IBinaryOperator<T> accumulator) {
        return Optional.ofNullable((new ReduceStreamTask<>(Stream._HandlerStream.factory().newReduceStream(upstream(), accumulator), -1L, accumulator).get()).build());
    }

    @Override
    public T reduce(T identity, _IBinaryOperator<T> accumulator) {
        // The task's merged value is returned directly rather than wrapped in an Optional.
        return new ReduceIdentityStreamTask<>(Stream._HandlerStream.factory().newReduceIdentityStream(upstream(), identity, accumulator), -1L, accumulator).get();
    }

    @Override
    public <A> A reduce(A identity, _IBiFunction<A, T, A> accumulator, _IBinaryOperator<A> combiner) {
        // The accumulator folds elements within each piece, and the combiner given to the task
        // merges the partial results of the pieces.
        return new ReduceIdentityCombinerStreamTask<>(Stream._HandlerStream.factory().newReduceIdentityCombinerStream(upstream(), identity, accumulator), -1L, combiner).get();
    }
}
