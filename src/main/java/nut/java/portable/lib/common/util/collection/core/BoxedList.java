/*
 * Adds the indexed operations of _IList to the forwarding wrapper: each method, from add and
 * remove by index through sort, rotate and swap, passes its arguments unchanged to the wrapped
 * list and returns that list's result. No index is checked or adjusted here, so bounds handling,
 * what computeIndex returns and any exception thrown all come from the wrapped list. Views such as
 * subList and listIterator are the wrapped list's own objects, returned without a new box.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.List;

import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.collection._L_IList;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class BoxedList<T, A extends _IList<T>> extends BoxedCollection<T, A> implements _IList<T> {

    /**
     * Accepts any _IList; the Empty queue, stack, dequeue and distinct-list classes pass an
     * EmptyList here, so their list mutators end in its exception.
     */
    public BoxedList(A internalCollection) {
        super(internalCollection);
    }

    @Override
    public void sort(_IComparator<T> c) {
        internalCollection.sort(c);
    }

    @Override
    public boolean add(int index, T o) {
        return internalCollection.add(index, o);
    }

    @Override
    public boolean addAll(int index, _L_ICollection<T> c) {
        return internalCollection.addAll(index, c);
    }

    @Override
    public T replace(int index, T o) {
        return internalCollection.replace(index, o);
    }

    @Override
    public T remove(int index) {
        return internalCollection.remove(index);
    }

    @Override
    public _IListIterator<T> listIterator() {
        return internalCollection.listIterator();
    }

    /**
     * The returned view is not wrapped, so its toString, equals and hashCode are its own and not
     * the handler-based versions in BoxedCollection.
     */
    @Override
    public _IList<T> subList(int fromIndex, int toIndex) {
        return internalCollection.subList(fromIndex, toIndex);
    }

    @Override
    public T find(int index) {
        return internalCollection.find(index);
    }

    /**
     * apiList is a separate call from the inherited api method, and it also goes to the wrapped
     * list.
     */
    @Override
    public List<T> apiList() {
        return internalCollection.apiList();
    }

    @Override
    public int lastIndexOf(_IPredicate<T> predicate) {
        return internalCollection.lastIndexOf(predicate);
    }

    @Override
    public int indexOf(_IPredicate<T> predicate) {
        return internalCollection.indexOf(predicate);
    }

    @Override
    public _IList<T> subList(int fromIndex) {
        return internalCollection.subList(fromIndex);
    }

    @Override
    public Optional<T> findFirst() {
        return internalCollection.findFirst();
    }

    @Override
    public Optional<T> findLast() {
        return internalCollection.findLast();
    }

    @Override
    public int indexOf(T o) {
        return internalCollection.indexOf(o);
    }

    @Override
    public int lastIndexOf(T o) {
        return internalCollection.lastIndexOf(o);
    }

    @Override
    public _IListIterator<T> listIterator(int index) {
        return internalCollection.listIterator(index);
    }

    @Override
    public void reverse() {
        internalCollection.reverse();
    }

    /**
     * Both arguments go through unchanged, so the wrapped list alone decides the result.
     */
    @Override
    public int computeIndex(int index, boolean sizeExclusive) {
        return internalCollection.computeIndex(index, sizeExclusive);
    }

    @Override
    public void sort() {
        internalCollection.sort();
    }

    @Override
    public T first() {
        return internalCollection.first();
    }

    @Override
    public T last() {
        return internalCollection.last();
    }

    @Override
    public void fill(T o) {
        internalCollection.fill(o);
    }

    @Override
    public int indexOfSubList(_L_IList<T> list) {
        return internalCollection.indexOfSubList(list);
    }

    @Override
    public int lastIndexOfSubList(_L_IList<T> list) {
        return internalCollection.lastIndexOfSubList(list);
    }

    @Override
    public void replaceAll(T oldValue, T newValue) {
        internalCollection.replaceAll(oldValue, newValue);
    }

    @Override
    public void swap(int i, int j) {
        internalCollection.swap(i, j);
    }

    @Override
    public void rotate(int distance) {
        internalCollection.rotate(distance);
    }

}
