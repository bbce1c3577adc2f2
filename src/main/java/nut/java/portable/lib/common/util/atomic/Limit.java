/*
 * Defines named bounds as pairs of int and long predicates, where a true result means the value is
 * out of bounds and must be rejected. NutAtomicInteger and NutAtomicLong check a Limit when they
 * are built and on every write. Go by the predicates rather than the names. MINUS_ONE rejects only
 * values below -1, so -1 itself passes. PLUS_ONE rejects only values above 1. ZERO rejects exactly
 * 0, and UNLIMITED rejects nothing.
 */
package nut.java.portable.lib.common.util.atomic;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.lite.lite.function.core._IIntPredicate;
import nut.java.portable.lib.common.lite.lite.function.core._ILongPredicate;

public class Limit
        extends _Enum {
    public static final Limit UNLIMITED =
            new Limit(value -> false,
                      value -> false);

    public static final Limit ZERO =
            new Limit(value -> value == 0,
                      value -> value == 0);

    public static final Limit NEGATIVE =
            new Limit(value -> value < 0,
                      value -> value < 0);

    public static final Limit POSITIVE =
            new Limit(value -> value > 0,
                      value -> value > 0);

    public static final Limit MINUS_ONE =
            new Limit(value -> value < -1,
                      value -> value < -1);

    public static final Limit PLUS_ONE =
            new Limit(value -> value > 1,
                      value -> value > 1);

    /**
     * Used only by exceeded(int). The long overload uses longPredicate instead, so both must agree
     * for int and long holders to behave the same.
     */
    @Order(1)
    private final _IIntPredicate intPredicate;

    @Order(2)
    private final _ILongPredicate longPredicate;

    protected Limit(final _IIntPredicate intPredicate,
                    final _ILongPredicate longPredicate) {
        this.intPredicate = intPredicate;
        this.longPredicate = longPredicate;
    }

    /**
     * Example: POSITIVE.exceeded(5) is true, while POSITIVE.exceeded(0) is false because 0 is not
     * greater than 0.
     */
    public boolean exceeded(final int value) {
        return this.intPredicate.test(value);
    }

    public boolean exceeded(final long value) {
        return this.longPredicate.test(value);
    }
}
