/*
 * Declares the indexed list contract on top of the collection contract. It covers sorting,
 * reversal, and index search by element or predicate. It also covers positional insert, replace
 * and remove, sublists, list iterators, filling, sublist search, swapping, rotation and a
 * java.util.List view.
 */
package nut.java.portable.lib.common.lite.util.collection;

import java.util.List;

import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.util.iterator._L_IListIterator;
import nut.java.portable.lib.common.lite.util.optional._L_IOptional;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IList<T> extends _L_ICollection<T> {


    void sort();

    void sort(_IComparator<T> comparator);

    void reverse();


    _L_IOptional<T> findFirst();

    _L_IOptional<T> findLast();


    int computeIndex(int i, boolean b);


    int indexOf(T t);

    int indexOf(_IPredicate<T> predicate);

    int lastIndexOf(T t);

    int lastIndexOf(_IPredicate<T> predicate);


    boolean add(int i, T t);

    boolean addAll(int i, _L_ICollection<T> collection);


    T replace(int i, T t);


    /**
     * With T as Integer, a call such as remove(3) binds to this int overload, not remove(T),
     * because Java prefers the match without boxing; the same holds for find(int).
     */
    T remove(int i);


    T last();

    T first();

    _L_IListIterator<T> listIterator();

    _L_IListIterator<T> listIterator(int i);


    _L_IList<T> subList(int fromInclusive);

    _L_IList<T> subList(int fromInclusive, int toExclusive);

    T find(int i);


    void fill(T t);

    int indexOfSubList(_L_IList<T> semiList);

    int lastIndexOfSubList(_L_IList<T> semiList);

    void replaceAll(T t, T t2);

    void swap(int i, int i2);

    void rotate(int n);

    List<T> apiList();

}
