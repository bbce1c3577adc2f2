/*
 * Implements a circular doubly linked list around a sentinel node: an empty list is the sentinel
 * pointing at itself, and the first and last elements are its next and prev. Every structural
 * change funnels through addNodes or removeNodes, which relink a run of nodes, adjust size by the
 * given delta and bump modificationCount. The list iterator keeps a cursor node and a snapshot of
 * that count. It checks the snapshot before moving and refreshes it after its own changes, so
 * edits made by other means make it throw. Public mutators check the state before touching any
 * links.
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
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.collection._L_HandlerCollection;
import nut.java.portable.lib.common.lite.util.collection._L_ICollection;
import nut.java.portable.lib.common.lite.util.iterator._L_IIterator;
import nut.java.portable.lib.common.util.iterator._IListIterator;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.lib.common.util.spliterator.SizedSpliterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public class LinkedList<T> extends _Object implements _IList<T>
{
    /**
     * Each new node links to itself, so a lone node or a freshly built chain forms a closed ring
     * until addNodes overwrites its outer links.
     */
    protected static class Node<A> extends _Object
    {
        public A element;
        public Node<A> prev;
        public Node<A> next;
        
        public Node(A element)
        {
            this.element = element;
            this.prev = this;
            this.next = this;
        }
    }
    
    /**
     * The cursor sits between elements: index counts the elements before it, and search is the
     * node just before it (the sentinel at the start). lastIndex is the position of the element
     * last returned by next or prev, or -1 when nothing may be removed or replaced.
     */
    protected static class ListIterator<A> extends _Object implements _IListIterator<A>
    {
        public NutLock getLock()
        {
            return this.internalLinkedList.getLock();
        }
        
        private int index;
        private int lastIndex;
        private Node<A> search;
        private A current;
        private int modificationCount;
        
        private final LinkedList<A> internalLinkedList;
        
        
        
        public ListIterator(LinkedList<A> internalLinkedList)
        {
            this.index = 0;
            this.lastIndex = -1;
            this.modificationCount = internalLinkedList.modificationCount;
            this.internalLinkedList = _HandlerObject.requireNonNull(internalLinkedList);
            this.search = internalLinkedList.blank;
        }
        
        public boolean hasNext()
        {
            return this.index < this.internalLinkedList.size;
        }
        
        public A next()
        {
            this.internalLinkedList.throwIfModified(this.modificationCount);
            
            if (this.index == this.internalLinkedList.size)
            {
                throw _HandlerException.newInstance(NutNoSuchElementException::new, new Object[0]);
            }
            else
            {
                // Advancing moves search onto the returned node, so after next, lastIndex is index
                // - 1 and the last returned node is search itself.
                this.search = this.search.next;
                this.lastIndex = this.index++;
                return this.current = this.search.element;
            }
        }
        
        public void remove()
        {
            if (this.internalLinkedList.getState().throwIfImmutable().isMutable())
            {
                if (this.lastIndex == -1)
                {
                    throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "iterator", new Object[0]);
                }
                
                // After next, the returned node is search; after prev it is search.next, which is
                // the case where lastIndex equals index. Example: on [a, b, c], two calls to next
                // leave index 2, lastIndex 1 and search on b, so b is removed.
                Node<A> removed = this.lastIndex == this.index ? this.search.next : this.search;
                this.internalLinkedList.removeNodes(removed.prev, removed.next, 1);
                // Refreshing the snapshot keeps this iterator valid after its own removal, while
                // other open iterators will still throw.
                this.modificationCount = this.internalLinkedList.modificationCount;
                // removeNodes leaves the removed node's own links intact, so when that node was
                // search the cursor can step back through its prev. In the example above, index
                // becomes 1, search becomes a, and the next call to next returns c.
                if (removed == this.search)
                {
                    --this.index;
                    this.search = this.search.prev;
                }
                this.lastIndex = -1;
            }
        }
        
        public boolean hasPrev()
        {
            return this.index > 0;
        }
        
        public A prev()
        {
            this.internalLinkedList.throwIfModified(this.modificationCount);
            
            if (this.index == 0)
            {
                throw _HandlerException.newInstance(NutNoSuchElementException::new, new Object[0]);
            }
            else
            {
                // prev returns the node just before the cursor and then moves search back, so the
                // returned node ends up as search.next and lastIndex equals the new index.
                this.current = this.search.element;
                this.search = this.search.prev;
                this.lastIndex = --this.index;
                return this.current;
            }
        }
        
        public int prevIndex()
        {
            return this.index - 1;
        }
        
        public int nextIndex()
        {
            return this.index;
        }
        
        public void replace(A a)
        {
            if (this.internalLinkedList.getState().throwIfImmutable().isMutable())
            {
                if (this.lastIndex == -1)
                {
                    throw _HandlerException.newOptionInstance(NutIllegalStateException::new, "iterator", new Object[0]);
                }
                else
                {
                    this.internalLinkedList.throwIfModified(this.modificationCount);
                    
                    this.current = a;
                    // Replacement goes through the list by index and leaves modificationCount
                    // unchanged, so other open iterators stay valid.
                    this.internalLinkedList.replace(this.lastIndex, a);
                }
            }
        }
        
        public void add(A a)
        {
            this.current = a;
            Node<A> add = new Node<>(a);
            if (this.internalLinkedList.getState().throwIfImmutable().isMutable())
            {
                this.internalLinkedList.throwIfModified(this.modificationCount);
                
                // The new node is spliced between search and the node after it, and search then
                // moves onto it. The following next returns the element that was after the cursor,
                // and prev returns the inserted one. lastIndex becomes -1, so remove or replace
                // straight after add throws.
                this.internalLinkedList.addNodes(add, add, this.search, this.search.next, 1);
                
                this.modificationCount = this.internalLinkedList.modificationCount;
                ++this.index;
                this.search = this.search.next;
                this.lastIndex = -1;
            }
        }
    }
    
    
    
    /**
     * size changes only by the delta passed to addNodes and removeNodes, and by clear.
     */
    private int size;
    /**
     * Bumped on every structural change but not on replace; iterators compare their snapshot
     * against it.
     */
    private int modificationCount;
    
    // Sentinel node: blank.next is the first element, blank.prev the last
    private final Node<T> blank;
    
    private State state;
    private final NutLock lock;
    
    public State getState()
    {
        return this.state;
    }
    
    public NutLock getLock()
    {
        return this.lock;
    }
    
    public void setState(State state)
    {
        this.state = _HandlerObject.requireNonNull(state);
    }
    
    public LinkedList()
    {
        this.blank = new Node<>(null);
        this.size = 0;
        this.modificationCount = 0;
        this.lock = new NutLock();
        this.state = State.MUTABLE;
    }
    
    @SafeVarargs
    public static <T> LinkedList<T> of(T... elements)
    {
        return _L_HandlerCollection.of(LinkedList::new, elements);
    }
    
    public static <T> LinkedList<T> from(_L_ICollection<T> elements)
    {
        return _L_HandlerCollection.of(LinkedList::new, elements);
    }
    
    public boolean isOrdered()
    {
        return true;
    }
    
    public int size()
    {
        return this.size;
    }
    
    public void clear()
    {
        if (this.getState().throwIfImmutable().isMutable())
        {
            // Pointing the sentinel at itself drops all nodes at once. The count bump makes any
            // open iterator throw on its next move.
            this.blank.next = this.blank;
            this.blank.prev = this.blank;
            this.size = 0;
            ++this.modificationCount;
        }
    }
    
    public boolean add(T o)
    {
        if (this.getState().throwIfImmutable().isMutable())
        {
            Node<T> current;
            // Splicing between the last node (blank.prev) and the sentinel appends; on an empty
            // list both of these are the sentinel.
            return this.addNodes(current = new Node<>(o), current, this.blank.prev, this.blank, 1);
        }
        else
        {
            return false;
        }
    }
    
    public boolean add(int index, T o)
    {
        if (this.getState().throwIfImmutable().isMutable())
        {
            Node<T> current;
            Node<T> target;
            // When the computed index equals size, the backward walk in findNode takes no steps
            // and returns the sentinel, so the element is appended.
            return this.addNodes(current = new Node<>(o), current, (target = this.findNode(index, false)).prev, target, 1);
        }
        else
        {
            return false;
        }
    }
    
    public boolean addAll(int index, _L_ICollection<T> c)
    {
        if (this.getState().throwIfImmutable().isMutable() && c.nonEmpty())
        {
            _L_IIterator<T> iterator = c.iterator();
            // The chain is built detached, with consecutive nodes linked both ways. Its outer ends
            // still point at themselves until addNodes attaches them, and c.size() is passed as
            // the number of nodes added.
            Node<T> currentFrom = new Node<>(iterator.next());
            Node<T> search = currentFrom;
            Node<T> currentTo = currentFrom;
            
            while (iterator.hasNext())
            {
                currentTo = new Node<>(iterator.next());
                search.next = currentTo;
                currentTo.prev = search;
                search = search.next;
            }
            
            Node<T> target;
            return this.addNodes(currentFrom, currentTo, (target = this.findNode(index, false)).prev, target, c.size());
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Splices the already linked chain currentFrom..currentTo between the adjacent nodes
     * targetFrom and targetTo. delta must equal the number of nodes in the chain for size to stay
     * right. It always returns true, so callers can chain it in boolean expressions.
     */
    protected boolean addNodes(Node<T> currentFrom, Node<T> currentTo, Node<T> targetFrom, Node<T> targetTo, int delta)
    {
        currentFrom.prev = targetFrom;
        currentTo.next = targetTo;
        targetFrom.next = currentFrom;
        targetTo.prev = currentTo;
        this.size += delta;
        ++this.modificationCount;
        
        return true;
    }
    
    public boolean remove(T o)
    {
        if (this.getState().throwIfImmutable().isMutable())
        {
            Node<T> current;
            return (current = this.findNode(o)) != null && this.removeNodes(current.prev, current.next, 1);
        }
        else
        {
            return false;
        }
    }
    
    public T remove(int index)
    {
        if (this.getState().throwIfImmutable().isMutable())
        {
            Node<T> current;
            this.removeNodes((current = this.findNode(index, true)).prev, current.next, 1);
            return current.element;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Drops every node between targetFrom and targetTo by linking the two to each other; callers
     * pass the neighbours of a single node with delta 1.
     */
    protected boolean removeNodes(Node<T> targetFrom, Node<T> targetTo, int delta)
    {
        targetFrom.next = targetTo;
        targetTo.prev = targetFrom;
        this.size -= delta;
        ++this.modificationCount;
        
        return true;
    }
    
    protected Node<T> findNode(int index, boolean sizeExclusive)
    {
        index = this.computeIndex(index, sizeExclusive);
        
        Node<T> search;
        // Walks from whichever end is nearer. With size 5, index 1 gives 1 < 4, so one step
        // forward from the first node. Index 3 gives 3 < 2, which is false, so the walk starts at
        // the sentinel and steps back twice, through index 4 to index 3.
        if (index < this.size - index)
        {
            search = this.blank.next;
            
            for (int i = 0; i < index; ++i)
            {
                search = search.next;
            }
        }
        else
        {
            search = this.blank;
            
            for (int i = this.size; i > index; --i)
            {
                search = search.prev;
            }
        }
        return search;
    }
    
    protected Node<T> findNode(T element)
    {
        // Linear scan from the first node using _HandlerObject.equals; the first match wins and
        // the sentinel ends the loop. A null result is what remove(T) turns into false.
        for (Node<T> search = this.blank.next; search != this.blank; search = search.next)
        {
            if (_HandlerObject.equals(search.element, element))
            {
                return search;
            }
        }
        
        return null;
    }
    
    public T find(int index)
    {
        return this.findNode(index, true).element;
    }
    
    public T replace(int index, T o)
    {
        if (this.getState().throwIfImmutable().isMutable())
        {
            Node<T> search;
            T oldElement = (search = this.findNode(index, true)).element;
            search.element = o;
            
            return oldElement;
        }
        else
        {
            return null;
        }
    }
    
    public _ISpliterator<T> spliterator()
    {
        return new SizedSpliterator<>(this.iterator(), this.size, 0x10);
    }
    
    public _IListIterator<T> listIterator()
    {
        return new ListIterator<>(this);
    }
    
    public _IList<T> subList(int fromIndex, int toIndex)
    {
        return new SubList<>(this, fromIndex, toIndex);
    }
    
    @Override
    public List<T> apiList()
    {
        return new APIList<>(this);
    }
    
    public String toString()
    {
        return _L_HandlerCollection.toString(this);
    }
    
    @Override
    public boolean equals(Object o)
    {
        return this == o || Optional.ofNullable(o).filterInstanceCast(_L_HandlerClazz.ofGeneric(_IList.class)).filter((other) -> _L_HandlerCollection.equals(this, other, true)).isPresent();
    }
    
    @Override
    public int hashCode()
    {
        return _L_HandlerCollection.hashCode(this);
    }
    
    protected void throwIfModified(int modificationCount)
    {
        // Any structural change since the snapshot, including one made through a different
        // iterator, causes the throw.
        if (this.modificationCount != modificationCount)
        {
            throw _HandlerException.newInstance(NutConcurrentModificationException::new, new Object[0]);
        }
    }
}
