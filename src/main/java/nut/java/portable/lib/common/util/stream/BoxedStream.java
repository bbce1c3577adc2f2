/*
 * Forwards every Stream operation to a wrapped stream. Operations that keep the element type T,
 * such as filter, limit, sorted, parallel and onClose, pass their result through newBoxed so the
 * chain keeps the subclass type C. Operations that change the element type, and terminal
 * operations, return the wrapped stream's result directly, so the chain leaves the boxed type
 * there. Subclasses supply newBoxed. run is the one override that does more than delegate: it
 * installs a hook that forwards elements to this stream's downstream() before running the wrapped
 * stream.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.handler._HandlerObject;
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
import nut.java.portable.lib.common.lite.util.type._L_ITypeConverter;
import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;
import nut.java.portable.lib.common.util.collector._ICollector;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;

/**
 * C is the concrete subclass type that every same-type operation returns; it must itself be a
 * Stream of T so newBoxed can produce it.
 */
public abstract class BoxedStream<T, C extends Stream<T>> extends Stream<T> {

    /**
     * The stream every call is forwarded to; final and assigned once in the constructor.
     */
    private final Stream<T> internalStream;

    /**
     * The wrapped stream passes through _HandlerObject.requireNonNull before it is stored.
     */
    public BoxedStream(Stream<T> internalStream) {
        this.internalStream = _HandlerObject.requireNonNull(internalStream);
    }

    @Override
    public <A, B extends Stream<A>> Stream<A> flatMap(_IFunction<T, B> mapper) {
        // The element type changes to A, which C cannot hold since C is a Stream of T, so the
        // result is returned unwrapped.
        return internalStream.flatMap(mapper);
    }

    @Override
    public boolean isClosing() {
        return internalStream.isClosing();
    }

    @Override
    public boolean isClosed() {
        return internalStream.isClosed();
    }

    @Override
    public <A> Stream<A> map(_IFunction<T, A> mapper) {
        // Mapping changes the element type, so the plain Stream of A comes back and later calls no
        // longer go through this class.
        return internalStream.map(mapper);
    }

    @Override
    public <A> Stream<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter) {
        // Casting filters yield a Stream of A, so, like map, they are not rewrapped.
        return internalStream.filterInstanceCast(typeConverter);
    }

    @Override
    public <A> Stream<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> fallbackMapper) {
        return internalStream.filterInstanceCast(typeConverter, fallbackMapper);
    }

    @Override
    public <A> Stream<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter) {
        return internalStream.filterEqualsCast(typeConverter);
    }

    @Override
    public <A> Stream<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> fallbackMapper) {
        return internalStream.filterEqualsCast(typeConverter, fallbackMapper);
    }

    @Override
    public C filter(_IPredicate<T> predicate) {
        // Filtering keeps T, so the wrapped result is turned back into C through newBoxed, keeping
        // the subclass type across the chain.
        return newBoxed(internalStream.filter(predicate));
    }

    @Override
    public C filterNull() {
        return newBoxed(internalStream.filterNull());
    }

    @Override
    public C filterNonNull() {
        return newBoxed(internalStream.filterNonNull());
    }

    @Override
    public C filterNot(_IPredicate<T> predicate) {
        return newBoxed(internalStream.filterNot(predicate));
    }

    @Override
    public C takeWhile(_IPredicate<T> predicate) {
        return newBoxed(internalStream.takeWhile(predicate));
    }

    @Override
    public C takeWhileNot(_IPredicate<T> predicate) {
        return newBoxed(internalStream.takeWhileNot(predicate));
    }

    @Override
    public C takeWhileInclusive(_IPredicate<T> predicate) {
        return newBoxed(internalStream.takeWhileInclusive(predicate));
    }

    @Override
    public C takeWhileInclusiveNot(_IPredicate<T> predicate) {
        return newBoxed(internalStream.takeWhileInclusiveNot(predicate));
    }

    @Override
    public C dropWhile(_IPredicate<T> predicate) {
        return newBoxed(internalStream.dropWhile(predicate));
    }

    @Override
    public C dropWhileNot(_IPredicate<T> predicate) {
        return newBoxed(internalStream.dropWhileNot(predicate));
    }

    @Override
    public C dropWhileInclusive(_IPredicate<T> predicate) {
        return newBoxed(internalStream.dropWhileInclusive(predicate));
    }

    @Override
    public C dropWhileInclusiveNot(_IPredicate<T> predicate) {
        return newBoxed(internalStream.dropWhileInclusiveNot(predicate));
    }

    @Override
    public <A> Stream<A> mapMulti(_IBiConsumer<T, _IConsumer<A>> mapper) {
        return internalStream.mapMulti(mapper);
    }

    @Override
    public Stream<String> mapToString() {
        // Returns a Stream of String, which cannot be a C, so it is not rewrapped.
        return internalStream.mapToString();
    }

    @Override
    public C mapNull(_ISupplier<T> supplier) {
        // mapNull keeps the element type T, so unlike mapNonNull it goes through newBoxed.
        return newBoxed(internalStream.mapNull(supplier));
    }

    @Override
    public C mapNull(T value) {
        return newBoxed(internalStream.mapNull(value));
    }

    @Override
    public <A> Stream<A> mapNonNull(_IFunction<T, A> mapper) {
        // mapNonNull may change the type to A, so both overloads return the wrapped stream's
        // result directly.
        return internalStream.mapNonNull(mapper);
    }

    @Override
    public <A> Stream<A> mapNonNull(A value) {
        return internalStream.mapNonNull(value);
    }

    @Override
    public Optional<T> max() {
        return internalStream.max();
    }

    @Override
    public Optional<T> min() {
        return internalStream.min();
    }

    @Override
    public C distinct(_IBiPredicate<T, T> equalPredicate, _IToIntFunction<T> hashCodeFunction) {
        // Both distinct overloads keep T and are rewrapped; the custom one takes an equality test
        // and a hash function.
        return newBoxed(internalStream.distinct(equalPredicate, hashCodeFunction));
    }

    @Override
    public C distinct() {
        return newBoxed(internalStream.distinct());
    }

    @Override
    public C limit(long maxSize) {
        // limit and skip take a long count and are rewrapped.
        return newBoxed(internalStream.limit(maxSize));
    }

    @Override
    public C peek(_IConsumer<T> action) {
        return newBoxed(internalStream.peek(action));
    }

    @Override
    public C tap(_IConsumer<T> action) {
        return newBoxed(internalStream.tap(action));
    }

    @Override
    public C skip(long n) {
        return newBoxed(internalStream.skip(n));
    }

    @Override
    public C sorted() {
        return newBoxed(internalStream.sorted());
    }

    @Override
    public C sorted(_IComparator<T> comparator) {
        return newBoxed(internalStream.sorted(comparator));
    }

    @Override
    public long count() {
        // Terminal operations such as count, the match checks, collect, reduce and toArray return
        // the wrapped stream's value as is.
        return internalStream.count();
    }

    @Override
    public boolean allMatch(_IPredicate<T> predicate) {
        return internalStream.allMatch(predicate);
    }

    @Override
    public boolean allMatchNonEmpty(_IPredicate<T> predicate) {
        return internalStream.allMatchNonEmpty(predicate);
    }

    @Override
    public boolean anyMatch(_IPredicate<T> predicate) {
        return internalStream.anyMatch(predicate);
    }

    @Override
    public boolean noneMatch(_IPredicate<T> predicate) {
        return internalStream.noneMatch(predicate);
    }

    @Override
    public boolean noneMatchNonEmpty(_IPredicate<T> predicate) {
        return internalStream.noneMatchNonEmpty(predicate);
    }

    @Override
    public _ISpliterator<T> spliterator() {
        // Returns the wrapped stream's spliterator, so traversing it does not pass through this
        // wrapper.
        return internalStream.spliterator();
    }

    @Override
    public <A, B> B collect(_ICollector<T, A, B> collector) {
        return internalStream.collect(collector);
    }

    @Override
    public <A> A collect(_ISupplier<A> supplier, _IBiConsumer<A, T> accumulator, _IBiConsumer<A, A> combiner) {
        return internalStream.collect(supplier, accumulator, combiner);
    }

    @Override
    public Object[] toArray() {
        return internalStream.toArray();
    }

    @Override
    public T[] toArray(_IIntFunction<T[]> generator) {
        return internalStream.toArray(generator);
    }

    @Override
    public Optional<T> findFirst() {
        return internalStream.findFirst();
    }

    @Override
    public Optional<T> findAny() {
        return internalStream.findAny();
    }

    @Override
    public void forEachNut(_IConsumer<T> action) {
        internalStream.forEachNut(action);
    }

    @Override
    public void forEachOrderedNut(_IConsumer<T> action) {
        internalStream.forEachOrderedNut(action);
    }

    @Override
    public Optional<T> max(_IComparator<T> comparator) {
        return internalStream.max(comparator);
    }

    @Override
    public Optional<T> min(_IComparator<T> comparator) {
        return internalStream.min(comparator);
    }

    @Override
    public Optional<T> reduce(_IBinaryOperator<T> accumulator) {
        return internalStream.reduce(accumulator);
    }

    @Override
    public T reduce(T identity, _IBinaryOperator<T> accumulator) {
        return internalStream.reduce(identity, accumulator);
    }

    @Override
    public <A> A reduce(A identity, _IBiFunction<A, T, A> accumulator, _IBinaryOperator<A> combiner) {
        return internalStream.reduce(identity, accumulator, combiner);
    }

    @Override
    public void close() {
        // Closing is forwarded to the wrapped stream.
        internalStream.close();
    }

    @Override
    public boolean isParallel() {
        return internalStream.isParallel();
    }

    @Override
    public int characteristics() {
        return internalStream.characteristics();
    }

    @Override
    public long estimatedSize() {
        return internalStream.estimatedSize();
    }

    @Override
    public boolean isSequential() {
        return internalStream.isSequential();
    }

    @Override
    public C onClose(_IRunnable action) {
        // onClose keeps T and is rewrapped, so the action is registered on the wrapped stream's
        // result.
        return newBoxed(internalStream.onClose(action));
    }

    @Override
    public C unordered() {
        return newBoxed(internalStream.unordered());
    }

    @Override
    public boolean isEmpty() {
        return internalStream.isEmpty();
    }

    @Override
    public boolean nonEmpty() {
        return internalStream.nonEmpty();
    }

    @Override
    public boolean isOrdered() {
        return internalStream.isOrdered();
    }

    @Override
    public boolean isUnordered() {
        return internalStream.isUnordered();
    }

    @Override
    public C parallel() {
        // parallel, sequential and unordered keep T and are rewrapped into C.
        return newBoxed(internalStream.parallel());
    }

    @Override
    public NutAtomicBoolean cancel() {
        // Returns the wrapped stream's cancel flag as is.
        return internalStream.cancel();
    }

    @Override
    public C sequential() {
        return newBoxed(internalStream.sequential());
    }

    @Override
    public _IIterator<T> iterator() {
        return internalStream.iterator();
    }

    @Override
    public void run() {
        // setDown runs before run so the wrapped stream already has this hook when it starts, and
        // its elements reach this stream's downstream().
        internalStream.setDown(executor());
        internalStream.run();
    }

    @Override
    public C closing() {
        return newBoxed(internalStream.closing());
    }

    @Override
    public C collect() {
        // The no-argument collect keeps T and is rewrapped, unlike the collector overloads, which
        // return a result value.
        return newBoxed(internalStream.collect());
    }

    /**
     * Called by every same-type operation to turn the wrapped stream's result back into the
     * subclass type C.
     */
    protected abstract C newBoxed(Stream<T> stream);

    protected _IDown<T> executor() {
        // downstream() is looked up each time an element arrives, not once when run starts.
        return incomingElement -> downstream().perform(incomingElement);
    }
}
