/*
 * Implements the collection factory by constructing one concrete collection object per call. It
 * covers adapters between java.util collections and this library's interfaces in both directions,
 * unmodifiable and synchronized wrappers around an existing collection, and empty collections. It
 * also builds collections filled from an array or another collection, including identity-based and
 * class-based hash set variants. The class holds no state: each method forwards its arguments
 * unchanged to a constructor or static factory and returns the result typed as an interface.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.reflect.common.API;

@API
public class _ConcreteCollectionFactory extends _Object implements _ICollectionFactory {

    /**
     * The given java.util.Collection reference goes straight to the JavaCollection constructor, so
     * the result can be used wherever an _ICollection is expected.
     */
    @Override
    public <T> _ICollection<T> newJavaCollection(final Collection<T> collection) {
        return new JavaCollection<>(collection);
    }

    /**
     * Same adaptation for a java.util.Set, typed as _ISet.
     */
    @Override
    public <T> _ISet<T> newJavaSet(final Set<T> set) {
        return new JavaSet<>(set);
    }

    @Override
    public <T> _IList<T> newJavaList(final List<T> list) {
        return new JavaList<>(list);
    }

    /**
     * Works in the opposite direction to newJavaCollection: an _ICollection is exposed as a
     * java.util.Collection through APICollection, the same adapter ValueCollection.api() builds.
     */
    @Override
    public <T> Collection<T> newApiCollection(final _ICollection<T> collection) {
        return new APICollection<>(collection);
    }

    @Override
    public <T> Set<T> newApiSet(final _ISet<T> set) {
        return new APISet<>(set);
    }

    @Override
    public <T> List<T> newApiList(final _IList<T> list) {
        return new APIList<>(list);
    }

    /**
     * Creates a new wrapper around the argument on each call, so two calls on the same collection
     * return two distinct wrapper objects.
     */
    @Override
    public <T> _ICollection<T> newUnmodifiableCollection(final _ICollection<T> collection) {
        return new UnmodifiableCollection<>(collection);
    }

    @Override
    public <T> _ISet<T> newUnmodifiableSet(final _ISet<T> set) {
        return new UnmodifiableSet<>(set);
    }

    /**
     * Ordered sets get their own wrapper class, so the result keeps the _IOrderedSet type rather
     * than falling back to _ISet.
     */
    @Override
    public <T> _IOrderedSet<T> newUnmodifiableOrderedSet(final _IOrderedSet<T> set) {
        return new UnmodifiableOrderedSet<>(set);
    }

    @Override
    public <T> _IList<T> newUnmodifiableList(final _IList<T> list) {
        return new UnmodifiableList<>(list);
    }

    @Override
    public <T> _IQueue<T> newUnmodifiableQueue(final _IQueue<T> queue) {
        return new UnmodifiableQueue<>(queue);
    }

    /**
     * The parameter is named queue, but it is an _IDequeue and the result keeps that type.
     */
    @Override
    public <T> _IDequeue<T> newUnmodifiableDequeue(final _IDequeue<T> queue) {
        return new UnmodifiableDequeue<>(queue);
    }

    @Override
    public <T> _IStack<T> newUnmodifiableStack(final _IStack<T> stack) {
        return new UnmodifiableStack<>(stack);
    }

    @Override
    public <T> _IDistinctList<T> newUnmodifiableDistinctList(final _IDistinctList<T> list) {
        return new UnmodifiableDistinctList<>(list);
    }

    /**
     * The synchronized methods mirror the unmodifiable ones one for one. Each returns the same
     * interface type it receives and creates a new wrapper per call.
     */
    @Override
    public <T> _ICollection<T> newSynchronizedCollection(final _ICollection<T> collection) {
        return new SynchronizedCollection<>(collection);
    }

    @Override
    public <T> _ISet<T> newSynchronizedSet(final _ISet<T> set) {
        return new SynchronizedSet<>(set);
    }

    @Override
    public <T> _IOrderedSet<T> newSynchronizedOrderedSet(final _IOrderedSet<T> set) {
        return new SynchronizedOrderedSet<>(set);
    }

    @Override
    public <T> _IList<T> newSynchronizedList(final _IList<T> list) {
        return new SynchronizedList<>(list);
    }

    @Override
    public <T> _IQueue<T> newSynchronizedQueue(final _IQueue<T> queue) {
        return new SynchronizedQueue<>(queue);
    }

    @Override
    public <T> _IDequeue<T> newSynchronizedDequeue(final _IDequeue<T> queue) {
        return new SynchronizedDequeue<>(queue);
    }

    @Override
    public <T> _IStack<T> newSynchronizedStack(final _IStack<T> stack) {
        return new SynchronizedStack<>(stack);
    }

    @Override
    public <T> _IDistinctList<T> newSynchronizedDistinctList(final _IDistinctList<T> list) {
        return new SynchronizedDistinctList<>(list);
    }

    /**
     * Empty collections from here on use each class's no-argument constructor.
     */
    @Override
    public <T> _IList<T> newArrayList() {
        return new ArrayList<>();
    }

    @Override
    public <T> _IList<T> newLinkedList() {
        return new LinkedList<>();
    }

    @Override
    public <T> _IStack<T> newArrayListStack() {
        return new ArrayListStack<>();
    }

    @Override
    public <T> _IDequeue<T> newArrayListDequeue() {
        return new ArrayListDequeue<>();
    }

    @Override
    public <T> _IDequeue<T> newLinkedListDequeue() {
        return new LinkedListDequeue<>();
    }

    @Override
    public <T> _ISet<T> newHashSet() {
        return new HashSet<>();
    }

    @Override
    public <T> _ISet<T> newClassHashSet() {
        // Uses the same HashSet class as newHashSet. The difference is that its two-argument
        // constructor receives _L_HandlerObject.classEquals and classHashCode as the equality and
        // hash functions.
        return new HashSet<>(_L_HandlerObject::classEquals, _L_HandlerObject::classHashCode);
    }

    @Override
    public <T> _IDistinctList<T> newClassLinkedHashSet() {
        // The class-based counterpart of newLinkedHashSet. It passes the same two functions and is
        // typed as _IDistinctList.
        return new LinkedHashSet<>(_L_HandlerObject::classEquals, _L_HandlerObject::classHashCode);
    }

    @Override
    public <T> _IDistinctList<T> newLinkedHashSet() {
        return new LinkedHashSet<>();
    }

    /**
     * Each of-method passes an array, and each from-method any _L_ICollection, to the matching
     * static factory of the concrete class.
     */
    @Override
    public <T> _IList<T> arrayListOf(final T[] elements) {
        return ArrayList.of(elements);
    }

    @Override
    public <T> _IList<T> arrayListFrom(final _L_ICollection<T> elements) {
        return ArrayList.from(elements);
    }

    @Override
    public <T> _IList<T> linkedListOf(final T[] elements) {
        return LinkedList.of(elements);
    }

    @Override
    public <T> _IList<T> linkedListFrom(final _L_ICollection<T> elements) {
        return LinkedList.from(elements);
    }

    @Override
    public <T> _ISet<T> hashSetOf(final T[] elements) {
        return HashSet.of(elements);
    }

    /**
     * threshold, and loadFactor in the next overload, are handed to HashSet unchanged. This
     * factory adds no default or range check of its own.
     */
    @Override
    public <T> _ISet<T> newHashSet(final int threshold) {
        return new HashSet<>(threshold);
    }

    @Override
    public <T> _ISet<T> newHashSet(final int threshold, final float loadFactor) {
        return new HashSet<>(threshold, loadFactor);
    }

    @Override
    public <T> _ISet<T> hashSetFrom(final _L_ICollection<T> elements) {
        return HashSet.from(elements);
    }

    /**
     * The identity variants go through the HashSet.ofIdentity and fromIdentity static factories
     * rather than through constructors.
     */
    @Override
    public <T> _ISet<T> hashSetOfIdentity() {
        return HashSet.ofIdentity();
    }

    @Override
    public <T> _ISet<T> hashSetOfIdentity(final int threshold) {
        return HashSet.ofIdentity(threshold);
    }

    @Override
    public <T> _ISet<T> hashSetOfIdentity(final int threshold, final float loadFactor) {
        return HashSet.ofIdentity(threshold, loadFactor);
    }

    @Override
    public <T> _ISet<T> hashSetOfIdentity(final T[] elements) {
        return HashSet.ofIdentity(elements);
    }

    @Override
    public <T> _ISet<T> hashSetFromIdentity(final _L_ICollection<T> elements) {
        return HashSet.fromIdentity(elements);
    }

    /**
     * Every LinkedHashSet result in this class is typed as _IDistinctList, not _ISet.
     */
    @Override
    public <T> _IDistinctList<T> linkedHashSetOf(final T[] elements) {
        return LinkedHashSet.of(elements);
    }

    @Override
    public <T> _IDistinctList<T> newLinkedHashSet(final int threshold) {
        return new LinkedHashSet<>(threshold);
    }

    @Override
    public <T> _IDistinctList<T> newLinkedHashSet(final int threshold, final float loadFactor) {
        return new LinkedHashSet<>(threshold, loadFactor);
    }

    @Override
    public <T> _IDistinctList<T> linkedHashSetFrom(final _L_ICollection<T> elements) {
        return LinkedHashSet.from(elements);
    }

    /**
     * The LinkedHashSet identity variants mirror the HashSet ones overload for overload: empty,
     * threshold, threshold with load factor, array and collection.
     */
    @Override
    public <T> _IDistinctList<T> linkedHashSetOfIdentity() {
        return LinkedHashSet.ofIdentity();
    }

    @Override
    public <T> _IDistinctList<T> linkedHashSetOfIdentity(final int threshold) {
        return LinkedHashSet.ofIdentity(threshold);
    }

    @Override
    public <T> _IDistinctList<T> linkedHashSetOfIdentity(final int threshold, final float loadFactor) {
        return LinkedHashSet.ofIdentity(threshold, loadFactor);
    }

    @Override
    public <T> _IDistinctList<T> linkedHashSetOfIdentity(final T[] elements) {
        return LinkedHashSet.ofIdentity(elements);
    }

    @Override
    public <T> _IDistinctList<T> linkedHashSetFromIdentity(final _L_ICollection<T> elements) {
        return LinkedHashSet.fromIdentity(elements);
    }

    /**
     * Stacks built from elements use only the ArrayListStack class. No linked stack factory is
     * offered here.
     */
    @Override
    public <T> _IStack<T> arrayListStackOf(final T[] elements) {
        return ArrayListStack.of(elements);
    }

    @Override
    public <T> _IStack<T> arrayListStackFrom(final _L_ICollection<T> elements) {
        return ArrayListStack.from(elements);
    }

    /**
     * Dequeues come in array-backed and linked forms, each with an of and a from variant.
     */
    @Override
    public <T> _IDequeue<T> arrayListDequeueOf(final T[] elements) {
        return ArrayListDequeue.of(elements);
    }

    @Override
    public <T> _IDequeue<T> arrayListDequeueFrom(final _L_ICollection<T> elements) {
        return ArrayListDequeue.from(elements);
    }

    @Override
    public <T> _IDequeue<T> linkedListDequeueOf(final T[] elements) {
        return LinkedListDequeue.of(elements);
    }

    @Override
    public <T> _IDequeue<T> linkedListDequeueFrom(final _L_ICollection<T> elements) {
        return LinkedListDequeue.from(elements);
    }

}
