/*
 * Supplies default collection behavior built on iteration, size, contains, add and remove, plus a
 * State reached through getState. Read-only queries such as exists, find, frequency, max, min and
 * containsAll walk the elements or probe contains and never look at the state. Bulk changes such
 * as addAll, removeAll, retainAll and removeIf check the state first and then work element by
 * element, using the iterator's remove when they walk this collection. Array conversion sizes its
 * result from size() and fills the slots through forEachIndexNut.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.core.Comparators;
import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.lib.common.lite.lite.function.core._IIntFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.stream.Stream;

import java.util.Arrays;

public interface _ICollection<T>
        extends Stream._IStreamable<T>, _L_ICollection<T>, _IIterable<T>, _ISerializable {

    /**
     * Each mutating default here (addAll, removeAll, retainAll and both removeIf forms) asks this
     * state first; if throwIfImmutable returns without throwing and isMutable is false, the method
     * returns false and changes nothing.
     */
    State getState();

    void setState(State state);

    @Override
    default boolean exists(_IPredicate<T> predicate) {
        _HandlerObject.requireNonNull(predicate);

        for (T data : this) {
            if (predicate.test(data)) {
                return true;
            }
        }

        return false;
    }

    //Non 存在
    @Override
    default boolean nonExists(_IPredicate<T> predicate) {
        return !exists(predicate);
    }

    //根据有关判断是否移除元素
    @Override
    default boolean removeIf(_IPredicate<T> predicate) {
        // Delegates to the two-argument form with a consumer that only passes each removed element
        // to _Handler.idle, so the state check and the removal loop live in one place.
        return removeIf(predicate, element -> _Handler.idle(element));
    }

    @Override
    default boolean removeIf(_IPredicate<T> predicate, _IConsumer<T> onFiltered) {
        boolean hasRemoved = false;
        _IIterator<T> it = iterator();

        _HandlerObject.requireAllNonNull(new _IFunctional[]{predicate, onFiltered});
        if (!getState().throwIfImmutable().isMutable()) {
            return false;
        }

        while (it.hasNext()) {
            T tmp = it.next();
            if (predicate.test(tmp)) {
                // The consumer sees each matching element before the iterator removes it, so the
                // element is still in the collection at that moment.
                onFiltered.perform(tmp);
                it.remove();
                hasRemoved = true;
            }
        }

        return hasRemoved;
    }

    //添加集合c中全部元素
    @Override
    default boolean addAll(_L_ICollection<T> c) {

        if (!getState().throwIfImmutable().isMutable()) {
            return false;
        }

        boolean hasChanged = false;
        for (T tmp : _HandlerObject.requireNonNull(c)) {
            // The non-short-circuit |= makes add run for every element of c, even after an earlier
            // add has returned true.
            hasChanged |= add(tmp);
        }
        return hasChanged;
    }

    //判断当前集合是否包含c中的全部元素
    @Override
    default boolean containsAll(_L_ICollection<T> c) {
        for (T tmp : _HandlerObject.requireNonNull(c)) {
            if (!contains(tmp)) {
                return false;
            }
        }
        return true;
    }

    //移除不在集合c中的元素
    @Override
    default boolean retainAll(_L_ICollection<T> c) {
        boolean hasChanged = false;
        _IIterator<T> it = iterator();

        _HandlerObject.requireNonNull(c);
        if (!getState().throwIfImmutable().isMutable()) {
            return false;
        }

        while (it.hasNext()) {
            // Each element here is tested against c's contains, so if c holds x even once, every x
            // in this collection stays.
            if (!c.contains(it.next())) {
                it.remove();
                hasChanged = true;
            }
        }
        return hasChanged;
    }

    //判断集合是否为空
    @Override
    default boolean isEmpty() {
        return size() == 0;
    }

    //判断集合是否不为空
    @Override
    default boolean nonEmpty(){
        return size() > 0;
    }

    //从当前集合中删除集合c中存在的全部元素
    @Override
    default boolean removeAll(_L_ICollection<T> c) {

        if (!getState().throwIfImmutable().isMutable()) {
            return false;
        }

        boolean hasChanged = false;

        for (T tmp : _HandlerObject.requireNonNull(c)) {
            // Each element of c leads to its own remove call, so a value listed twice in c is
            // passed to remove twice.
            if (remove(tmp)) {
                hasChanged = true;
            }
        }

        return hasChanged;
    }

    //利用有关判断获取集合中第一个符合条件的元素
    @Override
    default T find(_IPredicate<T> predicate) {
        _HandlerObject.requireNonNull(predicate);

        for (T data : this) {
            if (predicate.test(data)) {
                return data;
            }
        }

        // null comes back both when nothing matches and when the matching element is itself null.
        return null;
    }

    //判断集合是否不是有序集合
    @Override
    default boolean isUnordered() {
        return !isOrdered();
    }

    //获取集合对应的stream
    @Override
    default Stream<T> stream() {
        return Stream.ofSpliterator(spliterator(), false);
    }

    //获取集合对应的并行stream
    @Override
    default Stream<T> parallelStream() {
        return Stream.ofSpliterator(spliterator(), true);
    }

    //获取集合中指定元素的出现频率
    @Override
    default int frequency(T val) {
        int counter = 0;

        for (T data : this) {
            // For [a, b, a] and val a the count is 2; an empty collection gives 0.
            if (_HandlerObject.equals(data, val)) {
                counter += 1;
            }
        }

        return counter;
    }


    // 获取当前集合中的最大元素
    @Override
    default T max() {
        return max(Comparators.fromComparable());
    }

    //获取当前集合中的最小元素
    @Override
    default T min() {
        return min(Comparators.fromComparable());
    }

    //获取当前集合中的任意一个元素
    @Override
    default T any() {

        if (isEmpty()) {
            throw _HandlerException.newInstance(NutNoSuchElementException::new);
        }

        return iterator().next();
    }

    //获取集合中的某个元素(可能为空)
    @Override
    default Optional<T> findAny() {
        // An empty collection passes null to Optional.ofNullable; otherwise any() supplies the
        // first element, and requireNonNull checks it first.
        return Optional.ofNullable(isEmpty() ? null : _HandlerObject.requireNonNull(this.any()));
    }

    //利用给定的有关比较当前集合中的最大元素
    @Override
    default T max(_IComparator<T> cmp) {

        _IIterator<T> it = iterator();
        T max = null;

        if (isEmpty()) {
            throw _HandlerException.newInstance(NutNoSuchElementException::new);
        }

        // The first element seeds the running maximum, and a later one replaces it only when
        // compare is below zero, so ties keep the earlier element; with natural order on [3, 7,
        // 5], max goes from 3 to 7 and stays 7.
        max = it.next();

        while (it.hasNext()) {
            T nextObj = it.next();
            max = cmp.compare(max, nextObj) < 0 ? nextObj : max;
        }

        return max;
    }

    //利用给定的有关比较当前集合中的最小元素
    @Override
    default T min(_IComparator<T> cmp) {

        _IIterator<T> it = iterator();
        T min = null;

        if (isEmpty()) {
            throw _HandlerException.newInstance(NutNoSuchElementException::new);
        }

        // This mirrors max: a later element replaces the minimum only when compare is above zero,
        // so the first of several equal minima wins.
        min = it.next();

        while (it.hasNext()) {
            T nextObj = it.next();
            min = cmp.compare(min, nextObj) > 0 ? nextObj : min;
        }

        return min;
    }

    //判断当前集合与集合c的交集是否为空
    @Override
    default boolean disjoint(_L_ICollection<T> c) {
        for (T tmp : _HandlerObject.requireNonNull(c)) {
            if (contains(tmp)) {
                return false;
            }
        }
        return true;
    }

    //获取集合对应的不定类型数组
    @Override
    default Object[] toArray() {
        Object[] a = new Object[this.size()];
        forEachIndexNut((i, elem) -> a[i] = elem);
        return a;
    }

    //获取与指定集合中元素对应的新数组
    @Override
    default T[] toArray(T[] a) {
        int size = size();
        if (_HandlerArray.length(a) < size) {
            // When a is too short, Arrays.copyOf makes an array of length size with a's component
            // type, and the recursive call fills it; for size 3 and a.length 2, the result is a
            // new array of length 3, not a.
            return toArray(Arrays.copyOf(a, size));
        } else {
            forEachIndexNut((i, elem) -> a[i] = elem);
            if (_HandlerArray.length(a) > size) {
                // With room to spare, only the slot right after the last element is set to null;
                // for size 3 and length 5, a[3] becomes null and a[4] is left as it was.
                a[size] = null;
            }
            return a;
        }
    }

    //获取集合对应的数组
    @Override
    default T[] toArray(_IIntFunction<T[]> newFunction) {
        // The array that newFunction builds for size() goes through toArray(T[]), so an array that
        // is too short still grows and a longer one still gets the null marker.
        return toArray(newFunction.exec(this.size()));
    }
}
