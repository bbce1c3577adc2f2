/*
 * Base for fixed one-element collections: size is always 1 and the element sits in a protected
 * field for subclasses. clear, add and remove always throw an unsupported-operation exception
 * whatever the state. The state and lock serve the shared collection interface, but nothing here
 * consults the state, and the spliterator yields the single stored element.
 */
package nut.java.portable.lib.common.util.collection.core;

import java.util.Collection;

import nut.java.portable.lib.common.core.State;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.util.spliterator.SingletonSpliterator;
import nut.java.portable.lib.common.util.spliterator._ISpliterator;
import nut.java.portable.reflect.common.API;

@API
public abstract class SingletonCollection<T> extends _Object implements _ICollection<T>
{
    /**
     * Held directly rather than in a list, so subclasses read or replace it through this field.
     */
    protected T element;
    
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
        this.state = state;
    }
    
    public SingletonCollection(T element)
    {
        this.element = element;
        this.lock = new NutLock();
        this.state = State.MUTABLE;
    }
    
    
    
    public int size()
    {
        return 1;
    }
    
    public void clear()
    {
        // Throws before any state check, so even a mutable instance refuses structural change.
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new, new Object[0]);
    }
    
    public boolean add(T o)
    {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new, new Object[0]);
    }
    
    public boolean remove(T o)
    {
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new, new Object[0]);
    }
    
    public Collection<T> api()
    {
        return new APICollection<>(this);
    }
    
    public _ISpliterator<T> spliterator()
    {
        return new SingletonSpliterator<>(this.element);
    }
}
