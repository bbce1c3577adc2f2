/*
 * Wraps java.time.DayOfWeek in seven constants, one per day, each holding the non-null JDK value
 * that unbox returns. Equality accepts objects passing filterEqualsCast against this object's
 * class and compares their wrapped JDK days. hashCode hashes that same value, so equal instances
 * share a hash.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class DayOfWeek extends _Enum implements _ISerializable, _IBoxed<java.time.DayOfWeek> {
    @Order(1)
    private final java.time.DayOfWeek internalDayOfWeek;

    protected DayOfWeek(java.time.DayOfWeek internalDayOfWeek) {
        // A null day is rejected here, so unbox never returns null.
        this.internalDayOfWeek = _HandlerObject.requireNonNull(internalDayOfWeek);
    }

    @Override
    public java.time.DayOfWeek unbox() {
        return internalDayOfWeek;
    }

    @Override
    public boolean equals(Object o) {
        // Distinct instances wrapping the same JDK day count as equal once they pass the class
        // check.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalDayOfWeek, ((DayOfWeek) other).internalDayOfWeek))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalDayOfWeek);
    }

    public static final DayOfWeek MONDAY = new DayOfWeek(java.time.DayOfWeek.MONDAY);

    public static final DayOfWeek TUESDAY = new DayOfWeek(java.time.DayOfWeek.TUESDAY);

    public static final DayOfWeek WEDNESDAY = new DayOfWeek(java.time.DayOfWeek.WEDNESDAY);

    public static final DayOfWeek THURSDAY = new DayOfWeek(java.time.DayOfWeek.THURSDAY);

    public static final DayOfWeek FRIDAY = new DayOfWeek(java.time.DayOfWeek.FRIDAY);

    public static final DayOfWeek SATURDAY = new DayOfWeek(java.time.DayOfWeek.SATURDAY);

    public static final DayOfWeek SUNDAY = new DayOfWeek(java.time.DayOfWeek.SUNDAY);
}
