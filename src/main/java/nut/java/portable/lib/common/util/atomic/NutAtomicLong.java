/*
 * Holds a long in a volatile field guarded on writes by the instance lock and a Limit fixed at
 * construction, behaving the same way as the int holder. The constructor rejects a starting value
 * that the Limit refuses, throwing NutIllegalArgumentException keyed "limit" with the value and
 * limit as arguments. putLong drops rejected values without notice and returns what the field then
 * holds. Each arithmetic and bitwise operation reads, computes and stores through putLong inside
 * one synchronized block, so no other locked write interleaves and every result passes the Limit.
 */
package nut.java.portable.lib.common.util.atomic;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerLong;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutIllegalArgumentException;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.IncompleteCoverage;

public class NutAtomicLong
        extends _Object
        implements _IComparable<NutAtomicLong>,
                   _ISerializable {
    /**
     * Defaults to UNLIMITED in constructors without a Limit argument. It cannot change after
     * construction.
     */
    private final Limit limit;

    private volatile long value;

    public NutAtomicLong() {
        this(0L);
    }

    public NutAtomicLong(final long value) {
        this(value,
             Limit.UNLIMITED);
    }

    public NutAtomicLong(final String s) {
        this(s, Limit.UNLIMITED);
    }

    public NutAtomicLong(final Limit limit) {
        this(0L, limit);
    }

    /**
     * Parses the text with _HandlerLong.parseLong before the Limit check runs.
     */
    public NutAtomicLong(final String s, final Limit limit) {
        this(_HandlerLong.parseLong(s),
             limit);
    }

    /**
     * Example: (1L, Limit.PLUS_ONE) is accepted, while (2L, Limit.PLUS_ONE) throws because 2 is
     * above 1.
     */
    public NutAtomicLong(final long value,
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
     * With Limit.POSITIVE and a current value of -4, putLong(9) is ignored and the call returns
     * -4.
     */
    public long putLong(final long value) {
        synchronized (this) {
            if(!this.limit.exceeded(value)) {
                this.value = value;
            }
        }

        return this.value;
    }

    public long putLong(final NutAtomicLong value) {
        return putLong(_HandlerObject.requireNonNull(value).longValue());
    }

    public long longValue() {
        return this.value;
    }

    /**
     * Long arithmetic wraps, so Long.MAX_VALUE + 1 becomes Long.MIN_VALUE before the Limit check
     * sees it.
     */
    @IncompleteCoverage
    public long add(final long value) {
        synchronized (this) {
            return
                    putLong(longValue() + value);
        }
    }

    @IncompleteCoverage
    public long sub(final long value) {
        synchronized (this) {
            return
                    putLong(longValue() - value);
        }
    }

    /**
     * Overflow wraps too. 2^62 * 2 gives Long.MIN_VALUE, which Limit.NEGATIVE would then reject.
     */
    @IncompleteCoverage
    public long multiple(final long value) {
        synchronized (this) {
            return
                    putLong(longValue() * value);
        }
    }

    /**
     * Dividing by 0L throws ArithmeticException before any store. Otherwise the quotient truncates
     * toward zero.
     */
    @IncompleteCoverage
    public long divide(final long value) {
        synchronized (this) {
            return
                    putLong(longValue() / value);
        }
    }

    @IncompleteCoverage
    public long band(final long value) {
        synchronized (this) {
            return
                    putLong(longValue() & value);
        }
    }

    @IncompleteCoverage
    public long bor(final long value) {
        synchronized (this) {
            return
                    putLong(longValue() | value);
        }
    }

    /**
     * Stores -x-1, so -1 becomes 0, which Limit.ZERO would reject.
     */
    @IncompleteCoverage
    public long bnegate() {
        synchronized (this) {
            return
                    putLong(~longValue());
        }
    }

    @IncompleteCoverage
    public long bxor(final long value) {
        synchronized (this) {
            return
                    putLong(longValue() ^ value);
        }
    }

    /**
     * Routes through add, so the lock and the Limit check apply.
     */
    public long addOne() {
        return add(1L);
    }

    public long subOne() {
        return sub(1L);
    }

    /**
     * The other holder is read without its lock. Only this holder is locked for the combined
     * update.
     */
    public long add(final  NutAtomicLong value) {
        return add(_HandlerObject.requireNonNull(value).longValue());
    }

    public long sub(final NutAtomicLong value) {
        return sub(_HandlerObject.requireNonNull(value).longValue());
    }

    public long multiple(final NutAtomicLong value) {
        return multiple(_HandlerObject.requireNonNull(value).longValue());
    }

    public long divide(final NutAtomicLong value) {
        return divide(_HandlerObject.requireNonNull(value).longValue());
    }

    public long band(final NutAtomicLong value) {
        return band(_HandlerObject.requireNonNull(value).longValue());
    }

    public long bor(final NutAtomicLong value) {
        return bor(_HandlerObject.requireNonNull(value).longValue());
    }

    public long bxor(final NutAtomicLong value) {
        return bxor(_HandlerObject.requireNonNull(value).longValue());
    }

    @IncompleteCoverage
    @Override
    public String toString() {
        synchronized (this) {
            return
                    _HandlerString.valueOf(longValue());
        }
    }

    /**
     * Equal only when the other object passes the class check and holds the same current long.
     */
    @IncompleteCoverage
    @Override
    public boolean equals(final Object o) {
        synchronized (this) {
            return this == o
                   || Optional.ofNullable(o)
                              .filterEqualsCast(getClazz())
                              .filter(other -> _HandlerObject.equals(this.value,
                                                                     ((NutAtomicLong) other).value))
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
     * Locks only this holder and reads o through longValue, so a null o throws
     * NullPointerException.
     */
    @IncompleteCoverage
    @Override
    public int compareTo(final NutAtomicLong o) {
        synchronized (this) {
            return
                    _HandlerLong.compare(longValue(), o.longValue());
        }
    }
}
