/*
 * Builds lazy element pipelines: static factories wrap a spliterator, a java.util.stream.Stream or
 * an Optional into a starting stage, and each intermediate operation passes the current stage as
 * upstream to the shared _IStreamFactory, which returns the next stage. A stage keeps a single
 * downstream link in `down`, set through setDown. Each terminal operation builds a fresh processor
 * stream over this stage, delegates to it, and runs inside terminal(), which closes the whole
 * pipeline afterwards when isClosing reports true. iterator, spliterator and toArray go to the
 * factory directly, without that close-after step.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.core.Comparators;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.core._IBuilder;
import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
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
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.util.stream._L_IStream;
import nut.java.portable.lib.common.lite.util.stream._L_IStreamable;
import nut.java.portable.lib.common.lite.util.type._L_ITypeConverter;
import nut.java.portable.lib.common.util.atomic.Limit;
import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.atomic.NutAtomicLong;
import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator.ArraySpliterator;
import nut.java.portable.lib.common.util.spliterator.EmptySpliterator;
import nut.java.portable.lib.common.util.spliterator.JavaSpliterator;
import nut.java.portable.lib.common.util.spliterator.SingletonSpliterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * 流的抽象基类：每个中间操作以当前流为上游（{@link _IUp}）创建工厂给出的新阶段，
 * 终端操作交给处理器流（顺序或并行）执行。
 *
 * @param <T> 流内元素类型
 */
@API
public abstract class Stream<T> extends _Object implements _L_IStream<T>, _IIterable<T>, _IUp<T> {

    /**
     * 当前的下游
     */
    private _IDown<T> down;

    // static factories

    @SafeVarargs
    public static <T> Stream<T> of(T... values) {
        // The varargs array becomes an ArraySpliterator and the stream starts sequential; use
        // ofSpliterator with parallel set to true for a parallel start.
        return ofSpliterator(new ArraySpliterator<>(values), false);
    }

    public static <T> Stream<T> empty() {
        // Starts a sequential stage over an EmptySpliterator, so terminal operations on it see no
        // elements.
        return ofSpliterator(new EmptySpliterator<>(), false);
    }

    public static <T> Stream<T> ofSpliterator(_ISpliterator<T> spliterator) {
        // Same as the two-argument form with parallel false.
        return ofSpliterator(spliterator, false);
    }

    public static <T> Stream<T> ofSpliterator(_ISpliterator<T> spliterator, boolean parallel) {
        // Every starting stage gets its own new NutAtomicBoolean as its cancel flag, so pipelines
        // started by separate calls never share one.
        return _HandlerStream.factory().newStartingStream(spliterator, parallel, new NutAtomicBoolean());
    }

    public static <T> Stream<T> fromApi(java.util.stream.Stream<T> stream) {
        // Keeps the source's parallel flag, and registers the source's close as an onClose action,
        // so closing this pipeline also closes the wrapped Java stream.
        return Stream.<T>ofSpliterator(new JavaSpliterator<>(stream.spliterator()), stream.isParallel())
                .onClose(stream::close);
    }

    public static <T> Stream<T> fromOptional(Optional<T> optional) {
        // A present value gives a one-element sequential stream, and an absent value gives
        // empty(); get() is only reached when isPresent() is true.
        return optional.isPresent() ? ofSpliterator(new SingletonSpliterator<>(optional.get())) : empty();
    }

    public static <T> Stream<T> fromStreamable(_IStreamable<T> streamable) {
        // The streamable decides which Stream it returns, and no new stage is added here.
        return streamable.stream();
    }

    @SafeVarargs
    public static <T> Stream<T> concat(Stream<T>... streams) {
        // Each argument stream becomes one element of an outer stream, and flatMap with the
        // identity mapper expands each one into its elements. For example, concat(a, b) with a =
        // [1, 2] and b = [3] yields the elements of a and then those of b, with no per-element
        // mapping.
        return of(streams).<T, Stream<T>>flatMap(FunctionBuilder.identity());
    }

    // plumbing

    @Override
    public _IDown<T> getDown() {
        // Null until a downstream stage has registered through setDown.
        return down;
    }

    @Override
    public void setDown(_IDown<T> down) {
        // A stage holds exactly one downstream link, so a second call replaces the first one
        // instead of adding to it.
        this.down = down;
    }

    /**
     * Gives subclasses the same link that getDown returns.
     */
    protected _IDown<T> downstream() {
        return down;
    }

    /**
     * The factory is looked up on every call rather than cached in the stage, so each new stage
     * comes from the shared instance current at that moment.
     */
    protected _IStreamFactory streamFactory() {
        return _HandlerStream.factory();
    }

    // abstract members

    @Override
    public abstract boolean isClosing();

    @Override
    public abstract boolean isClosed();

    @Override
    public abstract boolean isOrdered();

    @Override
    public abstract boolean isParallel();

    @Override
    public abstract int characteristics();

    @Override
    public abstract long estimatedSize();

    @Override
    public abstract Stream<T> parallel();

    @Override
    public abstract Stream<T> sequential();

    @Override
    public abstract void close();

    @Override
    public abstract NutAtomicBoolean cancel();

    @Override
    public abstract void run();

    // intermediate operations

    public <A> A box(_IFunction<Stream<T>, A> boxer) {
        // Applies boxer to this stage as it is and returns the result directly; no new stage is
        // created.
        return boxer.exec(this);
    }

    public <A, B extends Stream<A>> Stream<A> flatMap(_IFunction<T, B> mapper) {
        // The mapper must return a Stream of A for each element, and the factory stage flattens
        // those streams into one.
        return streamFactory().newFlatMapStream(this, mapper);
    }

    @Override
    public <A> Stream<A> map(_IFunction<T, A> mapper) {
        return streamFactory().newMapStream(this, mapper);
    }

    @Override
    public <A> Stream<A> mapMulti(_IBiConsumer<T, _IConsumer<A>> mapper) {
        // The mapper gets each element together with a consumer and may push any number of results
        // to it, including none.
        return streamFactory().newMapMultiStream(this, mapper);
    }

    @Override
    public Stream<String> mapToString() {
        // Goes through _HandlerObject::toString rather than calling the element's own toString, so
        // null handling is whatever that handler does.
        return map(_HandlerObject::toString);
    }

    @Override
    public Stream<T> mapNull(_ISupplier<T> supplier) {
        return map(FunctionBuilder.mapNull(supplier));
    }

    @Override
    public Stream<T> mapNull(T value) {
        return map(FunctionBuilder.mapNull(value));
    }

    @Override
    public <A> Stream<A> mapNonNull(_IFunction<T, A> mapper) {
        return map(FunctionBuilder.mapNonNull(mapper));
    }

    @Override
    public <A> Stream<A> mapNonNull(A value) {
        return map(FunctionBuilder.mapNonNull(value));
    }

    @Override
    public Stream<T> filter(_IPredicate<T> predicate) {
        return streamFactory().newFilterStream(this, predicate);
    }

    @Override
    public Stream<T> filterNot(_IPredicate<T> predicate) {
        // Negates the predicate with PredicateBuilder.not and reuses the ordinary filter stage, so
        // there is no separate stage type for this.
        return filter(PredicateBuilder.not(predicate));
    }

    @Override
    public Stream<T> filterNull() {
        return filter(PredicateBuilder.isNull());
    }

    @Override
    public Stream<T> filterNonNull() {
        return filter(PredicateBuilder.nonNull());
    }

    @Override
    public <A> Stream<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter) {
        // Passes a null fallbackMapper; the factory stage decides what happens to elements the
        // converter does not accept.
        return filterInstanceCast(typeConverter, null);
    }

    @Override
    public <A> Stream<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> fallbackMapper) {
        return streamFactory().newFilterInstanceCastStream(this, typeConverter, fallbackMapper);
    }

    @Override
    public <A> Stream<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter) {
        return filterEqualsCast(typeConverter, null);
    }

    @Override
    public <A> Stream<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> fallbackMapper) {
        return streamFactory().newFilterEqualsCastStream(this, typeConverter, fallbackMapper);
    }

    @Override
    public Stream<T> takeWhile(_IPredicate<T> predicate) {
        // The plain and the inclusive variants share one factory method and differ only in the
        // boolean flag: false here, true in takeWhileInclusive.
        return streamFactory().newTakeWhileStream(this, predicate, false);
    }

    @Override
    public Stream<T> takeWhileNot(_IPredicate<T> predicate) {
        return takeWhile(PredicateBuilder.not(predicate));
    }

    @Override
    public Stream<T> takeWhileInclusive(_IPredicate<T> predicate) {
        return streamFactory().newTakeWhileStream(this, predicate, true);
    }

    @Override
    public Stream<T> takeWhileInclusiveNot(_IPredicate<T> predicate) {
        return takeWhileInclusive(PredicateBuilder.not(predicate));
    }

    @Override
    public Stream<T> dropWhile(_IPredicate<T> predicate) {
        // Same pattern as takeWhile: the flag is false here and true in dropWhileInclusive.
        return streamFactory().newDropWhileStream(this, predicate, false);
    }

    @Override
    public Stream<T> dropWhileNot(_IPredicate<T> predicate) {
        return dropWhile(PredicateBuilder.not(predicate));
    }

    @Override
    public Stream<T> dropWhileInclusive(_IPredicate<T> predicate) {
        return streamFactory().newDropWhileStream(this, predicate, true);
    }

    @Override
    public Stream<T> dropWhileInclusiveNot(_IPredicate<T> predicate) {
        return dropWhileInclusive(PredicateBuilder.not(predicate));
    }

    @Override
    public Stream<T> distinct() {
        // By default, equality and hashing go through _HandlerObject. A custom pair passed to the
        // two-argument form should keep the usual contract, where elements equal under the
        // predicate give the same hash code, since the factory receives both.
        return distinct(_HandlerObject::equals, _HandlerObject::hashCode);
    }

    @Override
    public Stream<T> distinct(_IBiPredicate<T, T> equalPredicate, _IToIntFunction<T> hashCodeFunction) {
        return streamFactory().newDistinctStream(this, equalPredicate, hashCodeFunction);
    }

    @Override
    public Stream<T> limit(long maxSize) {
        // Each call wraps maxSize in a new NutAtomicLong, so two limit stages never share a
        // counter.
        return streamFactory().newLimitStream(this, new NutAtomicLong(maxSize));
    }

    @Override
    public Stream<T> skip(long n) {
        // The counter is built with a Limit.MINUS_ONE bound, unlike limit's single-argument
        // NutAtomicLong.
        return streamFactory().newSkipStream(this, new NutAtomicLong(n, Limit.MINUS_ONE));
    }

    @Override
    public Stream<T> tap(_IConsumer<T> action) {
        return streamFactory().newTapStream(this, action);
    }

    @Override
    public Stream<T> peek(_IConsumer<T> action) {
        // peek is an alias for tap and creates the same kind of stage.
        return tap(action);
    }

    @Override
    public Stream<T> sorted() {
        // Uses the natural-order comparator from Comparators.fromComparable.
        return sorted(Comparators.fromComparable());
    }

    @Override
    public Stream<T> sorted(_IComparator<T> comparator) {
        return streamFactory().newSortedStream(this, comparator);
    }

    @Override
    public Stream<T> collect() {
        // This no-argument collect is an intermediate stage that returns a Stream, unlike
        // collect(collector), which is terminal.
        return streamFactory().newIntermediateCollectStream(this);
    }

    @Override
    public Stream<T> closing() {
        // terminal() closes a pipeline after a terminal operation only when isClosing() is true;
        // this stage is built by the factory for that purpose.
        return streamFactory().newClosingStream(this);
    }

    @Override
    public Stream<T> onClose(_IRunnable action) {
        return streamFactory().newOnCloseStream(this, action);
    }

    @Override
    public Stream<T> unordered() {
        return streamFactory().newUnorderedStream(this);
    }

    @Override
    public boolean isSequential() {
        // Derived from isParallel, so subclasses only implement one of the two flags.
        return !isParallel();
    }

    @Override
    public boolean isUnordered() {
        return !isOrdered();
    }

    @Override
    public java.util.stream.Stream<T> api() {
        // Converts the pipeline into a java.util.stream.Stream through the factory; fromApi is the
        // reverse direction.
        return streamFactory().newApiStream(this);
    }

    // terminal operations run by the processor stream

    @Override
    public long count() {
        // Every terminal operation creates a new processor stream over this stage, so the
        // processing mode is picked there, not here.
        return terminal(() -> streamFactory().newProcessorStream(this).count());
    }

    @Override
    public boolean allMatch(_IPredicate<T> predicate) {
        return terminal(() -> streamFactory().newProcessorStream(this).allMatch(predicate));
    }

    @Override
    public boolean allMatchNonEmpty(_IPredicate<T> predicate) {
        return terminal(() -> streamFactory().newProcessorStream(this).allMatchNonEmpty(predicate));
    }

    @Override
    public boolean anyMatch(_IPredicate<T> predicate) {
        return terminal(() -> streamFactory().newProcessorStream(this).anyMatch(predicate));
    }

    @Override
    public boolean noneMatch(_IPredicate<T> predicate) {
        return terminal(() -> streamFactory().newProcessorStream(this).noneMatch(predicate));
    }

    @Override
    public boolean noneMatchNonEmpty(_IPredicate<T> predicate) {
        return terminal(() -> streamFactory().newProcessorStream(this).noneMatchNonEmpty(predicate));
    }

    /**
     * The collector's container, accumulator and finisher are used by the processor stream;
     * terminal() still closes a closing pipeline afterwards.
     */
    public <A, B> B collect(_ICollector<T, A, B> collector) {
        return terminal(() -> streamFactory().newProcessorStream(this).collect(collector));
    }

    @Override
    public Optional<T> findFirst() {
        return terminal(() -> streamFactory().newProcessorStream(this).findFirst());
    }

    @Override
    public void forEachNut(_IConsumer<T> action) {
        // The supplier must return a value, so the null returned here is discarded.
        terminal(() -> {
            streamFactory().newProcessorStream(this).forEachNut(action);
            return null;
        });
    }

    @Override
    public void forEachOrderedNut(_IConsumer<T> action) {
        terminal(() -> {
            streamFactory().newProcessorStream(this).forEachOrderedNut(action);
            return null;
        });
    }

    @Override
    public Optional<T> max(_IComparator<T> comparator) {
        return terminal(() -> streamFactory().newProcessorStream(this).max(comparator));
    }

    @Override
    public Optional<T> min(_IComparator<T> comparator) {
        return terminal(() -> streamFactory().newProcessorStream(this).min(comparator));
    }

    @Override
    public Optional<T> reduce(_IBinaryOperator<T> accumulator) {
        return terminal(() -> streamFactory().newProcessorStream(this).reduce(accumulator));
    }

    @Override
    public T reduce(T identity, _IBinaryOperator<T> accumulator) {
        return terminal(() -> streamFactory().newProcessorStream(this).reduce(identity, accumulator));
    }

    @Override
    public <A> A reduce(A identity, _IBiFunction<A, T, A> accumulator, _IBinaryOperator<A> combiner) {
        return terminal(() -> streamFactory().newProcessorStream(this).reduce(identity, accumulator, combiner));
    }

    @Override
    public _IIterator<T> iterator() {
        // Not wrapped in terminal(), so a closing pipeline is not closed here; the caller must
        // close it after iterating.
        return streamFactory().newProcessorStream(this).iterator();
    }

    @Override
    public _ISpliterator<T> spliterator() {
        // Like iterator(), this bypasses terminal(), so there is no automatic close.
        return streamFactory().newProcessorStream(this).spliterator();
    }

    // terminal operations built on the ones above

    @Override
    public Optional<T> findAny() {
        // Delegates to findFirst, so even a parallel pipeline returns the element that findFirst
        // picks.
        return findFirst();
    }

    @Override
    public Optional<T> findOne() {
        // limit(2) caps the input at two elements, and reduce calls the accumulator only when a
        // second element exists. For example, [] gives an empty Optional, [7] gives 7, and [7, 8]
        // throws the NutIllegalStateException built by _HandlerException.
        return limit(2).reduce((a, b) -> {
            throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "stream");
        });
    }

    @Override
    public boolean isEmpty() {
        // Counts every element, so the whole pipeline is consumed. A closing pipeline is closed
        // afterwards, and the stream cannot be reused for another terminal operation.
        return count() == 0;
    }

    @Override
    public boolean nonEmpty() {
        // Has the same cost and effect as isEmpty: a full count.
        return count() > 0;
    }

    @Override
    public Object[] toArray() {
        // Goes straight to the factory's collectToArray and not through terminal(), so no
        // close-after step runs here.
        return streamFactory().collectToArray(this);
    }

    @Override
    public T[] toArray(_IIntFunction<T[]> generator) {
        return streamFactory().collectToArray(this, generator);
    }

    @Override
    public <A> A collect(_ISupplier<A> supplier, _IBiConsumer<A, T> accumulator, _IBiConsumer<A, A> combiner) {
        // The combiner returns nothing, so it is wrapped to merge b into a and then return a. The
        // identity finisher means the container from supplier is returned as it is.
        return collect(_ICollector.<T, A, A>of(supplier, accumulator, (a, b) -> {
            combiner.perform(a, b);
            return a;
        }, FunctionBuilder.identity()));
    }

    @Override
    public Optional<T> max() {
        // Natural order from Comparators.fromComparable, as in sorted().
        return max(Comparators.fromComparable());
    }

    @Override
    public Optional<T> min() {
        return min(Comparators.fromComparable());
    }

    /**
     * 执行终端操作；若流为 closing 流，操作结束后关闭整个流
     */
    private <A> A terminal(_ISupplier<A> operation) {
        // The finally block closes even when the operation throws, so a closing pipeline never
        // stays open after a failed terminal operation.
        try {
            return operation.doProcess();
        } finally {
            // Checked after the operation has run. For example, s.closing().count() returns the
            // count and then closes the pipeline.
            if (isClosing()) {
                close();
            }
        }
    }

    // nested types

    public interface _IStreamable<T> extends _I, _L_IStreamable<T> {
        /**
         * Narrows the inherited return types to this library's Stream, so callers can chain its
         * extra operations.
         */
        @Override
        Stream<T> stream();

        @Override
        Stream<T> parallelStream();
    }

    public interface Builder<A> extends _IBuilder<Stream<A>> {
        /**
         * Each add returns the builder for chaining, and build comes from _IBuilder.
         */
        Builder<A> add(A o);

        Builder<A> addAll(_IIterable<A> i);
    }

    /**
     * Declares one method per stage kind. Intermediate ones take an _IUp upstream and return a
     * Stream, while terminal ones return an _ITerminal that carries the result type, such as Long
     * for count.
     */
    public interface _IStreamFactory extends _IFactory {
        <A> Builder<A> newBuilder();

        <A> Object[] collectToArray(Stream<A> stream);

        <A> A[] collectToArray(Stream<A> stream, _IIntFunction<A[]> generator);

        <A> java.util.stream.Stream<A> newApiStream(Stream<A> upstream);

        <T> Stream<T> newDistinctStream(_IUp<T> upstream, _IBiPredicate<T, T> equalPredicate, _IToIntFunction<T> hashCodeFunction);

        <T> Stream<T> newFilterStream(_IUp<T> upstream, _IPredicate<T> predicate);

        <A> Stream<A> newUnorderedStream(_IUp<A> upstream);

        <T> Stream<T> newTakeWhileStream(_IUp<T> upstream, _IPredicate<T> predicate, boolean inclusive);

        <A> Stream<A> newOnCloseStream(_IUp<A> upstream, _IRunnable action);

        <T> Stream<T> newDropWhileStream(_IUp<T> upstream, _IPredicate<T> predicate, boolean inclusive);

        <T> Stream<T> newClosingStream(_IUp<T> upstream);

        <T> Stream<T> newLimitStream(_IUp<T> upstream, NutAtomicLong maxSize);

        <T, A> Stream<A> newMapStream(_IUp<T> upstream, _IFunction<T, A> mapper);

        <T, A> Stream<A> newFilterInstanceCastStream(_IUp<T> upstream, _L_ITypeConverter<A> typeConverter, _IFunction<T, A> fallbackMapper);

        <T, A> Stream<A> newFilterEqualsCastStream(_IUp<T> upstream, _L_ITypeConverter<A> typeConverter, _IFunction<T, A> fallbackMapper);

        <A, B> Stream<B> newMapMultiStream(_IUp<A> upstream, _IBiConsumer<A, _IConsumer<B>> mapper);

        <T, A, B extends Stream<A>> Stream<A> newFlatMapStream(_IUp<T> upstream, _IFunction<T, B> flatMapper);

        <T> Stream<T> newTapStream(_IUp<T> upstream, _IConsumer<T> action);

        <T> Stream<T> newSkipStream(_IUp<T> upstream, NutAtomicLong n);

        <T> Stream<T> newSortedStream(_IUp<T> upstream, _IComparator<T> comparator);

        <T> Stream<T> newProcessorStream(_IUp<T> upstream);

        <T> _ITerminal<Long> newCountStream(_IUp<T> upstream);

        <T> _ITerminal<ReduceBuilder<T>> newFindStream(_IUp<T> upstream);

        <T> _ITerminal<Object> newForEachStream(_IUp<T> upstream, _IConsumer<T> action);

        <T> _ITerminal<Boolean> newNoneMatchStream(_IUp<T> upstream, _IPredicate<T> predicate);

        <T> _ITerminal<Boolean> newAllMatchStream(_IUp<T> upstream, _IPredicate<T> predicate);

        <A> _ITerminal<StreamMatch> newAllMatchNonEmptyStream(_IUp<A> upstream, _IPredicate<A> predicate);

        <A> _ITerminal<StreamMatch> newNoneMatchNonEmptyStream(_IUp<A> upstream, _IPredicate<A> predicate);

        <T> _ITerminal<Boolean> newAnyMatchStream(_IUp<T> upstream, _IPredicate<T> predicate);

        <T> _ITerminal<ReduceBuilder<T>> newMinStream(_IUp<T> upstream, _IComparator<T> comparator);

        <T> _ITerminal<ReduceBuilder<T>> newMaxStream(_IUp<T> upstream, _IComparator<T> comparator);

        <T, A, B> _ITerminal<A> newCollectStream(_IUp<T> upstream, _ICollector<T, A, B> collector);

        <T> _ITerminal<ReduceBuilder<T>> newReduceStream(_IUp<T> upstream, _IBinaryOperator<T> accumulator);

        <T> _ITerminal<T> newReduceIdentityStream(_IUp<T> upstream, T identity, _IBinaryOperator<T> accumulator);

        <A> Stream<A> newIntermediateCollectStream(_IUp<A> upstream);

        <T, A> _ITerminal<A> newReduceIdentityCombinerStream(_IUp<T> upstream, A identity, _IBiFunction<A, T, A> accumulator);

        <T> Stream<T> newStartingStream(_ISpliterator<T> internalSpliterator, boolean parallel, NutAtomicBoolean cancel);
    }

    public static class _HandlerStream extends _Handler {
        @AccessPoint
        protected _HandlerStream() {
        }

        public static _IStreamFactory factory() {
            // The instance is looked up by the _IStreamFactory class key from the inherited
            // instanceFactory on every call.
            return instanceFactory().sharedInstance(_IStreamFactory.class);
        }
    }
}
