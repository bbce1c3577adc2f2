package nut.java.portable.lib.common.lite.util.stream;

import java.util.stream.Stream;

import nut.java.portable.lib.common.lite.lite.function.bi._IBiConsumer;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiFunction;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.bi._IBinaryOperator;
import nut.java.portable.lib.common.lite.lite.function.core._IAutoCloseable;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.util.iterable._L_IIterable;
import nut.java.portable.lib.common.lite.util.optional._L_IOptional;
import nut.java.portable.lib.common.lite.util.type._L_ITypeConverter;
import nut.java.portable.reflect.common.API;

/**
 * The main interface represents a Stream feature. This interface will perform the same way that a
 * native call to {@link Stream} would allow.
 *
 * @param <T> The Generic Type T
 */
@API
public interface _L_IStream<T> extends _L_IIterable<T>, _IAutoCloseable {
    /**
     * Checking if we have no elements in our stream.
     * <P>
     * This is an operation which means that it will collect the entire stream to allow it to determine the size. This
     * Is not preferred if you're trying to get the size of a server. This will also collect all the values and that changes
     * the state of the stream's consistency.
     *
     * @return {@code false} if we have atleast 1 element present otherwise {@code true} if we are empty
     * @apiNote The inverse of {@link #nonEmpty()}
     */
    boolean isEmpty();

    /**
     * Checking if we have any elements in our stream.
     * <P>
     * This is an operation which means that it will collect the entire stream to allow it to determine the size. This
     * Is not preferred if you're trying to get the size of a server. This will also collect all the values and that changes
     * the state of the stream's consistency.
     *
     * @return {@code true} if we have atleast 1 element present otherwise {@code false} if we are empty
     * @apiNote The inverse of {@link _L_IStream#isEmpty()}
     */
    boolean nonEmpty();

    /**
     * Checking the characteristics of this Stream to ensure its an ordered stream
     *
     * @return See Interface Definition
     */
    boolean isOrdered();

    /**
     * Checking the characteristics of this Stream to ensure its an unordered stream, which guarantees that
     * it isn't brought into a match with another Stream
     *
     * @return See Interface Definition
     */
    boolean isUnordered();

    /**
     * Will map all the values then do length check. This is not always safe and defeats the purpose of {@link Stream}.
     * This should be done using the <i>counting()</i> operation. It will also make your Stream inconsistent.
     *
     * @return The number of elements in our stream.
     */
    long count();

    /**
     * Gets a flag describing if we have parallel security.
     *
     * @return {@code true} if we should have operations that will take place parallel
     */
    boolean isParallel();

    /**
     * Gets a flag describing if we do not have parallel security.
     *
     * @return {@code true} if we should have operations that will take place sequential
     */
    boolean isSequential();

    /**
     * Determines if this instance or stream has been closed
     *
     * @return true if it has been closed, otherwise false
     */
    boolean isClosed();

    /**
     * This will test false if we have any matches at all in our stream.
     *
     * @param predicate The predicate we'll want to match with
     * @return {@code true} if we do not have any matched elements
     */
    boolean noneMatch(_IPredicate<T> predicate);

    /**
     * This will test false if we have any matches at all in our stream.
     * <P>
     * This differs from {@link #noneMatch(_IPredicate)} by returning a false value if
     * the Stream is also empty.
     *
     * @param predicate The predicate we'll want to match with
     * @return {@code true} if we are non-empty and do not have any matched elements
     * @apiNote <b>!isEmpty() && noneMatch(predicate)</b>
     */
    boolean noneMatchNonEmpty(_IPredicate<T> predicate);

    /**
     * This will test true if all matches exist. (_PS- If we're empty then this is true)
     *
     * @param predicate The predicate we'll want to match with
     * @return true if all current elements match otherwise false
     * @apiNote <b>If we do not have any elements, this will pass</b>
     */
    boolean allMatch(_IPredicate<T> predicate);

    /**
     * This will test true if all matches exist. (_PS- If we're empty then this is false)
     * <P>
     *
     * @param predicate The predicate we'll want to match with
     * @return {@code true} if number of nonEmpty elements match, otherwise {@code false}
     * @apiNote <b>If we do not have any elements, this will fail</b>
     */
    boolean allMatchNonEmpty(_IPredicate<T> predicate);

    /**
     * This will test if any matches from the predicate exist
     *
     * @param predicate The predicate we'll want to match with
     * @return {@code true} if anyMatch is available otherwise {@code false}
     */
    boolean anyMatch(_IPredicate<T> predicate);

    /**
     * This will collect all the current elements and return your result based on this stream
     *
     * @param <A>         The return result
     * @param in_supplier The supplier in order to return the value.
     * @param accumulator The accumulator for each element and adding to the result from Type {@link A}
     * @param combiner    The combiner joining two partial results
     * @return A brand-new result.
     */
    <A> A collect(_ISupplier<A> in_supplier, _IBiConsumer<A, T> accumulator, _IBiConsumer<A, A> combiner);

    /**
     * This will return a stream that will close once we've collected a terminating operation that will either close or collect the stream
     * @return A stream that will close
     */
    _L_IStream<T> closing();

    /**
     * Will collect distinct elements that are bound to match with {@link Object#equals(Object)}
     *
     * @return A stream with distinct types
     */
    _L_IStream<T> distinct();

    /**
     * This will collect distinct elements that are bound to match with your {@link _IBiPredicate} object
     * <p>
     * If both return true then they will be filtered out
     *
     * @param predicate    The predicate we should use for comparison
     * @param hashFunction The hash function to calculate the object
     * @return A stream with distinct types
     */
    _L_IStream<T> distinct(_IBiPredicate<T, T> predicate, _IToIntFunction<T> hashFunction);


    /**
     * This will attempt to filter individually one by one by using your predicate to filter each out.
     * <P>
     * Only items that pass the predicate will remain.
     *
     * @param predicate The predicate we'll want to match with
     * @return A new Stream Object
     */
    _L_IStream<T> filter(_IPredicate<T> predicate);

    /**
     * This will attempt to filter individually one by one by using your predicate to filter each out.
     * <P>
     * Only items that match the predicate <i>WILL NOT</i> pass
     *
     * @param predicate The predicate we'll want to match with
     * @return A new Stream Object
     */
    _L_IStream<T> filterNot(_IPredicate<T> predicate);

    /**
     * This will take items until the current item has been found to match with the predicate.
     * <P>
     * The __Only_After_ this instance is found, we will pass this instance along, meaning that any event that result at the first possible time
     * the predicate was true <i>|WILL NOT BE PASSED</i>
     *
     * @param predicate The predicate to filter out all the items prior to a match.
     * @return A stream with objects that match with the first instance of the predicate to pass
     */
    _L_IStream<T> takeWhile(_IPredicate<T> predicate);

    /**
     * This will take items prior to the instance has been found to match with the predicate.
     * <P>
     * The __Until_ this instance is found, meaning that we have to ensure that all the items prior to the condition of the first
     * possible time the predicate was true |
     *
     * @param predicate The predicate to filter out all the items prior to a match.
     * @return A stream with objects that match with the first instance of the predicate to pass
     */
    _L_IStream<T> takeWhileNot(_IPredicate<T> predicate);

    /**
     * This will take items (_including) until the instance has been found to match with the predicate.
     * <P>
     * The __Only_After_ this instance is found, meaning that we have to ensure that all the items after the condition of the first
     * possible time the predicate was true |will |<i>BE</i> passed
     *
     * @param predicate The predicate to filter out all the items prior to a match.
     * @return A stream with objects that match with the first instance of the predicate to pass
     */
    _L_IStream<T> takeWhileInclusive(_IPredicate<T> predicate);

    /**
     * This will take items (_including) until the instance has been found to match with the predicate.
     * <P>
     * The __Until_ this instance is found, meaning that we have to ensure that all the items prior to the condition of the first
     * possible time the predicate was true |
     *
     * @param predicate The predicate to filter out all the items prior to a match.
     * @return A stream with objects that match with the first instance of the predicate to pass
     */
    _L_IStream<T> takeWhileInclusiveNot(_IPredicate<T> predicate);

    /**
     * This will drop items from our Stream and not include them until we see the first item that matches this item.
     * <P>
     * The __Only_After_ this instance is found, meaning that any event that result at the first possible time the predicate was true will be passed
     * along to the predicate
     * <P>
     * If there is one instance, any items that follow this <i>will not be filtered even if they match the predicate</i>
     *
     * @param predicate The predicate that we'll want to filter out on
     * @return A stream with objects that match with the first instance of the predicate to pass
     */
    _L_IStream<T> dropWhile(_IPredicate<T> predicate);

    /**
     * This will drop items from our Stream that DO NOT MATCH until we encounter a match
     * <P>
     * The __Only_After_ this instance is found, meaning that we have to ensure that all the items after the condition of the first
     * possible time the predicate detected a mismatch |will |<i>NOT</i> be passed
     * <P>
     * If there is one instance, any items that follow this <i>will</i> be filtered.
     *
     * @param predicate The predicate the must be false for the event tp pass
     * @return A stream with objects that match with the first instance of the predicate to pass
     */
    _L_IStream<T> dropWhileNot(_IPredicate<T> predicate);

    /**
     * This will drop items from our Stream and not include them until we see the first item that matches this item.
     * <P>
     * The __Until_ this instance is found, meaning that we have to ensure that all the items prior to the condition of the first
     * possible time the predicate was true.
     * <P>
     * If there is one instance, any items that follow this <i>will not be filtered even if they match the predicate</i>
     *
     * @param predicate The predicate we'll want to match with
     * @return A new Stream Object
     */
    _L_IStream<T> dropWhileInclusive(_IPredicate<T> predicate);

    /**
     * This will drop items from our Stream that DO NOT MATCH until we encounter a match
     * <P>
     * The __Until_ this instance is found, meaning that we have to ensure that all the items prior to the condition of the first
     * possible time the predicate reached a false case for the event to retrieve.
     * <P>
     * If there is one instance, any items that follow this <i>will</i> be filtered.
     *
     * @param predicate The predicate the must be false for the event tp pass
     * @return A stream with objects that match with the first instance of the predicate to pass
     */
    _L_IStream<T> dropWhileInclusiveNot(_IPredicate<T> predicate);

    /**
     * This will find any of the items in our stream
     * <p>
     * If empty, this will return an empty optional
     * <p>
     * PS- This operation takes no order into account
     *
     * @return The optional instance
     */
    _L_IOptional<T> findAny();

    /**
     * This will find the first possible instance in our stream
     *
     * @return The optional instance
     */
    _L_IOptional<T> findFirst();

    /**
     * This will find the first possible instance in our stream and ensure that we only have 1 instance
     *
     * @return The optional instance
     */
    _L_IOptional<T> findOne();

    /**
     * Performs an action for each element of this stream, emphasising order.
     *
     * @param action The action to perform on the element
     */
    void forEachOrderedNut(_IConsumer<T> action);

    /**
     * This will limit the number of items in our Stream
     * <P>
     * If the stream holds no more than {@code maxSize} elements then nothing will change.
     *
     * @param maxSize The size of elements that can be collected
     * @return A new Stream Object
     */
    _L_IStream<T> limit(long maxSize);

    /**
     * Maps the individual elements collected into String types
     *
     * @return A new Stream Instance of Type {@link String}
     */
    _L_IStream<String> mapToString();

    /**
     * This will get each individual element and perform a mapping action on them and return them.
     *
     * @param mapper The mapper which will convert the item to some Type {@link A}
     * @return An instance of a {@link _L_IStream} with one Type {@link A}
     */
    <A> _L_IStream<A> map(_IFunction<T, A> mapper);

    /**
     * This will get each individual element and perform k mapping actions on them where k is one or many.
     *
     * @param mapperConsumer The consumptive lambda that will take in the {@link T} element and create new elements of {@link A}
     * @return An instance of a {@link _L_IStream} with one Type {@link A}
     */
    <A> _L_IStream<A> mapMulti(_IBiConsumer<T, _IConsumer<A>> mapperConsumer);

    /**
     * If the value is null, and the current type is the same form, then the value will be
     * replaced. This necessitates that the supplier is non-null.
     *
     * @param nullValue The null value to inject as a supplier
     * @return An instance of a {@link _L_IStream} with Type {@link T}
     */
    _L_IStream<T> mapNull(_ISupplier<T> nullValue);

    /**
     * If the value is null, and the current type is the same form, then the value will be
     * replaced.
     *
     * @param nullValue The value to inject in place of null
     * @return An instance of a {@link _L_IStream} with Type {@link T}
     */
    _L_IStream<T> mapNull(T nullValue);

    /**
     * If the value is non-null, then the value will be mapped directly.
     *
     * @param mapper The mapper applied to non-null values
     * @return An instance of a {@link _L_IStream} with Type {@link A}
     */
    <A> _L_IStream<A> mapNonNull(_IFunction<T, A> mapper);

    /**
     * If the value is non-null, then the produced value will now appear in its place.
     *
     * @param nonNullValue The non-null value to inject when the stream passes
     * @return An instance of a {@link _L_IStream} with Type {@link A}
     */
    <A> _L_IStream<A> mapNonNull(A nonNullValue);

    /**
     * Returns the maximum element of this stream.
     *
     * @return an {@code Optional} of the maximum element of this stream, or
     * an empty optional if this stream is empty
     * @apiNote Does not guarantee that we're returning the first maximum element
     */
    _L_IOptional<T> max();

    /**
     * Returns the minimum element of this stream.
     *
     * @return an {@code Optional} of the minimum element of this stream, or
     * an empty optional if this stream is empty
     * @apiNote Does not guarantee that we're returning the first minimum element
     */
    _L_IOptional<T> min();

    /**
     * Returns the maximum element of this stream according to the provided
     * {@code Comparator}.
     *
     * @param action The comparator from which to operate on the item
     * @return an {@code Optional} of the maximum element of this stream, or
     * an empty optional if this stream is empty
     * @apiNote Does not guarantee that we're returning the first maximum element
     */
    _L_IOptional<T> max(_IComparator<T> action);

    /**
     * Returns the minimum element of this stream according to the provided
     * {@code Comparator}.
     *
     * @param action The comparator from which to operate on the item
     * @return an {@code Optional} of the minimum element of this stream, or
     * an empty optional if this stream is empty
     * @apiNote Does not guarantee that we're returning the first minimum element
     */
    _L_IOptional<T> min(_IComparator<T> action);

    /**
     * Performs an action on each element of our stream and continues
     *
     * @param action The action to perform on the element
     * @return A NEw Stream containing the same elements as before, if any action fails then it'll be discarded
     */
    _L_IStream<T> tap(_IConsumer<T> action);

    /**
     * Performs an action on each element of our stream and continues
     *
     * @param action The action to perform
     * @return A NEw Stream containing the same elements as before, if any action fails then it'll be discarded
     */
    _L_IStream<T> peek(_IConsumer<T> action);

    /**
     * Performs a constructive operation based on the current elements or if the steam is empty then we'll
     * return an empty optional.
     * @apiNote This is terminal operation, be aware that you will need to re-call the stream if you need to use it again
     * @param operator The operator that needs to be applied to each element or the result of the current operation
     * @return An optional instance
     */
    _L_IOptional<T> reduce(_IBinaryOperator<T> operator);

    /**
     * Performs a constructive operation based on the identity value between us and our Type T
     * @apiNote This is terminal operation, be aware that you will need to re-call the stream if you need to use it again
     * @param identity The identity value for our stream
     * @param operator The operator that needs to be applied to each element or the result of the current operation
     * @return A constructed output
     */
    T reduce(T identity, _IBinaryOperator<T> operator);

    /**
     * Performs a constructive operation based on the identity value between us and our Type A using the 3rd
     * parameter of combiner
     * @apiNote This is terminal operation, be aware that you will need to re-call the stream if you need to use it again
     * @param identity The identity value for our stream
     * @param accumulator A function then when called will convert our element Type T to the value Type A
     * @param combiner The callback when we're trying to call the action on the element
     * @return A constructed output
     */
    <A> A reduce(A identity, _IBiFunction<A, T, A> accumulator, _IBinaryOperator<A> combiner);

    /**
     * Creates a new stream with a number of items that will be dropped in our current stream. We will continue to skip n times, from the first item and successive items
     * that will be skipped onward.
     * <P>
     * If the number of items is greater than the total amount, then this will create an empty stream
     *
     * @param n The number of items to drop first in our stream.
     * @return A new stream without the first n items
     */
    _L_IStream<T> skip(long n);

    /**
     * Unlike the three-argument collect, this overload takes no supplier, accumulator or combiner.
     * It returns a stream of the same element type rather than a built result, so the call can
     * keep chaining. Like isEmpty and count, any form that gathers every element consumes the
     * source, so follow-up work must go through the returned stream.
     */
    _L_IStream<T> collect();

    /**
     * Returns a stream which has an order.
     *
     * @return The sorted {@link _L_IStream} stream
     */
    _L_IStream<T> sorted();

    /**
     * Returns a stream which has an order given by the specified comparator.
     *
     * @param comparator The comparator used to sort the elements
     * @return The sorted {@link _L_IStream} stream
     */
    _L_IStream<T> sorted(_IComparator<T> comparator);

    /**
     * When the stream is terminated, this handler will be evoked and carried out
     * @param handler The handler that will be called on close
     * @return A closeable instance of the stream
     */
    _L_IStream<T> onClose(_IRunnable handler);

    /**
     * Returns an equivalent stream that is parallel.
     * This does not perform any stateful operations to the stream. If
     * the order matters then we will simply need to collect and perform the operation.
     * Otherwise, this will simply signify the intention within the internal architecture.
     *
     * @return A parallel stream instance
     * @throws UnsupportedOperationException if the target does not support this operation
     * @apiNote We <b>do not</b> guarantee that this would perform immediately but it will determine the path moving forward
     */
    _L_IStream<T> parallel();

    /**
     * Returns an equivalent stream that is sequential.
     * This does not perform any stateful operations to the stream. If
     * the order matters then we will simply need to collect and perform the operation.
     * Otherwise, this will simply signify the intention.
     *
     * @return A sequential stream instance
     * @throws UnsupportedOperationException if the target does not support this operation
     * @apiNote We <b>do not</b> guarantee that this would convert immediately but it will determine the path moving forward
     */
    _L_IStream<T> sequential();

    /**
     * Returns an equivalent stream that is unordered.
     * This does not perform any stateful operations to the stream. If
     * the order matters then we will simply need to collect and perform the operation.
     * Otherwise, this will simply signify the intention.
     *
     * @return An unordered stream instance
     * @throws UnsupportedOperationException if the target does not support this operation
     * @apiNote We <b>do not</b> guarantee that this would perform immediately but it will determine the path moving forward
     */
    _L_IStream<T> unordered();

    /**
     * The declared result is Object[]. Casting it to a typed array such as String[] fails at
     * runtime unless the array was actually created with that component type. When a typed array
     * is needed, use the generator overload below, for example toArray(String[]::new). With three
     * elements the generator receives 3 and must return an array of that length, such as
     * String[3]. An element whose runtime type does not fit the generated array causes
     * ArrayStoreException.
     */
    Object[] toArray();

    /**
     * Use the generator Fn to construct an output array filled with Results
     * computed from the items in this stream, using the provided {@code
     * generator} function to allocate the {@code T[]}
     *
     * @param generator a function which produces a new array of the desired
     *                  type and the provided length
     * @return an array containing the elements in this stream
     * @throws ArrayStoreException  if the runtime type of the array returned
     *                              from the array generator is not a supertype of the runtime type of every element in
     *                              this stream
     * @apiNote The generator function takes an integer, which is the size of
     * the desired array, and produces an array of the desired size
     */
    T[] toArray(_IIntFunction<T[]> generator);

    /**
     * This will filter and return an nut-Stream instance with the current value becoming some type A as the action.
     * <P>
     * This method will be a safe way to represent the cast from type {@link T} to type {@link A} and will allow for the behavior described
     *
     * @param typeConverter The type converter to convert the value we're holding
     * @param <A>           The type of class we are trying to convert too
     * @return An instance of Nut-Stream of the {@link A} type
     */
    <A> _L_IStream<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter);

    /**
     * This will filter and return an nut-Stream instance with the current value becoming some type A as the action. This instance will prevalidate the
     * object
     * <P>
     * This method will be a safe way to represent the cast from type {@link T} to type {@link A} and will allow for the behavior described
     *
     * @param typeConverter The type-converter for the object
     * @param preValidator  The prevalidator for this object
     * @param <A>           The type of class we are trying to convert too
     * @return An instance of Nut-Stream of the {@link A} type
     */
    <A> _L_IStream<A> filterInstanceCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> preValidator);

    /**
     * This will filter if we have an equal matching type or class. This must be implemented from {@link Class} and not the Harmony Feature {@link _L_IClassical}.
     * We will apply the action to the current value so that the Nut-Stream instance becomes some type A as the action.
     * <P>
     * This method will be a safe way to represent the cast from type {@link T} to type {@link A} and will allow for the behavior described
     *
     * @param typeConverter The type converter to convert the value we're holding
     * @param <A>           The type of class we try to convert too
     * @return An instance of Nut-Stream of the {@link A} type
     */
    <A> _L_IStream<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter);

    /**
     * This will filter if we have an equal matching type or class. This must be implemented from {@link Class} and not the Harmony Feature {@link _L_IClassical}.
     * We will apply the action to the current value so that the Nut-Stream instance becomes some type A as the action.
     * <p>
     * We will apply a pre-validation function to the current value so that the conversion will get the post-value valid to ensure that the caster method will
     * perform.
     * <P>
     * This method will be a safe way to represent the cast from type {@link T} to type {@link A} and will allow for the behavior described
     *
     * @param typeConverter The type-converter for the object
     * @param preValidator  The prevalidator for this object
     * @param <A>           The type of class we try to convert too
     * @return An instance of Nut-Stream of the {@link A} type
     */
    <A> _L_IStream<A> filterEqualsCast(_L_ITypeConverter<A> typeConverter, _IFunction<T, A> preValidator);

    /**
     * This will check if we have any null elements and if we do, it will return them given that it is a valid operation to be done.
     *
     * @return A new Stream with a filtered items
     */
    _L_IStream<T> filterNull();

    /**
     * This will filter the nonNull items, giving a safe chain to perform safe operations without concern of an NPE.
     *
     * @return A new Stream with a filtered items
     */
    _L_IStream<T> filterNonNull();

    /**
     * This will map all the objects to an instance of {@link Stream}. That will only appear when you call this method.
     *
     * @return An instance of {@link Stream}
     */
    Stream<T> api();
}
