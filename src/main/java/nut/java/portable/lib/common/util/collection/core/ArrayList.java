/*
 * Keeps list elements in one Object array whose live slots run from startIndex up to, but not
 * including, size; size() is the difference between the two. Insertions and removals by index go
 * through rearrangeTable, which shifts the tail, grows the array and bumps modificationCount.
 * Clear and sort bump the count too. The nested ListIterator and Spliterator capture that count
 * and throw NutConcurrentModificationException once it moves. Every mutator first passes the State
 * through throwIfImmutable.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.List;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.exception.NutConcurrentModificationException;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.exception.NutNoSuchElementException;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IConsumer;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.lib.common.util.array.handler._HandlerSort;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public class ArrayList<T>
        extends _Object
        implements _IList<T>{
    /**
     * Table slot of the first live element: relative index i lives at table[i + startIndex]. It is
     * reset to 0 when the table is reallocated, emptied or cleared.
     */
    protected int startIndex = 0;
    private Object[] table;
    /**
     * Current length of table. A requested threshold of 0 becomes 16.
     */
    private int threshold;
    /**
     * Bumped by rearrangeTable, clear and sort but not by replace, so replacing an element leaves
     * open iterators usable.
     */
    private int modificationCount = 0;
    /**
     * Table end index, not an element count: one past the last live slot, so an empty list with
     * startIndex 3 has size 3.
     */
    private int size;
    private State state;
    private final NutLock lock;

    @Override
    public State getState() {
        return state;
    }

    @Override
    public NutLock getLock() {
        return lock;
    }

    @Override
    public void setState(final State state) {
        this.state = _HandlerObject.requireNonNull(state);
    }

    public ArrayList(final int threshold) {
        this(threshold, 0);
    }

    public ArrayList() {
        this(0);
    }

    /**
     * The length argument sets size directly without writing elements, so the first length slots
     * read as null.
     */
    protected ArrayList(final int threshold, final int length) {
        this.threshold = threshold == 0 ? 16 : threshold;
        size = length;
        table = new Object[this.threshold];
        lock = new NutLock();
        state = State.MUTABLE;
    }

    @SafeVarargs
    public static <T> ArrayList<T> of(final T... elements) {
        return _L_HandlerCollection.ofThreshold(ArrayList::new, elements);
    }

    public static <T> ArrayList<T> from(final _L_ICollection<T> elements) {
        return _L_HandlerCollection.ofThreshold(ArrayList::new, elements);
    }

    @Override
    public boolean isOrdered() {
        return true;
    }

    @Override
    public int size() {
        // With startIndex 2 and size 5, three elements are live.
        return (size - startIndex);
    }

    @Override
    public boolean add(int index, final T o) {
        if (getState().throwIfImmutable().isMutable()) {
            // computeIndex gets false for insertion points here and in addAll, and true in find,
            // remove and replace, which address an existing element.
            index = computeIndex(index, false);
            rearrangeTable(index, 1);
            // rearrangeTable may reallocate and reset startIndex, so the slot is computed only
            // after it returns.
            table[index + startIndex] = o;
            return true;
        } else {
            // Reached only when the state passes throwIfImmutable yet isMutable is false; the
            // other mutators' false and null returns mean the same.
            return false;
        }
    }

    @Override
    public boolean addAll(int index, final _L_ICollection<T> c) {
        if (getState().throwIfImmutable().isMutable()) {
            index = computeIndex(index, false);
            // Opens a gap of c.size() slots first; the loop then fills it from table slot index +
            // startIndex, and the result is true only if c yielded an element.
            rearrangeTable(index, c.size());
            boolean changed = false;
            index += startIndex;
            for (final T element : _L_HandlerObject.requireNonNull(c)) {
                table[index++] = element;
                changed = true;
            }
            return changed;
        } else {
            return false;
        }
    }

    @Override
    public void clear() {
        if (getState().throwIfImmutable().isMutable()) {
            // A fresh array of the current threshold, which may have grown, replaces the old one
            // and drops every reference it held.
            table = new Object[threshold];
            size = 0;
            startIndex = 0;
            modificationCount++;
        }
    }

    @Override
    public T find(final int index) {
        return _HandlerObject.cast(table[(computeIndex(index, true) + startIndex)]);
    }

    @Override
    public List<T> apiList() {
        return new APIList<T, _IList<T>>(this);
    }

    @Override
    public boolean remove(final T o) {
        if (getState().throwIfImmutable().isMutable()) {
            final int index;
            // indexOf yields -1 when o is absent, and then nothing changes.
            if ((index = indexOf(o)) == -1) {
                return false;
            }
            remove(index);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public T remove(int index) {
        if (getState().throwIfImmutable().isMutable()) {
            index = computeIndex(index, true);
            // The element is read before the shift overwrites its slot.
            final T element = find(index);
            rearrangeTable(index, -1);
            return element;
        } else {
            return null;
        }
    }

    @Override
    public T replace(int index, final T o) {
        if (getState().throwIfImmutable().isMutable()) {
            index = computeIndex(index, true) + startIndex;
            final Object oldElement = table[index];
            table[index] = o;
            return _HandlerObject.cast(oldElement);
        } else {
            return null;
        }
    }

    @Override
    public _IList<T> subList(final int fromIndex, final int toIndex) {
        return new SubList<>(this, fromIndex, toIndex);
    }

    @Override
    public _IListIterator<T> listIterator() {
        return new ListIterator<>(this);
    }

    @Override
    public _ISpliterator<T> spliterator() {
        return new Spliterator<>(this);
    }

    @Override
    public void sort(final _IComparator<T> c) {
        if (getState().throwIfImmutable().isMutable()) {
            // The sort is given startIndex and the size field, the table bounds of the live
            // elements, and reorders the raw array in place.
            _HandlerSort.factory().<T>newSortAlgorithm().sort(_HandlerObject.cast(table), c, startIndex, size);
            modificationCount++;
        }
    }

    @Override
    public String toString() {
        return _L_HandlerCollection.toString(this);
    }

    @Override
    public boolean equals(final Object o) {
        // Equal to any _IList that _L_HandlerCollection.equals accepts, so a list of another class
        // can match this one.
        return ((this == o)
                ||
                Optional.ofNullable(o)
                    .filterInstanceCast(_L_HandlerClazz.ofGeneric(_IList.class))
                    .filter(other -> _L_HandlerCollection.equals(this, other, true))
                    .isPresent()
               );
    }

    @Override
    public int hashCode() {
        return _L_HandlerCollection.hashCode(this);
    }

    // Shifts the elements from index on by delta places, growing the table when needed
    protected void rearrangeTable(final int index, final int delta) {
        // Working copies let the copy loops read the old offset through the startIndex field while
        // writing at the new one. The fields are updated only after the shift.
        int tempStartIndex = startIndex;
        int tempThreshold = threshold;
        final int oldSize = size();
        final int newSize = oldSize + delta;
        // Removal moves each later element left by -delta slots. For example, startIndex 0 and [a,
        // b, c] with index 1 and delta -1 give newSize 2. The loop copies c into slot 1, leaving
        // [a, c] live.
        if (delta < 0) {
            // When the list becomes empty the offset returns to 0, so the next insertion starts at
            // the front of the table.
            tempStartIndex = (newSize == 0) ? 0 : tempStartIndex;
            for (int i = index; i < newSize; i++) {
                table[i + tempStartIndex] = table[(i - delta) + tempStartIndex];
            }
        } else {
            final Object[] newTable;
            // Grows when the live elements plus the unused slots before startIndex no longer fit.
            // The new table drops that head gap by copying the prefix before index to slot 0.
            if (tempThreshold < (newSize + tempStartIndex)) {
                tempThreshold = _HandlerArray.recomputeThreshold(tempThreshold, newSize);
                newTable = new Object[tempThreshold];
                for (int i = 0; i < index; i++) {
                    newTable[i] = table[i + tempStartIndex];
                }
                tempStartIndex = 0;
            } else {
                newTable = table;
            }
            // Copies from the end backward so an in-place shift never overwrites an element before
            // reading it. For example, with startIndex 2 and elements in slots 2 to 4, inserting
            // at index 1 with delta 1 moves slot 4 to 5, then slot 3 to 4, freeing slot 3.
            for(int i = oldSize - 1; i >= index; i--) {
                newTable[i + delta + tempStartIndex] = table[i + startIndex];
            }
            table = newTable;
        }
        startIndex = tempStartIndex;
        threshold = tempThreshold;
        // Stored as an end index by adding the offset back to the new element count.
        size = newSize + tempStartIndex;
        modificationCount++;
    }

    /**
     * Iterators pass the count they captured; any change counted since then makes the two differ.
     */
    protected void throwIfModified(final int modificationCount) {
        if (this.modificationCount != modificationCount) {
            throw _HandlerException.newInstance(NutConcurrentModificationException::new);
        }
    }

    /**
     * Walks list-relative positions from runningIndex up to endIndex, adding the list's current
     * startIndex on each read. The modification count is captured once, at construction.
     */
    protected static class Spliterator<A>
            extends _Object
            implements _ISpliterator<A> {
        private int runningIndex;
        private final int modificationCount;
        private final ArrayList<A> internalArrayList;
        private final int endIndex;

        @Override
        public NutLock getLock() {
            return internalArrayList.getLock();
        }

        public Spliterator(final ArrayList<A> internalArrayList) {
            this(internalArrayList, 0, internalArrayList.size());
        }

        public Spliterator(final ArrayList<A> internalArrayList, final int startIndex, final int endIndex) {
            modificationCount = internalArrayList.modificationCount;
            this.internalArrayList = _HandlerObject.requireNonNull(internalArrayList);
            runningIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public int characteristics() {
            return 16464;
        }

        @Override
        public long estimateSize() {
            // The exact number of elements left in this range, which tryAdvanceNut also uses to
            // detect the end.
            return endIndex - runningIndex;
        }

        @Override
        public boolean tryAdvanceNut(final _IConsumer<A> action) {
            // The check comes before the end test, so a changed list fails even when the range is
            // already used up.
            internalArrayList.throwIfModified(modificationCount);
            if (estimateSize() == 0L) {
                return false;
            } else {
                action.perform(_HandlerObject.cast(internalArrayList.table[runningIndex++ + internalArrayList.startIndex]));
                return  true;
            }
        }

        @Override
        public _ISpliterator<A> trySplit() {
            final int startIndex = runningIndex;
            // Splits at the midpoint and gives away the lower half. Running 0 and end 10 give a
            // new spliterator over [0, 5), while this one keeps [5, 10). With one element left,
            // start 4 and end 5 give middle 4, so null is returned.
            final int middleIndex = (startIndex + endIndex) >> 1;
            if (startIndex < middleIndex) {
                final ArrayList<A> internalArrayList = this.internalArrayList;
                runningIndex = middleIndex;
                return new Spliterator<A>(internalArrayList, startIndex, middleIndex);
            } else {
                return null;
            }
        }
    }

    /**
     * The cursor index sits between elements. lastIndex marks the element last returned by next or
     * prev, or is -1 when none may be removed or replaced.
     */
    protected static class ListIterator<A>
            extends _Object
            implements _IListIterator<A> {
        private int index = 0;
        private int lastIndex = -1;
        private int modificationCount;
        private final ArrayList<A> internalArrayList;

        @Override
        public NutLock getLock() {
            return internalArrayList.getLock();
        }

        public ListIterator(final ArrayList<A> internalArrayList) {
            modificationCount = internalArrayList.modificationCount;
            this.internalArrayList = _HandlerObject.requireNonNull(internalArrayList);
        }

        @Override
        public A next() {
            internalArrayList.throwIfModified(modificationCount);
            if (index == internalArrayList.size()) {
                throw _HandlerException.newInstance(NutNoSuchElementException::new);
            }
            final Object[] table = internalArrayList.table;
            final int startIndex = internalArrayList.startIndex;
            // After next, lastIndex is the cursor's old position and the cursor sits one past it.
            lastIndex = (index++);
            return _HandlerObject.cast(table[startIndex + lastIndex]);
        }

        @Override
        public boolean hasNext() {
            return (index < internalArrayList.size());
        }

        @Override
        public void remove() {
            if (internalArrayList.getState().throwIfImmutable().isMutable()) {
                if (lastIndex == -1) {
                    throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "iterator");
                }
                // Removing through the list bumps its modificationCount, so the iterator copies
                // the new count to stay valid.
                internalArrayList.remove(lastIndex);
                modificationCount = internalArrayList.modificationCount;
                // Moving the cursor to lastIndex fits both cases: after next the cursor was one
                // past it, and after prev it was already there.
                index = lastIndex;
                // Cleared so a second remove or replace throws until next or prev is called again.
                lastIndex = -1;
            }
        }

        @Override
        public A prev() {
            internalArrayList.throwIfModified(modificationCount);
            if (index == 0) {
                throw _HandlerException.newInstance(NutNoSuchElementException::new);
            }
            final Object[] table = internalArrayList.table;
            final int startIndex = internalArrayList.startIndex;
            lastIndex = (--index);
            return _HandlerObject.cast(table[startIndex + lastIndex]);
        }

        @Override
        public boolean hasPrev() {
            return (index > 0);
        }

        @Override
        public int prevIndex() {
            return index - 1;
        }

        @Override
        public void replace(final A a) {
            if (internalArrayList.getState().throwIfImmutable().isMutable()) {
                if (lastIndex == -1) {
                    throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "iterator");
                }
                internalArrayList.throwIfModified(modificationCount);
                // No resync follows because replace leaves modificationCount unchanged.
                internalArrayList.replace(lastIndex, a);
            }
        }

        @Override
        public void add(final A a) {
            if (internalArrayList.getState().throwIfImmutable().isMutable()) {
                internalArrayList.throwIfModified(modificationCount);
                // Inserts at the cursor and steps past it, so a following next returns the element
                // that came after the cursor before the insertion.
                internalArrayList.add(index, a);
                modificationCount = internalArrayList.modificationCount;
                index++;
                lastIndex = -1;
            }
        }

        @Override
        public int nextIndex() {
            return index;
        }
    }
}
