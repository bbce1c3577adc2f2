/*
 * Declares shared collection helpers: shallow and deep equality, ordered or unordered, and
 * hashing. It also covers text rendering of any iterable and building a collection from an array
 * or another collection through a caller's allocator.
 */
package nut.java.portable.lib.common.lite.util.collection;

import nut.java.portable.lib.common.lite.core._L_IService;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.util.iterable._L_IIterable;

public interface _L_ICollectionService extends _L_IService {

    <T> boolean shallowEquals(_L_ICollection<T> arr, _L_ICollection<T> arr2);

    <T> boolean deepEqualsUnordered(_L_ICollection<T> arr, _L_ICollection<T> arr2);

    <T> boolean deepEqualsOrdered(_L_ICollection<T> arr, _L_ICollection<T> arr2);


    <T> boolean equals(_L_ICollection<T> arr, _L_ICollection<T> arr2, boolean b);

    <T> boolean equals(_L_ICollection<T> arr, _L_ICollection<T> arr2);


    <T> int hashCode(_L_ICollection<T> arr);

    <T> String toString(_L_IIterable<T> arr);

    <T, A extends _L_ICollection<T>> A of(_ISupplier<A> allocator, T[] arr);

    <T, A extends _L_ICollection<T>> A ofThreshold(_IFunction<Integer, A> allocator, T[] arr);

    <T, A extends _L_ICollection<T>> A of(_ISupplier<A> allocator, _L_ICollection<T> arr);

    <T, A extends _L_ICollection<T>> A ofThreshold(_IFunction<Integer, A> allocator, _L_ICollection<T> arr);

    /**
     * Takes a size and returns an int. The ofThreshold overloads take allocators that accept an
     * Integer, unlike the no-argument suppliers used by of.
     */
    int computeThreshold(int size);

}
