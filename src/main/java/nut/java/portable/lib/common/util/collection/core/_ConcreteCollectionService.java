/*
 * Provides shared collection algorithms: filling a collection, in-place reverse and sort,
 * equality, hashing, string rendering and building pre-sized collections. Equality runs in two
 * stages: shallowEquals settles identity, nulls and size, and only then does an ordered or
 * unordered element comparison run. hashCode splits the same way, hashing ordered collections in
 * an order-sensitive way and unordered ones without regard to order. The of and ofThreshold
 * builders create the target through a caller-given supplier or size function, sizing the latter
 * with computeThreshold, and then add the elements.
 */
package nut.java.portable.lib.common.util.collection.core;

import nut.java.portable.lib.common.core.Comparators;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.core._L_IStringManager;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.iterable._L_IIterable;
import nut.java.portable.lib.common.lite.util.iterator._L_IIterator;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.iterable._IIterable;

public class _ConcreteCollectionService extends _Object implements _ICollectionService {

    @Override
    public <T, A extends _ICollection<T>> A fill(final A c, final T[] elements) {
        _HandlerObject.requireNonNull(c);
        for (T element : _HandlerObject.requireNonNull(elements)) {
            c.add(element);
        }
        return c;
    }

    @Override
    public <T, A extends _ICollection<T>> A fill(final A c, final _IIterable<T> elements) {
        _HandlerObject.requireNonNull(c);
        for (T element : _HandlerObject.requireNonNull(elements)) {
            c.add(element);
        }
        return c;
    }

    @Override
    public <T> _IList<T> reverse(final _IList<T> list) {
        // Reverses the list in place and returns the same list object.
        _HandlerObject.requireNonNull(list).reverse();
        return list;
    }

    @Override
    public <T> _IList<T> sort(final _IList<T> list) {
        // Uses the elements' natural ordering through Comparators.fromComparable.
        return sort(list, Comparators.fromComparable());
    }

    @Override
    public <T> _IList<T> sort(final _IList<T> list, final _IComparator<T> comparator) {
        _HandlerObject.requireNonNull(list).sort(_HandlerObject.requireNonNull(comparator));
        return list;
    }

    @Override
    public <T> boolean shallowEquals(final _L_ICollection<T> a, final _L_ICollection<T> b) {
        // Two null references are identical, so they count as equal here. Just one null is
        // unequal.
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.size() == b.size();
    }

    @Override
    public <T> boolean deepEqualsUnordered(final _L_ICollection<T> a, final _L_ICollection<T> b) {
        // Multiplicities are not counted. After the size check, [x, x, y] and [x, y, y] still
        // compare equal.
        return _HandlerObject.requireNonNull(a).containsAll(b) && _HandlerObject.requireNonNull(b).containsAll(a);
    }

    @Override
    public <T> boolean deepEqualsOrdered(final _L_ICollection<T> a, final _L_ICollection<T> b) {
        final _L_IIterator<T> iterator = _HandlerObject.requireNonNull(b).iterator();
        for (T element : _HandlerObject.requireNonNull(a)) {
            // b's iterator advances in step with a. A mismatch, or b running out first, fails at
            // once.
            if (!iterator.hasNext() || !_HandlerObject.equals(element, iterator.next())) {
                return false;
            }
        }
        // Any element left in b means b is longer, so the collections are unequal.
        return !iterator.hasNext();
    }

    @Override
    public <T> boolean equals(final _L_ICollection<T> a, final _L_ICollection<T> b, final boolean ordered) {
        if (ordered) {
            // shallowEquals runs first, so nulls and size mismatches return before the deep
            // checks' requireNonNull calls.
            return shallowEquals(a, b) && deepEqualsOrdered(a, b);
        }
        return shallowEquals(a, b) && deepEqualsUnordered(a, b);
    }

    @Override
    public <T> boolean equals(final _L_ICollection<T> a, final _L_ICollection<T> b) {
        // The order mode follows only a. For example, an ordered a compared with an unordered b is
        // checked element by element in order.
        return equals(a, b, a != null && a.isOrdered());
    }

    @Override
    public <T> int hashCode(final _L_ICollection<T> collection) {
        int hash = 0;
        final boolean ordered = collection.isOrdered();
        for (T element : collection) {
            // An ordered collection folds each element in with hashResult, so the position of an
            // element matters. An unordered one sums the element hashes, so any order gives the
            // same total, and an empty collection gives 0.
            hash = ordered ? _HandlerObject.hashResult(hash, element) : hash + _HandlerObject.hashCode(element);
        }
        return hash;
    }

    @Override
    public <T> String toString(final _L_IIterable<T> iterable) {
        final _L_IIterator<T> iterator = iterable.iterator();
        final _L_IStringManager manager = _HandlerString.lFactory().newCharArrayStringManager();
        manager.append("[");
        while (iterator.hasNext()) {
            manager.append(_HandlerObject.toPrettyString(iterator.next()));
            // The separator is only written between elements: three elements give "[a, b, c]" and
            // none give "[]".
            if (iterator.hasNext()) {
                manager.append(", ");
            }
        }
        manager.append("]");
        return manager.toString();
    }

    @Override
    public <T, A extends _L_ICollection<T>> A of(final _ISupplier<A> supplier, final T[] elements) {
        // The supplier must return a new collection to fill, and the same object is returned.
        final A list = _HandlerObject.requireNonNull(supplier).doProcess();
        for (T element : elements) {
            list.add(element);
        }
        return list;
    }

    @Override
    public <T, A extends _L_ICollection<T>> A ofThreshold(final _IFunction<Integer, A> function, final T[] elements) {
        // Sizes the new collection from the element count. For example, 5 elements give
        // computeThreshold(5) = 16.
        final A list = _HandlerObject.requireNonNull(function).exec(computeThreshold(_HandlerArray.length(elements)));
        for (T element : elements) {
            list.add(element);
        }
        return list;
    }

    @Override
    public <T, A extends _L_ICollection<T>> A of(final _ISupplier<A> supplier, final _L_ICollection<T> elements) {
        final A list = _HandlerObject.requireNonNull(supplier).doProcess();
        list.addAll(elements);
        return list;
    }

    @Override
    public <T, A extends _L_ICollection<T>> A ofThreshold(final _IFunction<Integer, A> function, final _L_ICollection<T> elements) {
        // Same sizing for a source collection. For example, 20 elements give highestOneBit 16,
        // shifted to 64.
        final A list = _HandlerObject.requireNonNull(function).exec(computeThreshold(_HandlerObject.requireNonNull(elements).size()));
        list.addAll(elements);
        return list;
    }

    @Override
    public int computeThreshold(final int size) {
        // Four times the highest power of two not above size, but at least 16
        final int sizeThreshold = _HandlerInteger.highestOneBit(size) << 2;
        // For example, size 0 gives 0 and size 3 gives 8, so both are raised to 16. Size 100 gives
        // 64 << 2 = 256.
        return _HandlerInteger.max(16, sizeThreshold);
    }

}
