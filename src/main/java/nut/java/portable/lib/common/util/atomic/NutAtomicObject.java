/*
 * Holds one value of type T that threads can read and replace. Reads use the volatile field
 * without locking. Writes and the value-based equals, hashCode and toString run under this
 * object's own monitor. The NutLock returned by getLock is a separate object that none of these
 * methods take.
 */
package nut.java.portable.lib.common.util.atomic;

import nut.java.portable.lib.common.core.Transient;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.IncompleteCoverage;

public class NutAtomicObject<T>
        extends _Object
        implements _ISerializable {

    @Transient
    private final NutLock lock;
    /**
     * Volatile so objectValue sees the latest write without entering the monitor.
     */
    private volatile T value;

    @Override
    public NutLock getLock() {
        return lock;
    }

    public NutAtomicObject() {
        this((T) null);
    }

    public NutAtomicObject(final T value) {
        this.value = value;
        lock = new NutLock();
    }

    /**
     * Writes under the monitor of this object. The returned value is read again after the block
     * ends, so it is whatever the field holds at that moment.
     */
    public T putObject(final T value) {
        synchronized (this) {
            this.value = value;
        }
        return this.value;
    }

    public T objectValue() {
        return value;
    }

    @Override
    @IncompleteCoverage
    public boolean equals(final Object o) {
        // Equal when o is this same object, or when o passes filterEqualsCast for getClazz() and
        // both held values match under _HandlerObject.equals. A null o yields false.
        synchronized (this) {
            return ((this == o)
                    ||
                    Optional.ofNullable(o)
                            .filterEqualsCast(getClazz())
                            .filter(other -> _HandlerObject.equals(value, ((NutAtomicObject<?>) other).value))
                            .isPresent());
        }
    }

    @Override
    @IncompleteCoverage
    public int hashCode() {
        synchronized (this){
            return _HandlerObject.hash(value);
        }
    }

    @Override
    @IncompleteCoverage
    public String toString() {
        synchronized (this){
            return _HandlerObject.toString(value);
        }
    }
}
