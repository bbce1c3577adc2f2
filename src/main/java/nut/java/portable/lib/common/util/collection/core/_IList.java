/*
 * Supplies default list behaviour built on a few abstract operations: listIterator(), subList,
 * size, and index-based add, find and replace. Searches walk an iterator and count positions as
 * they go. Bulk edits such as reverse, fill, replaceAll and swap rewrite elements in place through
 * iterator or index replace, while sort rebuilds the list by clearing it and re-adding the
 * elements. Every mutating default first checks getState().throwIfImmutable().isMutable(); when
 * that is false it does nothing, or returns false. listIterator(int) and rotate resolve indices
 * through computeIndex, which passes the current size to _HandlerInteger.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;
import java.util.Iterator;

import nut.java.portable.lib.common.core.Comparators;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.collection._L_IList;
import nut.java.portable.lib.common.lite.util.iterator._L_IListIterator;
import nut.java.portable.lib.common.util.array.handler._HandlerSort;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

/**
 * An ordered collection. Appropriate methods are provided to allow access to
 * elements specified by index and to search the list.
 *
 */
@API
public interface _IList<T> extends _ICollection<T>, _L_IList<T> {

    @Override
    default int lastIndexOf(_IPredicate<T> matcher) {
        // Scanning goes on after a match, so the last matching position wins; the result stays -1
        // when nothing matches or the list is empty.
        int returnIndex = -1;
        int i = 0;
        Iterator<T> iter = iterator();
        while(iter.hasNext()) {
            T ele = iter.next();
            if(matcher.test(ele)) {
                returnIndex = i;
            }
            ++i;
        }
        return returnIndex;
    }

    @Override
    default int indexOf(_IPredicate<T> matcher) {
        // Returns at the first match, so unlike lastIndexOf it may not visit every element.
        int i = 0;
        Iterator<T> iter = iterator();
        while(iter.hasNext()) {
            T ele = iter.next();
            if(matcher.test(ele)) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    @Override
    default T find(T t) {
        return find(PredicateBuilder.equalTo(t));
    }

    @Override
    default boolean contains(T t) {
        return exists(PredicateBuilder.equalTo(t));
    }

    @Override
    _IList<T> subList(int from, int to);

    @Override
    default int indexOf(T t) {
        return indexOf(e -> _HandlerObject.equals(e, t));
    }

    @Override
    default int lastIndexOf(T t) {
        return lastIndexOf(e -> _HandlerObject.equals(e, t));
    }

    @Override
    _IListIterator<T> listIterator();

    @Override
    default _IListIterator<T> listIterator(int index) {
        _IListIterator<T> iter = listIterator();
        // The parameter is reused as a countdown: the cursor moves forward by next() as many times
        // as the resolved index, so the cost grows linearly with that index.
        for (index = computeIndex(index, false); index > 0; --index) iter.next();
        return iter;
    }

    @Override
    default _IIterator<T> iterator() {
        return listIterator();
    }

    @Override
    default Collection<T> api() {
        return apiList();
    }

    @Override
    default int computeIndex(int target, boolean isSizeExclusive) {
        return _HandlerInteger.computeIndex(target, isSizeExclusive, size());
    }

    @Override
    default void reverse() {
        if(getState().throwIfImmutable().isMutable()) {
            // Half the size, rounded down: with 5 elements two swaps run and the middle element
            // stays where it is.
            int midPoint = size() >> 1;
            // head moves forward with next() and tail moves backward with prev(); each replace
            // writes to the element its cursor just returned.
            _IListIterator<T> head = listIterator(), tail = listIterator(size());
            for(int i = 0; i < midPoint; ++i) {
                T temp = head.next();
                // temp keeps head's old value so it can be written over tail's element after head
                // has taken tail's.
                head.replace(tail.prev());
                tail.replace(temp);
            }
        }
    }

    @Override
    default void sort(_IComparator<T> c) {
        if(getState().throwIfImmutable().isMutable()) {
            // The snapshot must be taken before clear(), because clearing first would leave
            // nothing to sort.
            T[] elements = (T[])_HandlerObject.cast(toArray());
            _HandlerSort.factory()
                .<T>newSortAlgorithm()
                .sort(elements, c, 0, size());
            // The sorted elements are re-added through add, which appends at size(), so they keep
            // the sorted order.
            clear();
            for(T ele : elements) {
                add(ele);
            }
        }
    }

    @Override
    default void sort() {
        sort(Comparators.fromComparable());
    }

    @Override
    default boolean addAll(_L_ICollection<T> c) {
        if(getState().throwIfImmutable().isMutable()) {
            return addAll(size(), c);
        }
        return false;
    }

    @Override
    default _IList<T> subList(int are) {
        return subList(are, size());
    }

    @Override
    default boolean add(T t) {
        if(getState().throwIfImmutable().isMutable()) {
            return add(size(), t);
        }
        return false;
    }

    @Override
    default Optional<T> findFirst() {
        // An empty list gives an empty Optional. A non-empty list passes its first element through
        // requireNonNull rather than turning null into an empty Optional.
        return Optional.ofNullable(isEmpty() ? null : _HandlerObject.requireNonNull(first()));
    }

    @Override
    default Optional<T> findLast() {
        return Optional.ofNullable(isEmpty() ? null : _HandlerObject.requireNonNull(last()));
    }

    @Override
    default T first() {
        if(isEmpty()) throw _HandlerException.newInstance(NutNoSuchElementException::new);
        return find(0);
    }

    @Override
    default T last() {
        if(isEmpty()) throw _HandlerException.newInstance(NutNoSuchElementException::new);
        return find(-1);
    }

    @Override
    default void fill(T t) {
        _IListIterator<T> iter = listIterator();
        if(getState().throwIfImmutable().isMutable()) {
            while(iter.hasNext()) {
                iter.next();
                iter.replace(t);
            }
        }
    }

    @Override
    default int indexOfSubList(_L_IList<T> elements) {
        int i = 0, index = -1;
        _L_IListIterator<T> source = listIterator(), target = _HandlerObject.requireNonNull(elements).listIterator();
        // An empty pattern matches at 0. A null pattern reaches requireNonNull on the line above
        // before this check runs.
        if(elements.isEmpty()) return 0;

        // index holds the start of the current partial match, or -1. On a mismatch, target.prev()
        // undoes the target step; after a partial match, both cursors rewind to just past its
        // start. Example: list [a,a,b] with pattern [a,b]: a matches at 0; then a differs from b,
        // so source rewinds to position 1; then a and b match and 1 is returned.
        for(; i < size() && target.hasNext();) {
            if(_HandlerObject.equals(source.next(), target.next())) {
                index = index == -1 ? i : index;
            }
            else {
                target.prev();
                if(index != -1) { for (; i > index; --i) { source.prev(); target.prev(); } index = -1; }
            }
            ++i;
        }
        // If the pattern was not fully consumed, there is no match.
        return target.hasNext() ? -1 : index;
    }

    @Override
    default int lastIndexOfSubList(_L_IList<T> elements) {
        int i = size() - 1, index = -1;
        _L_IListIterator<T> source = listIterator(size()), target = _HandlerObject.requireNonNull(elements).listIterator(elements.size());
        // An empty pattern matches at size(), which mirrors the 0 returned by indexOfSubList.
        if(elements.isEmpty()) return size();

        // Mirrors indexOfSubList from the end, with prev() and next() swapped. Example: list
        // [x,a,b,a,b] with pattern [a,b]: b and a match at 4 and 3, i ends at 2, and i + 1 = 3 is
        // returned.
        for(; i >= 0 && target.hasPrev();) {
            if(_HandlerObject.equals(source.prev(), target.prev())) {
                index = index == -1 ? i : index;
            }
            else {
                target.next();
                if(index != -1) { for (; i < index; ++i) { source.next(); target.next(); } index = -1; }
            }
            --i;
        }
        return target.hasPrev() ? -1 : (i + 1);
    }

    @Override
    default void replaceAll(T t1, T t2) {
        if(getState().throwIfImmutable().isMutable()) {
            _IListIterator<T> iter = listIterator();
            while(iter.hasNext()) {
                if(_HandlerObject.equals(iter.next(), t1)) {
                    iter.replace(t2);
                }
            }
        }
    }

    @Override
    default void swap(int idx1, int idx2) {
        if(getState().throwIfImmutable().isMutable()) {
            // replace(idx1, ...) has to return the element it overwrote, because that value is
            // what gets written to idx2.
            replace(idx2, replace(idx1, find(idx2)));
        }
    }

    @Override
    default void rotate(int amount) {
        if(getState().throwIfImmutable().isMutable()) if(nonEmpty()) {
            // Java's % keeps the sign of the dividend, so the argument lies strictly between -size
            // and size before computeIndex resolves it. The nonEmpty check above avoids dividing
            // by zero.
            int idx = computeIndex((-amount) % size(), true);
            if(idx > 0) {
                // Three reversals: for [1,2,3,4,5] with idx 3 they give [3,2,1,5,4] and then
                // [4,5,1,2,3], which brings the element at idx to the front. This only changes
                // this list if subList returns a view backed by it.
                subList(0, idx).reverse();
                subList(idx, size()).reverse();
                reverse();
            }
        }
    }

}
