/*
 * Library enumeration that wraps each java.util.concurrent.TimeUnit, from NANOSECONDS up to DAYS,
 * as a shared constant built on the _Enum base. unbox() returns the concurrent unit for APIs that
 * need it, and toString prints that unit's name.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public class TimeUnit extends _Enum implements _IBoxed<java.util.concurrent.TimeUnit> {
    @Order(1)
    private final java.util.concurrent.TimeUnit internalTimeUnit;

    /**
     * Protected, so code outside this package and its subclasses gets values only through the
     * seven constants.
     */
    protected TimeUnit(java.util.concurrent.TimeUnit internalTimeUnit) {
        this.internalTimeUnit = _HandlerObject.requireNonNull(internalTimeUnit);
    }

    @Override
    public java.util.concurrent.TimeUnit unbox() {
        return internalTimeUnit;
    }

    @Override
    public String toString() {
        return internalTimeUnit.toString();
    }

    public static final TimeUnit NANOSECONDS = new TimeUnit(java.util.concurrent.TimeUnit.NANOSECONDS);

    public static final TimeUnit MICROSECONDS = new TimeUnit(java.util.concurrent.TimeUnit.MICROSECONDS);

    public static final TimeUnit MILLISECONDS = new TimeUnit(java.util.concurrent.TimeUnit.MILLISECONDS);

    public static final TimeUnit SECONDS = new TimeUnit(java.util.concurrent.TimeUnit.SECONDS);

    public static final TimeUnit MINUTES = new TimeUnit(java.util.concurrent.TimeUnit.MINUTES);

    public static final TimeUnit HOURS = new TimeUnit(java.util.concurrent.TimeUnit.HOURS);

    public static final TimeUnit DAYS = new TimeUnit(java.util.concurrent.TimeUnit.DAYS);
}
