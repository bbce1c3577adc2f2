/*
 * Holds an int in a volatile field whose writes are guarded by the instance lock and by a Limit
 * fixed at construction. The constructor throws NutIllegalArgumentException, built through
 * _HandlerException.newOptionInstance with the key "limit" and the value and limit as arguments,
 * when the Limit rejects the starting value. Later writes through putInt that the Limit rejects
 * are dropped silently, leaving the old value. Each arithmetic and bitwise operation computes from
 * the current value and stores through putInt inside one synchronized block, so the Limit check
 * applies to it and the update is atomic against other locked writers.
 */
package nut.java.portable.lib.common.util.atomic;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.IncompleteCoverage;

public class NutAtomicInteger
        extends _Object
        implements _IComparable<NutAtomicInteger>,
                   _ISerializable {
    /**
     * Fixed for the holder's lifetime. Constructors without a Limit argument pass UNLIMITED, and a
     * null Limit fails at the first exceeded call.
     */
    private final Limit limit;

    private volatile int value;

    public NutAtomicInteger() {
        this(0);
    }

    public NutAtomicInteger(final int value) {
        this(value,
             Limit.UNLIMITED);
    }

    public NutAtomicInteger(final String s) {
        this(s, Limit.UNLIMITED);
    }

    public NutAtomicInteger(final Limit limit) {
        this(0, limit);
    }

    /**
     * Parses the text with _HandlerInteger.parseInteger before the Limit check runs.
     */
    public NutAtomicInteger(final String s, final Limit limit) {
        this(_HandlerInteger.parseInteger(s),
             limit);
    }

    /**
     * Example: (5, Limit.NEGATIVE) is accepted, while (-5, Limit.NEGATIVE) throws before any field
     * is set.
     */
    public NutAtomicInteger(final int value,
                            final Limit limit) {
        if(limit.exceeded(value)) {
            throw
                    (NutIllegalArgumentException) _HandlerException.newOptionInstance(NutIllegalArgumentException::new,
                                                                                      "limit",
                                                                                      new Object[] { value, limit });
        }

        this.value = value;

        this.limit = limit;
    }

    /**
     * A rejected value is ignored rather than reported. With Limit.NEGATIVE and a current value of
     * 3, putInt(-2) returns 3.
     */
    public int putInt(final int value) {
        synchronized (this) {
            if(!this.limit.exceeded(value)) {
                this.value = value;
            }
        }

        return this.value;
    }

    public int putInt(final NutAtomicInteger value) {
        return putInt(_HandlerObject.requireNonNull(value).intValue());
    }

    public int intValue() {
        return this.value;
    }

    /**
     * Uses int arithmetic, so Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE before the Limit
     * sees it. Under Limit.NEGATIVE that wrapped value is rejected, and MAX_VALUE stays.
     */
    @IncompleteCoverage
    public int add(final int value) {
        synchronized (this) {
            return
                    putInt(intValue() + value);
        }
    }

    @IncompleteCoverage
    public int sub(final int value) {
        synchronized (this) {
            return
                    putInt(intValue() - value);
        }
    }

    @IncompleteCoverage
    public int multiple(final int value) {
        synchronized (this) {
            return
                    putInt(intValue() * value);
        }
    }

    /**
     * A zero divisor throws ArithmeticException before putInt, leaving the value unchanged.
     * Division truncates toward zero, so 7 gives 3 and -7 gives -3 when divided by 2.
     */
    @IncompleteCoverage
    public int divide(final int value) {
        synchronized (this) {
            return
                    putInt(intValue() / value);
        }
    }

    @IncompleteCoverage
    public int band(final int value) {
        synchronized (this) {
            return
                    putInt(intValue() & value);
        }
    }

    @IncompleteCoverage
    public int bor(final int value) {
        synchronized (this) {
            return
                    putInt(intValue() | value);
        }
    }

    /**
     * ~x equals -x-1, so 0 becomes -1, a value that Limit.NEGATIVE would reject.
     */
    @IncompleteCoverage
    public int bnegate() {
        synchronized (this) {
            return
                    putInt(~intValue());
        }
    }

    @IncompleteCoverage
    public int bxor(final int value) {
        synchronized (this) {
            return
                    putInt(intValue() ^ value);
        }
    }

    /**
     * Goes through add, so it locks and checks the Limit like any other update.
     */
    public int addOne() {
        return add(1);
    }

    public int subOne() {
        return sub(1);
    }

    /**
     * These overloads read the other holder's value without its lock, then apply it under this
     * holder's lock.
     */
    public int add(final  NutAtomicInteger value) {
        return add(_HandlerObject.requireNonNull(value).intValue());
    }

    public int sub(final NutAtomicInteger value) {
        return sub(_HandlerObject.requireNonNull(value).intValue());
    }

    public int multiple(final NutAtomicInteger value) {
        return multiple(_HandlerObject.requireNonNull(value).intValue());
    }

    public int divide(final NutAtomicInteger value) {
        return divide(_HandlerObject.requireNonNull(value).intValue());
    }

    public int band(final NutAtomicInteger value) {
        return band(_HandlerObject.requireNonNull(value).intValue());
    }

    public int bor(final NutAtomicInteger value) {
        return bor(_HandlerObject.requireNonNull(value).intValue());
    }

    public int bxor(final NutAtomicInteger value) {
        return bxor(_HandlerObject.requireNonNull(value).intValue());
    }

    @IncompleteCoverage
    @Override
    public String toString() {
        synchronized (this) {
            return
                    _HandlerString.valueOf(intValue());
        }
    }

    @IncompleteCoverage
    @Override
    public boolean equals(final Object o) {
        synchronized (this) {
            return this == o
                   || Optional.ofNullable(o)
                              .filterEqualsCast(getClazz())
                              .filter(other -> _HandlerObject.equals(this.value,
                                                                     ((NutAtomicInteger) other).value))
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

    /**
     * Locks only this holder. o is read through intValue, and a null o throws
     * NullPointerException.
     */
    @IncompleteCoverage
    @Override
    public int compareTo(final NutAtomicInteger o) {
        synchronized (this) {
            return
                    _HandlerInteger.compare(intValue(), o.intValue());
        }
    }
}
