/*
 * Runs each terminal operation on the current thread. It asks streamFactory() for the matching
 * terminal stage over the upstream and calls executeTerminal, which returns that stage's result.
 * Match results are compared with ALL or NONE. ReduceBuilder results are built and wrapped so that
 * a null build gives an empty Optional.
 */
package nut.java.portable.lib.common.outer.util.stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.ReduceBuilder;
import nut.java.portable.lib.common.util.stream.StreamMatch;
import nut.java.portable.lib.common.util.stream._IUp;

public class SequentialProcessorStream<T>
        extends ProcessorStream<T> {
    public SequentialProcessorStream(_IUp<T> upstream) {
        super(upstream);
    }

    @Override
    public long count() {
        // The stage result is cast to long.
        return (long) (streamFactory().newCountStream(upstream()).executeTerminal());
    }

    @Override
    public boolean allMatch(_IPredicate<T> predicate) {
        return (streamFactory().newAllMatchStream(upstream(), predicate).executeTerminal());
    }

    @Override
    public boolean anyMatch(_IPredicate<T> predicate) {
        return (streamFactory().newAnyMatchStream(upstream(), predicate).executeTerminal());
    }

    @Override
    public boolean noneMatch(_IPredicate<T> predicate) {
        return (streamFactory().newNoneMatchStream(upstream(), predicate).executeTerminal());
    }

    @Override
    public boolean noneMatchNonEmpty(_IPredicate<T> predicate) {
        // Only a final NONE counts as true. A stream where some element matched ends as PARTIAL,
        // and an empty one stays ALL, because NoneMatchNonEmptyStream starts at ALL.
        return (streamFactory().newNoneMatchNonEmptyStream(upstream(), predicate).executeTerminal() == StreamMatch.NONE);
    }

    @Override
    public boolean allMatchNonEmpty(_IPredicate<T> predicate) {
        // Only a final ALL counts as true.
        return (streamFactory().newAllMatchNonEmptyStream(upstream(), predicate).executeTerminal() == StreamMatch.ALL);
    }

    @Override
    public <A, B> B collect(_ICollector<T, A, B> collector) {
        return collector.finisher()
                .exec(streamFactory().newCollectStream(upstream(), collector).executeTerminal());
    }

    @Override
    public Optional<T> findFirst() {
        // The raw stage result is cast to ReduceBuilder before build is called, and a null build
        // becomes an empty Optional.
        return Optional.ofNullable(((ReduceBuilder<T>) streamFactory().newFindStream(upstream()).executeTerminal()).build());
    }

    @Override
    public void forEachNut(_IConsumer<T> action) {
        streamFactory().newForEachStream(upstream(), action).executeTerminal();
    }

    @Override
    public void forEachOrderedNut(_IConsumer<T> action) {
        // Sequential processing hands elements to the action one at a time, so the plain forEach
        // also serves the ordered form.
        forEachNut(action);
    }

    @Override
    public Optional<T> max(_IComparator<T> comparator) {
        return Optional.ofNullable(((ReduceBuilder<T>) streamFactory().newMaxStream(upstream(), comparator).executeTerminal()).build());
    }

    @Override
    public Optional<T> min(_IComparator<T> comparator) {
        return Optional.ofNullable(((ReduceBuilder<T>) streamFactory().newMinStream(upstream(), comparator).executeTerminal()).build());
    }

    @Override
    public Optional<T> reduce(_IBinaryOperator<T> accumulator) {
        return Optional.ofNullable(((ReduceBuilder<T>) streamFactory().newReduceStream(upstream(), accumulator).executeTerminal()).build());
    }

    @Override
    public T reduce(T identity, _IBinaryOperator<T> accumulator) {
        // The identity stage always holds a value, so its result is returned directly and not
        // wrapped in an Optional.
        return streamFactory().newReduceIdentityStream(upstream(), identity, accumulator).executeTerminal();
    }
    @Override
    public <A> A reduce(A identity, _IBiFunction<A, T, A> accumulator, _IBinaryOperator<A> combiner) {
        // Only the accumulator goes to the stage, since running on one thread leaves no partial
        // results to merge.
        return streamFactory().newReduceIdentityCombinerStream(upstream(), identity, accumulator).executeTerminal();
    }
}
