/*
 * Makes an _IList usable from several threads by routing every list operation to the wrapped list
 * while holding the NutLock from lock(). Each method opens the lock in a try-with-resources block,
 * so it is closed when the delegate returns or throws, and results are passed back unchanged.
 * Sub-lists and list iterators outlive the call that creates them, so they are returned wrapped in
 * synchronized types, because the lock is held only while they are created. The queue, stack and
 * distinct-list wrappers extend this class and add their own locked methods.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collections;
import java.util.List;

import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.collection._L_IList;
import nut.java.portable.lib.common.util.iterator.SynchronizedListIterator;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class SynchronizedList<T, A extends _IList<T>> extends SynchronizedCollection<T, A> implements _IList<T> {

    /**
     * The wrapped list is handed to SynchronizedCollection, which holds it as internalCollection
     * and supplies lock(). Code that keeps a direct reference to the wrapped list and calls it
     * directly does not run through this wrapper's locking.
     */
    public SynchronizedList(A internalCollection) {
        super(internalCollection);
    }


    @Override
    public void replaceAll(T oldValue, T newValue) {
        // The resource variable is never read; it exists only so that close() runs when the block
        // exits, whether normally or by exception.
        try (NutLock ignored = lock()) {
            internalCollection.replaceAll(oldValue, newValue);
        }
    }

    @Override
    public int lastIndexOfSubList(_L_IList<T> list) {
        try (NutLock ignored = lock()) {
            return internalCollection.lastIndexOfSubList(list);
        }
    }

    @Override
    public int indexOfSubList(_L_IList<T> list) {
        try (NutLock ignored = lock()) {
            return internalCollection.indexOfSubList(list);
        }
    }

    @Override
    public void fill(T o) {
        try (NutLock ignored = lock()) {
            internalCollection.fill(o);
        }
    }

    @Override
    public void rotate(int distance) {
        try (NutLock ignored = lock()) {
            internalCollection.rotate(distance);
        }
    }

    @Override
    public void swap(int i, int j) {
        try (NutLock ignored = lock()) {
            internalCollection.swap(i, j);
        }
    }

    @Override
    public int lastIndexOf(_IPredicate<T> predicate) {
        try (NutLock ignored = lock()) {
            return internalCollection.lastIndexOf(predicate);
        }
    }

    @Override
    public int indexOf(_IPredicate<T> predicate) {
        try (NutLock ignored = lock()) {
            return internalCollection.indexOf(predicate);
        }
    }

    @Override
    public _IList<T> subList(int fromIndex) {
        try (NutLock ignored = lock()) {
            // The sub-list is wrapped again so that calls on it are locked too; the lock taken
            // here covers only its creation, not its later use.
            return new SynchronizedList<>(internalCollection.subList(fromIndex));
        }
    }

    @Override
    public T replace(int index, T o) {
        try (NutLock ignored = lock()) {
            return internalCollection.replace(index, o);
        }
    }

    @Override
    public Optional<T> findFirst() {
        try (NutLock ignored = lock()) {
            return internalCollection.findFirst();
        }
    }

    @Override
    public Optional<T> findLast() {
        try (NutLock ignored = lock()) {
            return internalCollection.findLast();
        }
    }

    @Override
    public boolean addAll(int index, _L_ICollection<T> c) {
        try (NutLock ignored = lock()) {
            return internalCollection.addAll(index, c);
        }
    }

    @Override
    public boolean add(int index, T o) {
        try (NutLock ignored = lock()) {
            // Each call is atomic on its own, but a check followed by an action, for example
            // indexOf and then add(int, T), takes the lock twice, so another thread can change the
            // list in between.
            return internalCollection.add(index, o);
        }
    }

    @Override
    public int indexOf(T o) {
        try (NutLock ignored = lock()) {
            return internalCollection.indexOf(o);
        }
    }

    @Override
    public int lastIndexOf(T o) {
        try (NutLock ignored = lock()) {
            return internalCollection.lastIndexOf(o);
        }
    }

    @Override
    public _IListIterator<T> listIterator(int index) {
        try (NutLock ignored = lock()) {
            // The lock is held only while the iterator is created; later calls on it go through
            // SynchronizedListIterator rather than under this lock.
            return new SynchronizedListIterator<>(internalCollection.listIterator(index));
        }
    }

    @Override
    public void reverse() {
        try (NutLock ignored = lock()) {
            internalCollection.reverse();
        }
    }

    @Override
    public int computeIndex(int index, boolean sizeExclusive) {
        try (NutLock ignored = lock()) {
            // Runs under the lock like any other read, so the result matches the list's size at
            // that moment and can be out of date once the lock is released.
            return internalCollection.computeIndex(index, sizeExclusive);
        }
    }

    @Override
    public void sort() {
        try (NutLock ignored = lock()) {
            internalCollection.sort();
        }
    }

    @Override
    public void sort(_IComparator<T> c) {
        try (NutLock ignored = lock()) {
            internalCollection.sort(c);
        }
    }

    @Override
    public List<T> apiList() {
        try (NutLock ignored = lock()) {
            // Collections.synchronizedList guards the returned java.util.List with its own
            // monitor, not with lock(), so code mixing this view with the wrapper's methods is not
            // covered by one lock.
            return Collections.synchronizedList(internalCollection.apiList());
        }
    }

    @Override
    public T remove(int index) {
        try (NutLock ignored = lock()) {
            // An index obtained from an earlier indexOf call may be out of date here, because the
            // lock is released between the two calls.
            return internalCollection.remove(index);
        }
    }

    @Override
    public T last() {
        try (NutLock ignored = lock()) {
            return internalCollection.last();
        }
    }

    @Override
    public T first() {
        try (NutLock ignored = lock()) {
            return internalCollection.first();
        }
    }

    @Override
    public _IListIterator<T> listIterator() {
        try (NutLock ignored = lock()) {
            return new SynchronizedListIterator<>(internalCollection.listIterator());
        }
    }

    @Override
    public _IList<T> subList(int fromIndex, int toIndex) {
        try (NutLock ignored = lock()) {
            // The same re-wrapping is used as in the one-argument subList, so a bounded sub-list
            // is also accessed under a SynchronizedList wrapper.
            return new SynchronizedList<>(internalCollection.subList(fromIndex, toIndex));
        }
    }

    @Override
    public T find(int index) {
        try (NutLock ignored = lock()) {
            return internalCollection.find(index);
        }
    }

}
