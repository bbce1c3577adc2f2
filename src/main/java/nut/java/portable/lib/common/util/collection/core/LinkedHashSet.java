/*
 * Keeps a HashSet and a LinkedList holding the same elements in step. Membership goes through the
 * inherited hash part, while order, positional access, iteration, sorting and printing come from
 * the list. Each add asks the hash part first and touches the list only when that call returns
 * true. Each removal likewise unlinks from the list only after the hash part reports success. The
 * nested iterator wraps the list's own iterator, so changes made through it update both structures
 * without tripping the list's modification check.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.List;
import java.util.Set;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalStateException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.bi._IBiPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._IComparator;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.util.iterator._IIterator;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public class LinkedHashSet<T> extends HashSet<T> implements _IDistinctList<T>
{
    /**
     * Iterator over the set's list that mirrors each structural change into the hash part.
     * lastReturned and hasLastReturned mark the element that remove may drop. Both remove and add
     * clear that mark, so a second remove in a row throws.
     */
    protected static class ListIterator<A> extends _Object implements _IListIterator<A>
    {
        private final LinkedHashSet<A> internalLinkedHashSet;
        private final _IListIterator<A> internalListIterator;
        private A lastReturned;
        private boolean hasLastReturned;
        
        
        
        public ListIterator(LinkedHashSet<A> internalLinkedHashSet)
        {
            this.internalLinkedHashSet = _HandlerObject.requireNonNull(internalLinkedHashSet);
            this.internalListIterator = this.internalLinkedHashSet.elements.listIterator();
        }
        
        
        
        public boolean hasNext()
        {
            return this.internalListIterator.hasNext();
        }
        
        public A next()
        {
            this.lastReturned = this.internalListIterator.next();
            this.hasLastReturned = true;
            return this.lastReturned;
        }
        
        public void remove()
        {
            if (this.internalLinkedHashSet.getState().throwIfImmutable().isMutable())
            {
                if (this.hasLastReturned)
                {
                    // Drop the last returned element from the hash, then unlink it
                    this.internalLinkedHashSet.remove(this.lastReturned, true);
                    // Unlinking through the inner iterator, rather than through elements.remove,
                    // lets that iterator refresh its own modification snapshot. Removing by value
                    // would bump the list's count behind its back, and the next call to next or
                    // prev would then throw.
                    this.internalListIterator.remove();
                    this.hasLastReturned = false;
                }
                else
                {
                    throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "iterator", new Object[0]);
                }
            }
        }
        
        public void replace(A a)
        {
            throw _HandlerException.newInstance(NutUnsupportedOperationException::new, new Object[0]);
        }
        
        public void add(A a)
        {
            if (this.internalLinkedHashSet.getState().throwIfImmutable().isMutable())
            {
                // Only the hash part changes here: skipLinkedList is true, so the -1 index is
                // never used. The inner iterator then inserts at the cursor. An element the hash
                // part rejects leaves both structures and the cursor untouched.
                if (this.internalLinkedHashSet.add(-1, a, true))
                {
                    this.internalListIterator.add(a);
                    this.hasLastReturned = false;
                }
            }
        }
        
        public A prev()
        {
            this.lastReturned = this.internalListIterator.prev();
            this.hasLastReturned = true;
            return this.lastReturned;
        }
        
        public int nextIndex()
        {
            return this.internalListIterator.nextIndex();
        }
        
        public int prevIndex()
        {
            return this.internalListIterator.prevIndex();
        }
        
        public boolean hasPrev()
        {
            return this.internalListIterator.hasPrev();
        }
    }
    
    
    
    /**
     * Holds the order of the set's elements and must contain exactly the elements of the hash
     * part, which is why every mutation here updates both.
     */
    private final _IList<T> elements;
    
    
    
    public void setState(State state)
    {
        // The state is copied to the list because the list runs its own mutability checks. For
        // example, the inner list iterator checks it after the set's own check has passed.
        super.setState(state);
        this.elements.setState(state);
    }
    
    public LinkedHashSet(int threshold, float loadFactor, _IBiPredicate<T, T> equalPredicate, _IToIntFunction<T> hashCode)
    {
        super(threshold, loadFactor, equalPredicate, hashCode);
        this.elements = new LinkedList<>();
    }
    
    public LinkedHashSet(_IBiPredicate<T, T> equalPredicate, _IToIntFunction<T> hashCode)
    {
        this(0, 0.0F, equalPredicate, hashCode);
    }
    
    public LinkedHashSet(int threshold, float loadFactor)
    {
        super(threshold, loadFactor);
        this.elements = new LinkedList<>();
    }
    
    public LinkedHashSet(int threshold)
    {
        this(threshold, 0.0F);
    }
    
    public LinkedHashSet()
    {
        this(0);
    }
    
    
    
    @SafeVarargs
    public static <T> LinkedHashSet<T> of(T... elements)
    {
        return _L_HandlerCollection.ofThreshold(LinkedHashSet::new, elements);
    }
    
    public static <T> LinkedHashSet<T> from(_L_ICollection<T> elements)
    {
        return _L_HandlerCollection.ofThreshold(LinkedHashSet::new, elements);
    }
    
    public static <T> LinkedHashSet<T> ofIdentity()
    {
        return ofIdentity(0);
    }
    
    public static <T> LinkedHashSet<T> ofIdentity(int threshold)
    {
        return ofIdentity(threshold, 0.0F);
    }
    
    public static <T> LinkedHashSet<T> ofIdentity(int threshold, float loadFactor)
    {
        // Identity variants compare by reference and use identity hash codes, so equal but
        // distinct objects are kept as separate entries.
        return new LinkedHashSet<>(threshold, loadFactor, _L_HandlerObject::identityEquals, _L_HandlerObject::identityHashCode);
    }
    
    @SafeVarargs
    public static <T> LinkedHashSet<T> ofIdentity(T... elements)
    {
        return _L_HandlerCollection.ofThreshold(LinkedHashSet::ofIdentity, elements);
    }
    
    public static <T> LinkedHashSet<T> fromIdentity(_L_ICollection<T> elements)
    {
        return _L_HandlerCollection.ofThreshold(LinkedHashSet::ofIdentity, elements);
    }
    
    
    
    public boolean add(T o)
    {
        // The && short-circuits, so the list append runs only when the hash part reports the
        // element as newly added.
        return super.add(o) && this.elements.add(o);
    }
    
    protected boolean add(int index, T o, boolean skipLinkedList)
    {
        // With skipLinkedList true, only the hash part changes, and the caller must place the
        // element in the list itself, as the iterator's add does at its cursor.
        return super.add(o) && (skipLinkedList || this.elements.add(index, o));
    }
    
    public boolean add(int index, T o)
    {
        return this.add(index, o, false);
    }
    
    protected boolean remove(T o, boolean skipLinkedList)
    {
        // The list is searched only after the hash part reports a removal. skipLinkedList lets the
        // iterator unlink the node itself at its current position instead.
        return super.remove(o) && (skipLinkedList || this.elements.remove(o));
    }
    
    public boolean remove(T o)
    {
        return this.remove(o, false);
    }
    
    public T remove(int index)
    {
        // If throwIfImmutable does not throw but isMutable is false, nothing is removed and null
        // is returned.
        if (this.getState().throwIfImmutable().isMutable())
        {
            T element;
            // The element is looked up by position and then removed by value through remove(T).
            // That call clears it from the hash part and then unlinks the first list node equal to
            // it.
            this.remove(element = this.find(index));
            return element;
        }
        else
        {
            return null;
        }
    }
    
    public void reverse()
    {
        if (this.getState().throwIfImmutable().isMutable())
        {
            // Reordering touches only the list, since hash membership does not depend on position;
            // sort below works the same way.
            this.elements.reverse();
        }
    }
    
    public void sort(_IComparator<T> c)
    {
        if (this.getState().throwIfImmutable().isMutable())
        {
            this.elements.sort(c);
        }
    }
    
    public boolean isOrdered()
    {
        return true;
    }
    
    public void swap(int i, int a)
    {
        this.elements.swap(i, a);
    }
    
    public T find(int index)
    {
        return this.elements.find(index);
    }
    
    public _ISpliterator<T> spliterator()
    {
        // Spliterator, toString and iteration all read the list, so they follow insertion order or
        // the order set by sort, reverse and swap.
        return this.elements.spliterator();
    }
    
    public String toString()
    {
        return this.elements.toString();
    }
    
    public _IListIterator<T> listIterator()
    {
        return new ListIterator<>(this);
    }
    
    public _IIterator<T> iterator()
    {
        return this.listIterator();
    }
    
    public void clear()
    {
        super.clear();
        this.elements.clear();
    }
    
    @Override
    public boolean equals(Object o)
    {
        // Equality is checked against any _IList, not only sets, using _L_HandlerCollection.equals
        // with the flag true. A null argument gives an empty Optional and so false.
        return this == o || Optional.ofNullable(o).filterInstanceCast(_L_HandlerClazz.ofGeneric(_IList.class)).filter((other) -> _L_HandlerCollection.equals(this, other, true)).isPresent();
    }
    
    public Set<T> api()
    {
        return new APISet<>(this);
    }
    
    public List<T> apiList()
    {
        return new APIList<>(this);
    }
}
