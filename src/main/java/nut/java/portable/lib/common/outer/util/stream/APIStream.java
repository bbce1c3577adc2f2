/*
 * Adapts the library's own stream to the java.util.stream.Stream interface so JDK-facing code can
 * consume it. Each intermediate operation forwards to the wrapped upstream and wraps the returned
 * library stream in a new APIStream, while terminal operations forward the call and hand back the
 * upstream's result. JDK functional arguments are passed as method references such as
 * predicate::test, which re-target them to the library's own functional interfaces. Optional
 * results are turned back into java.util.Optional with api(), and the primitive-stream conversions
 * are not supported and throw.
 */
package nut.java.portable.lib.common.outer.util.stream;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import java.util.stream.Collector;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.reflect.common.API;

@API
public class APIStream<T> extends _Object implements Stream<T> {

    /**
     * The library stream that all operations delegate to; it is read only through upstream().
     */
    private final nut.java.portable.lib.common.util.stream.Stream<T> upstream;

    /**
     * Takes the upstream as given; nothing here checks it for null.
     */
    public APIStream(final nut.java.portable.lib.common.util.stream.Stream<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public <R> APIStream<R> flatMap(final Function<? super T, ? extends java.util.stream.Stream<? extends R>> mapper) {
        // Each element is mapped to a JDK stream, turned into a library stream by Stream.fromApi,
        // and cast so its element type fits the R expected by the upstream flatMap.
        return
            new APIStream<R>(
                upstream().flatMap(
                    incomingElement -> _HandlerObject.cast(
                        nut.java.portable.lib.common.util.stream.Stream.fromApi(
                            mapper.apply(incomingElement)
                        )
                    )
                )
            );
    }

    @Override
    public Iterator<T> iterator() {
        return upstream().iterator();
    }

    @Override
    public Spliterator<T> spliterator() {
        return upstream().spliterator();
    }

    @Override
    public boolean isParallel() {
        return upstream().isParallel();
    }

    @Override
    public APIStream<T> sequential() {
        // Returns a new wrapper around whatever stream the upstream call yields, not this
        // instance.
        return new APIStream<T>(upstream().sequential());
    }

    @Override
    public APIStream<T> parallel() {
        return new APIStream<T>(upstream().parallel());
    }

    @Override
    public APIStream<T> unordered() {
        return new APIStream<T>(upstream().unordered());
    }

    @Override
    public APIStream<T> onClose(final Runnable closeHandler) {
        // The Runnable is adapted by closeHandler::run to the library's handler type before it is
        // registered.
        return new APIStream<T>(upstream().onClose(closeHandler::run));
    }

    @Override
    public void close() {
        upstream().close();
    }

    @Override
    public APIStream<T> filter(final Predicate<? super T> predicate) {
        return new APIStream<T>(upstream().filter(predicate::test));
    }

    @Override
    public <R> APIStream<R> map(final Function<? super T, ? extends R> mapper) {
        return new APIStream<R>(upstream().map(mapper::apply));
    }

    @Override
    public IntStream mapToInt(final ToIntFunction<? super T> mapper) {
        // mapToInt, mapToLong, mapToDouble and the three flatMapTo variants all throw a
        // NutUnsupportedOperationException built by _HandlerException, because this adapter has no
        // primitive-stream bridge.
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public LongStream mapToLong(final ToLongFunction<? super T> mapper) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public DoubleStream mapToDouble(final ToDoubleFunction<? super T> mapper) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public IntStream flatMapToInt(final Function<? super T, ? extends IntStream> mapper) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public LongStream flatMapToLong(final Function<? super T, ? extends LongStream> mapper) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public DoubleStream flatMapToDouble(final Function<? super T, ? extends DoubleStream> mapper) {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    @Override
    public APIStream<T> distinct() {
        return new APIStream<T>(upstream().distinct());
    }

    @Override
    public APIStream<T> sorted() {
        return new APIStream<T>(upstream().sorted());
    }

    @Override
    public APIStream<T> sorted(final Comparator<? super T> comparator) {
        return new APIStream<T>(upstream().sorted(comparator::compare));
    }

    @Override
    public APIStream<T> peek(final Consumer<? super T> action) {
        return new APIStream<T>(upstream().peek(action::accept));
    }

    @Override
    public APIStream<T> limit(final long maxSize) {
        // maxSize is narrowed with an int cast because the upstream limit takes an int; values
        // within int range pass unchanged.
        return new APIStream<T>(upstream().limit((int) maxSize));
    }

    @Override
    public APIStream<T> skip(final long n) {
        // The same int narrowing as in limit applies to the skip count.
        return new APIStream<T>(upstream().skip((int) n));
    }

    @Override
    public void forEach(final Consumer<? super T> action) {
        // Routes to forEachNut, which takes the library consumer built by action::accept.
        upstream().forEachNut(action::accept);
    }

    @Override
    public void forEachOrdered(final Consumer<? super T> action) {
        upstream().forEachOrderedNut(action::accept);
    }

    @Override
    public Object[] toArray() {
        return upstream().toArray();
    }

    @Override
    public <A> A[] toArray(final IntFunction<A[]> generator) {
        // The generator's JDK array is cast to the type the upstream toArray expects, and the
        // filled result is cast back to A[].
        return
            _HandlerObject.cast(
                upstream().toArray(
                    size -> _HandlerObject.cast(generator.apply(size))
                )
            );
    }

    @Override
    public T reduce(final T identity, final BinaryOperator<T> accumulator) {
        return upstream().reduce(identity, accumulator::apply);
    }

    @Override
    public Optional<T> reduce(final BinaryOperator<T> accumulator) {
        // The upstream returns its own Optional type; api() converts it to java.util.Optional, and
        // min, max, findFirst and findAny use the same conversion.
        return upstream().reduce(accumulator::apply).api();
    }

    @Override
    public <U> U reduce(final U identity, final BiFunction<U, ? super T, U> accumulator, final BinaryOperator<U> combiner) {
        return upstream().reduce(identity, accumulator::apply, combiner::apply);
    }

    @Override
    public <R> R collect(final Supplier<R> supplier, final BiConsumer<R, ? super T> accumulator, final BiConsumer<R, R> combiner) {
        // supplier::get, accumulator::accept and combiner::accept re-target the three JDK
        // functions to library interfaces without changing what they do.
        return upstream().collect(supplier::get, accumulator::accept, combiner::accept);
    }

    @Override
    public <R, A> R collect(final Collector<? super T, A, R> collector) {
        // A JDK Collector is unpacked into its supplier, accumulator, combiner and finisher and
        // rebuilt with _ICollector.of so the upstream can run it.
        return
            upstream().collect(
                _ICollector.of(
                    collector.supplier()::get,
                    collector.accumulator()::accept,
                    collector.combiner()::apply,
                    collector.finisher()::apply
                )
            );
    }

    @Override
    public Optional<T> min(final Comparator<? super T> comparator) {
        return upstream().min(comparator::compare).api();
    }

    @Override
    public Optional<T> max(final Comparator<? super T> comparator) {
        return upstream().max(comparator::compare).api();
    }

    @Override
    public long count() {
        return upstream().count();
    }

    @Override
    public boolean anyMatch(final Predicate<? super T> predicate) {
        return upstream().anyMatch(predicate::test);
    }

    @Override
    public boolean allMatch(final Predicate<? super T> predicate) {
        return upstream().allMatch(predicate::test);
    }

    @Override
    public boolean noneMatch(final Predicate<? super T> predicate) {
        return upstream().noneMatch(predicate::test);
    }

    @Override
    public Optional<T> findFirst() {
        return upstream().findFirst().api();
    }

    @Override
    public Optional<T> findAny() {
        return upstream().findAny().api();
    }

    /**
     * Every method reads the upstream through this accessor, so a subclass that overrides it
     * redirects all delegation at once.
     */
    protected nut.java.portable.lib.common.util.stream.Stream<T> upstream() {
        return this.upstream;
    }

}
