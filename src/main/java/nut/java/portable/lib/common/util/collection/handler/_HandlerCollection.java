/*
 * Static entry points for building and handling collections. factory() and service() look up
 * shared instances through instanceFactory(). fill, reverse and sort forward to the service. The
 * empty* methods request an instance keyed by "empty" and the interface class. The singleton*
 * methods wrap a one-element holder with the factory's matching newUnmodifiable method. Each as*
 * method gets a collection from a supplier, fills it, then passes it to the factory's matching
 * newUnmodifiable method. Overloads without a supplier pick a factory constructor, so callers can
 * choose the backing implementation only by passing their own supplier.
 */
package nut.java.portable.lib.common.util.collection.handler;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.util.collection.core.SingletonDequeue;
import nut.java.portable.lib.common.util.collection.core.SingletonDistinctList;
import nut.java.portable.lib.common.util.collection.core.SingletonList;
import nut.java.portable.lib.common.util.collection.core.SingletonOrderedSet;
import nut.java.portable.lib.common.util.collection.core.SingletonQueue;
import nut.java.portable.lib.common.util.collection.core.SingletonSet;
import nut.java.portable.lib.common.util.collection.core.SingletonStack;
import nut.java.portable.lib.common.util.collection.core._ICollection;
import nut.java.portable.lib.common.util.collection.core._ICollectionFactory;
import nut.java.portable.lib.common.util.collection.core._ICollectionService;
import nut.java.portable.lib.common.util.collection.core._IDequeue;
import nut.java.portable.lib.common.util.collection.core._IDistinctList;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.core._IOrderedSet;
import nut.java.portable.lib.common.util.collection.core._IQueue;
import nut.java.portable.lib.common.util.collection.core._ISet;
import nut.java.portable.lib.common.util.collection.core._IStack;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.reflect.common.API;

@API
public class _HandlerCollection extends _L_HandlerCollection {

    /**
     * The constructor is protected and every member here is static, so the class is used through
     * its static methods rather than through instances.
     */
    protected _HandlerCollection() { }

    /**
     * The lookup runs on every call instead of being cached in a field, so the call uses whatever
     * instanceFactory() holds for _ICollectionFactory at that moment.
     */
    public static _ICollectionFactory factory() {
        return instanceFactory().sharedInstance(_ICollectionFactory.class);
    }

    /**
     * Same lookup as factory(), keyed by _ICollectionService; fill, reverse and sort all go
     * through it.
     */
    public static _ICollectionService service() {
        return instanceFactory().sharedInstance(_ICollectionService.class);
    }

    /**
     * Delegates to {@link _ICollectionService#fill(_ICollection, Object[])}.
     * @param collection       is the {@link _ICollection} to fill
     * @param elements         is the array of elements to copy in
     * @param <T>              is the type of element
     * @param <A>              is the type of collection
     * @return the collection given
     */
    @SafeVarargs
    public static <T, A extends _ICollection<T>> A fill(A collection, T... elements) {
        // The as* methods pass this result straight to a newUnmodifiable factory method, so they
        // fill and wrap in one expression.
        return service().fill(collection, elements);
    }

    /**
     * Delegates to {@link _ICollectionService#fill(_ICollection, _IIterable)}.
     * @param collection       is the {@link _ICollection} to fill
     * @param elements         is the elements to copy in
     * @param <T>              is the type of element
     * @param <A>              is the type of collection
     * @return the collection given
     */
    public static <T, A extends _ICollection<T>> A fill(A collection, _IIterable<T> elements) {
        // Iterable form of the same delegation, used by the as* overloads that take an _IIterable.
        return service().fill(collection, elements);
    }

    /**
     * The returned list comes from the service; whether it is target itself depends on that
     * service.
     */
    public static <T> _IList<T> reverse(_IList<T> target) { return service().reverse(target); }

    public static <T> _IList<T> sort(_IList<T> target) { return service().sort(target); }

    /**
     * The comparator is passed on unchanged; the overload above without a comparator leaves the
     * ordering to the service.
     */
    public static <T> _IList<T> sort(_IList<T> target, _IComparator<T> comparator) {
        return service().sort(target, comparator);
    }

    public static <T> _IList<T> emptyList() {
        // Every call requests the same "empty" key with the raw interface class. The cast only
        // changes the static element type, so one looked-up object can be returned for any T.
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _IList.class));
    }

    public static <T> _IStack<T> emptyStack() {
        // Same keyed lookup as emptyList, with _IStack as the class.
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _IStack.class));
    }

    public static <T> _IQueue<T> emptyQueue() {
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _IQueue.class));
    }

    public static <T> _IDequeue<T> emptyDequeue() {
        // Same keyed lookup, with _IDequeue as the class.
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _IDequeue.class));
    }

    public static <T> _IDistinctList<T> emptyDistinctList() {
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _IDistinctList.class));
    }

    public static <T> _ISet<T> emptySet() {
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _ISet.class));
    }

    public static <T> _ICollection<T> emptyCollection() {
        // Same keyed lookup, with the base _ICollection class.
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _ICollection.class));
    }

    public static <T> _IOrderedSet<T> emptyOrderedSet() {
        return _HandlerObject.cast(instanceFactory().sharedInstance("empty", _IOrderedSet.class));
    }

    public static <T> _IDequeue<T> singletonDequeue(T element) {
        // Each call builds a new SingletonDequeue holding the element, then passes it to the
        // factory's newUnmodifiableDequeue.
        return factory().newUnmodifiableDequeue(new SingletonDequeue<>(element));
    }

    public static <T> _IDistinctList<T> singletonDistinctList(T element) {
        return factory().newUnmodifiableDistinctList(new SingletonDistinctList<>(element));
    }

    public static <T> _IList<T> singletonList(T element) {
        // Same pattern for lists: a new SingletonList holder on each call, passed to
        // newUnmodifiableList.
        return factory().newUnmodifiableList(new SingletonList<>(element));
    }

    public static <T> _IOrderedSet<T> singletonOrderedSet(T element) {
        return factory().newUnmodifiableOrderedSet(new SingletonOrderedSet<>(element));
    }

    public static <T> _IQueue<T> singletonQueue(T element) {
        return factory().newUnmodifiableQueue(new SingletonQueue<>(element));
    }

    public static <T> _ISet<T> singletonSet(T element) {
        return factory().newUnmodifiableSet(new SingletonSet<>(element));
    }

    public static <T> _IStack<T> singletonStack(T element) {
        return factory().newUnmodifiableStack(new SingletonStack<>(element));
    }

    @SafeVarargs
    public static <T> _IList<T> asList(T... elements) {
        // Defaults to the factory's array list; the method reference is evaluated on each call, so
        // the factory is looked up again every time.
        return asList(factory()::newArrayList, elements);
    }

    @SafeVarargs
    public static <T> _IList<T> asList(_ISupplier<_IList<T>> listSupplier, T... elements) {
        // The supplier is null-checked and called once. Its list is filled with the elements and
        // then handed to newUnmodifiableList, whose result is what the caller gets.
        return factory().newUnmodifiableList(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

    public static <T> _IList<T> asList(_IIterable<T> elements) {
        // Same array-list default, for iterable input.
        return asList(factory()::newArrayList, elements);
    }

    public static <T> _IList<T> asList(_ISupplier<_IList<T>> listSupplier, _IIterable<T> elements) {
        // Same build, fill and wrap sequence as the varargs overload, copying from an iterable.
        return factory().newUnmodifiableList(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

    @SafeVarargs
    public static <T> _ISet<T> asSet(T... elements) {
        // Sets default to the factory's hash set.
        return asSet(factory()::newHashSet, elements);
    }

    @SafeVarargs
    public static <T> _ISet<T> asSet(_ISupplier<_ISet<T>> setSupplier, T... elements) {
        // Build, fill and wrap, using a set from the supplier and newUnmodifiableSet.
        return factory().newUnmodifiableSet(fill(_L_HandlerObject.requireNonNull(setSupplier).doProcess(), elements));
    }

    public static <T> _ISet<T> asSet(_IIterable<T> elements) {
        return asSet(factory()::newHashSet, elements);
    }

    public static <T> _ISet<T> asSet(_ISupplier<_ISet<T>> setSupplier, _IIterable<T> elements) {
        return factory().newUnmodifiableSet(fill(_L_HandlerObject.requireNonNull(setSupplier).doProcess(), elements));
    }

    @SafeVarargs
    public static <T> _IOrderedSet<T> asOrderedSet(T... elements) {
        // Ordered sets default to the factory's linked hash set.
        return asOrderedSet(factory()::newLinkedHashSet, elements);
    }

    @SafeVarargs
    public static <T> _IOrderedSet<T> asOrderedSet(_ISupplier<_IOrderedSet<T>> setSupplier, T... elements) {
        return factory().newUnmodifiableOrderedSet(fill(_L_HandlerObject.requireNonNull(setSupplier).doProcess(), elements));
    }

    public static <T> _IOrderedSet<T> asOrderedSet(_IIterable<T> elements) {
        return asOrderedSet(factory()::newLinkedHashSet, elements);
    }

    public static <T> _IOrderedSet<T> asOrderedSet(_ISupplier<_IOrderedSet<T>> setSupplier, _IIterable<T> elements) {
        return factory().newUnmodifiableOrderedSet(fill(_L_HandlerObject.requireNonNull(setSupplier).doProcess(), elements));
    }

    @SafeVarargs
    public static <T> _IStack<T> asStack(T... elements) {
        // Stacks default to the factory's array-list stack.
        return asStack(factory()::newArrayListStack, elements);
    }

    @SafeVarargs
    public static <T> _IStack<T> asStack(_ISupplier<_IStack<T>> listSupplier, T... elements) {
        return factory().newUnmodifiableStack(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

    public static <T> _IStack<T> asStack(_IIterable<T> collection) {
        return asStack(factory()::newArrayListStack, collection);
    }

    public static <T> _IStack<T> asStack(_ISupplier<_IStack<T>> listSupplier, _IIterable<T> elements) {
        return factory().newUnmodifiableStack(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

    @SafeVarargs
    public static <T> _IQueue<T> asQueue(T... elements) {
        // Queues default to the factory's linked-list dequeue. The method reference has to
        // type-check as a supplier of _IQueue, so that constructor's result can be used as a
        // queue.
        return asQueue(factory()::newLinkedListDequeue, elements);
    }

    @SafeVarargs
    public static <T> _IQueue<T> asQueue(_ISupplier<_IQueue<T>> listSupplier, T... elements) {
        return factory().newUnmodifiableQueue(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

    public static <T> _IQueue<T> asQueue(_IIterable<T> collection) {
        return asQueue(factory()::newLinkedListDequeue, collection);
    }

    public static <T> _IQueue<T> asQueue(_ISupplier<_IQueue<T>> listSupplier, _IIterable<T> elements) {
        return factory().newUnmodifiableQueue(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

    @SafeVarargs
    public static <T> _IDequeue<T> asDequeue(T... elements) {
        // Dequeues use the same linked-list constructor as queues.
        return asDequeue(factory()::newLinkedListDequeue, elements);
    }

    @SafeVarargs
    public static <T> _IDequeue<T> asDequeue(_ISupplier<_IDequeue<T>> listSupplier, T... elements) {
        return factory().newUnmodifiableDequeue(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

    public static <T> _IDequeue<T> asDequeue(_IIterable<T> collection) {
        return asDequeue(factory()::newLinkedListDequeue, collection);
    }

    public static <T> _IDequeue<T> asDequeue(_ISupplier<_IDequeue<T>> listSupplier, _IIterable<T> elements) {
        return factory().newUnmodifiableDequeue(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

    @SafeVarargs
    public static <T> _IDistinctList<T> asDistinctList(T... elements) {
        // Distinct lists default to newLinkedHashSet, the same constructor asOrderedSet uses. For
        // this method reference to compile, its result must also be an _IDistinctList.
        return asDistinctList(factory()::newLinkedHashSet, elements);
    }

    @SafeVarargs
    public static <T> _IDistinctList<T> asDistinctList(_ISupplier<_IDistinctList<T>> listSupplier, T... elements) {
        return factory().newUnmodifiableDistinctList(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

    public static <T> _IDistinctList<T> asDistinctList(_IIterable<T> collection) {
        return asDistinctList(factory()::newLinkedHashSet, collection);
    }

    public static <T> _IDistinctList<T> asDistinctList(_ISupplier<_IDistinctList<T>> listSupplier, _IIterable<T> elements) {
        // Last build, fill and wrap variant: the supplier's list is filled from the iterable and
        // passed to newUnmodifiableDistinctList.
        return factory().newUnmodifiableDistinctList(fill(_L_HandlerObject.requireNonNull(listSupplier).doProcess(), elements));
    }

}
