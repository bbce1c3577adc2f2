/*
 * Declares the factory contract for this package's collection types. It creates hash and
 * linked-hash sets, array-backed and linked lists, stacks and double-ended queues, either empty
 * with an optional capacity and load factor, from an array ("Of") or from an _L_ICollection
 * ("From"). It converts JDK collections into these types and back. It wraps instances as
 * unmodifiable or synchronized versions of the same interface. Every linked-hash-set creator
 * returns _IDistinctList rather than _ISet, so the result also answers list operations.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollectionFactory;
import nut.java.portable.reflect.common.API;

/**
 * Only declarations appear here; each identity variant mirrors its plain counterpart's overloads:
 * capacity, capacity with load factor, array, and source collection.
 */
@API
public interface _ICollectionFactory extends _IFactory,_L_ICollectionFactory {

    //生成_ISet
    <T> _ISet<T> newHashSet(int initialCapacity);

    <T> _ISet<T> newHashSet(int initialCapacity, float loadFactor);

    <T> _IDistinctList<T> newLinkedHashSet(int initialCapacity);

    <T> _IDistinctList<T> newLinkedHashSet(int initialCapacity, float loadFactor);

    //利用jdk集合生成_ICollection
    <T> _ICollection<T> newJavaCollection(Collection<T> nativeCollection);

    //利用jdk集合生成_ISet
    <T> _ISet<T> newJavaSet(Set<T> nativeSet);

    //利用jdk集合生成_IList
    <T> _IList<T> newJavaList(List<T> nativeList);

    //利用_ICollection生成new Collection
    <T> Collection<T> newApiCollection(_ICollection<T> listCollection);

    //利用_ISet生成new Set
    <T> Set<T> newApiSet(_ISet<T> listSet);

    //利用_IList生成new List
    <T> List<T> newApiList(_IList<T> listList);

    //利用_ICollection生成不可变_ICollection
    <T> _ICollection<T> newUnmodifiableCollection(_ICollection<T> listCollection);

    //利用_ISet生成不可变_ISet
    <T> _ISet<T> newUnmodifiableSet(_ISet<T> listSet);

    //利用_IOrderedSet生成不可变_IOrderedSet
    <T> _IOrderedSet<T> newUnmodifiableOrderedSet(_IOrderedSet<T> orderedSet);

    //利用_IList生成不可变_IList
    <T> _IList<T> newUnmodifiableList(_IList<T> list);

    //利用_IQueue生成不可变_IQueue
    <T> _IQueue<T> newUnmodifiableQueue(_IQueue<T> listQueue);

    //利用_IDequeue生成不可变_IDequeue
    <T> _IDequeue<T> newUnmodifiableDequeue(_IDequeue<T> listDequeue);

    //利用_IStack生成不可变_IStack
    <T> _IStack<T> newUnmodifiableStack(_IStack<T> listStack);

    //利用_IDistinctList生成不可变_IDistinctList
    <T> _IDistinctList<T> newUnmodifiableDistinctList(_IDistinctList<T> listDistinctList);

    //利用_ICollection生成同步的_ICollection
    <T> _ICollection<T> newSynchronizedCollection(_ICollection<T> listCollection);

    //利用_ISet生成同步的_ISet
    <T> _ISet<T> newSynchronizedSet(_ISet<T> listSet);

    //利用_IOrderedSet生成同步的_IOrderedSet
    <T> _IOrderedSet<T> newSynchronizedOrderedSet(_IOrderedSet<T> orderedSet);

    //利用_IList生成同步的_IList
    <T> _IList<T> newSynchronizedList(_IList<T> list);

    //利用_IQueue生成同步的_IQueue
    <T> _IQueue<T> newSynchronizedQueue(_IQueue<T> listQueue);

    //利用_IDequeue生成同步的_IDequeue
    <T> _IDequeue<T> newSynchronizedDequeue(_IDequeue<T> listDequeue);

    //利用_IStack生成同步的_IStack
    <T> _IStack<T> newSynchronizedStack(_IStack<T> listStack);

    //利用_IDistinctList生成同步的_IDistinctList
    <T> _IDistinctList<T> newSynchronizedDistinctList(_IDistinctList<T> listDistinctList);

    //基于ArrayList的高级视图
    <T> _IList<T> arrayListOf(T[] entries);

    <T> _IList<T> arrayListFrom(_L_ICollection<T> c);

    //基于LinkedList的高级视图
    <T> _IList<T> linkedListOf(T[] entries);

    <T> _IList<T> linkedListFrom(_L_ICollection<T> c);

    //基于HashSet的高级视图
    <T> _ISet<T> hashSetOf(T[] entries);

    <T> _ISet<T> hashSetFrom(_L_ICollection<T> c);

    <T> _ISet<T> hashSetOfIdentity(int initialCapacity);

    <T> _ISet<T> hashSetOfIdentity(int initialCapacity, float loadFactor);

    <T> _ISet<T> hashSetOfIdentity(T[] entries);

    <T> _ISet<T> hashSetFromIdentity(_L_ICollection<T> c);

    //基于LinkedHashSet的高级视图
    <T> _IDistinctList<T> linkedHashSetOf(T[] entries);

    <T> _IDistinctList<T> linkedHashSetFrom(_L_ICollection<T> c);

    <T> _IDistinctList<T> linkedHashSetOfIdentity(int initialCapacity);

    <T> _IDistinctList<T> linkedHashSetOfIdentity(int initialCapacity, float loadFactor);

    <T> _IDistinctList<T> linkedHashSetOfIdentity(T[] entries);

    <T> _IDistinctList<T> linkedHashSetFromIdentity(_L_ICollection<T> c);

    //基于ArrayList的高级视图的栈实现
    <T> _IStack<T> arrayListStackOf(T[] entries);

    <T> _IStack<T> arrayListStackFrom(_L_ICollection<T> c);

    //基于ArrayList的高级视图的双端队列实现
    <T> _IDequeue<T> arrayListDequeueOf(T[] entries);

    <T> _IDequeue<T> arrayListDequeueFrom(_L_ICollection<T> c);

    //基于LinkedList的高级视图的双端队列实现
    <T> _IDequeue<T> linkedListDequeueOf(T[] entries);

    <T> _IDequeue<T> linkedListDequeueFrom(_L_ICollection<T> c);

    /**
     * These no-argument creators are redeclared from _L_ICollectionFactory with return types from
     * this package, starting with _IList for the array-backed list.
     */
    @Override
    <T> _IList<T> newArrayList();

    @Override
    <T> _IList<T> newLinkedList();

    @Override
    <T> _ISet<T> newHashSet();

    /**
     * newClassHashSet keeps its inherited name; here it is declared to return an _ISet.
     */
    @Override
    <T> _ISet<T> newClassHashSet();

    /**
     * Like the other linked-hash-set creators, this returns _IDistinctList, not _ISet.
     */
    @Override
    <T> _IDistinctList<T> newClassLinkedHashSet();

    @Override
    <T> _IDistinctList<T> newLinkedHashSet();

    /**
     * The stack comes back as _IStack, the same type the arrayListStackOf and arrayListStackFrom
     * creators return.
     */
    @Override
    <T> _IStack<T> newArrayListStack();

    /**
     * The linked and array-backed double-ended queues both return _IDequeue, matching their Of and
     * From companions.
     */
    @Override
    <T> _IDequeue<T> newLinkedListDequeue();

    @Override
    <T> _IDequeue<T> newArrayListDequeue();

    /**
     * These are the no-argument forms of the identity creators; the hash-set form returns _ISet,
     * and the linked form below returns _IDistinctList.
     */
    @Override
    <T> _ISet<T> hashSetOfIdentity();

    @Override
    <T> _IDistinctList<T> linkedHashSetOfIdentity();
}
