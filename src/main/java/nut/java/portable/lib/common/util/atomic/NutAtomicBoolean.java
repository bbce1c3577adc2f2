/*
 * Holds a mutable boolean in a volatile field that any thread can read without locking, while
 * writes lock on the instance. negate, and, or and xor each read the value and store the result
 * through putBoolean inside one synchronized block. Because Java monitors are reentrant, the
 * nested lock in putBoolean does not deadlock, and no other locked write can slip in between the
 * read and the store. Every mutator returns the field as read after its store, and equality,
 * hashing and ordering all follow the current value.
 */
package nut.java.portable.lib.common.util.atomic;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerBoolean;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.IncompleteCoverage;

public class NutAtomicBoolean
        extends _Object
        implements _IComparable<NutAtomicBoolean>,
                   _ISerializable {
    private volatile boolean value;

    public NutAtomicBoolean() {
        this(false);
    }

    public NutAtomicBoolean(final boolean value) {
        this.value = value;
    }

    /**
     * Parses the text with _HandlerBoolean.parseBoolean and stores the result.
     */
    public NutAtomicBoolean(final String s) {
        this(_HandlerBoolean.parseBoolean(s));
    }

    public boolean putBoolean(final NutAtomicBoolean value) {
        return putBoolean(_HandlerObject.requireNonNull(value).booleanValue());
    }

    public boolean putTrue() {
        return putBoolean(true);
    }

    public boolean putFalse() {
        return putBoolean(false);
    }

    /**
     * The store is locked so it cannot interleave with the compound operations. The return reads
     * the volatile field again after the lock is released.
     */
    public boolean putBoolean(final boolean value) {
        synchronized (this) {
            this.value = value;
        }

        return this.value;
    }

    public boolean booleanValue() {
        return this.value;
    }

    /**
     * Example: a holder at true becomes false, and negate returns false.
     */
    @IncompleteCoverage
    public boolean negate() {
        synchronized (this) {
            return
                    putBoolean(!booleanValue());
        }
    }

    @IncompleteCoverage
    public boolean and(final boolean value) {
        synchronized (this) {
            return
                    putBoolean(booleanValue() && value);
        }
    }

    @IncompleteCoverage
    public boolean or(final boolean value) {
        synchronized (this) {
            return
                    putBoolean(booleanValue() || value);
        }
    }

    @IncompleteCoverage
    public boolean xor(final boolean value) {
        synchronized (this) {
            return
                    putBoolean(booleanValue() ^ value);
        }
    }

    public boolean isTrue() {
        return booleanValue();
    }

    public boolean isFalse() {
        return !booleanValue();
    }

    /**
     * The other holder's value is read without its lock and then combined under this holder's
     * lock.
     */
    public boolean and(final NutAtomicBoolean value) {
        return and(_HandlerObject.requireNonNull(value).booleanValue());
    }

    public boolean or(final NutAtomicBoolean value) {
        return or(_HandlerObject.requireNonNull(value).booleanValue());
    }

    public boolean xor(final NutAtomicBoolean value) {
        return xor(_HandlerObject.requireNonNull(value).booleanValue());
    }

    @IncompleteCoverage
    @Override
    public String toString() {
        synchronized (this) {
            return
                    _HandlerString.valueOf(booleanValue());
        }
    }

    @IncompleteCoverage
    @Override
    public int compareTo(final NutAtomicBoolean o) {
        synchronized (this) {
            return
                    _HandlerBoolean.compare(this.value, o.value);
        }
    }

    /**
     * Compares only the current values, after the same null and class checks that Element.equals
     * uses.
     */
    @IncompleteCoverage
    @Override
    public boolean equals(final Object o) {
        synchronized (this) {
            return this == o
                   || Optional.ofNullable(o)
                              .filterEqualsCast(getClazz())
                              .filter(other -> _HandlerObject.equals(this.value,
                                                                     ((NutAtomicBoolean) other).value))
                              .isPresent();
        }
    }

    @IncompleteCoverage
    @Override
    public int hashCode() {
        synchronized (this) {
            return
                    _HandlerObject.hash(this.value);
        }
    }
}
