/*
 * Declares the library's general collection contract, both iterable and streamable. It covers size
 * and emptiness checks, membership, and bulk add, remove and retain against other collections. It
 * also covers predicate search and removal, extremes with or without a comparator, array export,
 * and a java.util.Collection view through api().
 */
package nut.java.portable.lib.common.lite.util.collection;

import java.util.Collection;

import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.util.iterable._L_IIterable;
import nut.java.portable.lib.common.lite.util.optional._L_IOptional;
import nut.java.portable.lib.common.lite.util.stream._L_IStreamable;
import nut.java.portable.reflect.common.API;

@API
public interface _L_ICollection<T> extends _L_IIterable<T>, _L_IStreamable<T> {


    int size();

    void clear();

    _L_IOptional<T> findAny();

    boolean isOrdered();

    boolean isUnordered();

    boolean isEmpty();

    boolean nonEmpty();

    boolean removeIf(_IPredicate<T> predicate);

    boolean removeIf(_IPredicate<T> predicate, _IConsumer<T> consumer);

    T find(T t);

    T find(_IPredicate<T> predicate);


    boolean contains(T t);

    boolean containsAll(_L_ICollection<T> collection);

    boolean add(T t);

    boolean addAll(_L_ICollection<T> collection);

    boolean remove(T t);

    boolean removeAll(_L_ICollection<T> collection);

    boolean exists(_IPredicate<T> predicate);

    boolean nonExists(_IPredicate<T> predicate);


    boolean retainAll(_L_ICollection<T> collection);

    int frequency(T t);

    T any();


    T max();

    T min();

    T max(_IComparator<T> comparator);

    T min(_IComparator<T> comparator);


    boolean disjoint(_L_ICollection<T> collection);

    Object[] toArray();

    /**
     * Java cannot create a T[] from an erased type parameter, so these overloads take an allocator
     * or an existing array to fix the element type, while the no-argument form can only return
     * Object[].
     */
    T[] toArray(_IIntFunction<T[]> allocator);

    T[] toArray(T[] arr);


    Collection<T> api();
}
