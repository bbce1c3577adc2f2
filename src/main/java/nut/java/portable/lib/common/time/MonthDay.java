/*
 * Immutable wrapper around a java.time.MonthDay, which is a month and a day of that month with no
 * year. unbox() returns the wrapped value, and the text, equality and hash all come from it, so
 * two wrappers of the same month and day are interchangeable.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class MonthDay extends _Object implements _ISerializable, _IBoxed<java.time.MonthDay> {
    private final java.time.MonthDay internalMonthDay;

    public MonthDay(java.time.MonthDay internalMonthDay) {
        this.internalMonthDay = _HandlerObject.requireNonNull(internalMonthDay);
    }

    @Override
    public java.time.MonthDay unbox() {
        return internalMonthDay;
    }

    @Override
    public String toString() {
        return internalMonthDay.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalMonthDay, ((MonthDay) other).internalMonthDay))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // Uses the wrapped value's hash, so two wrappers that are equal under equals (which
        // compares wrapped values) also hash alike.
        return _HandlerObject.hash(internalMonthDay);
    }
}
