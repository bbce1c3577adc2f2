/*
 * Wraps a java.time.Period so it can be passed wherever the library expects an _ITemporalAmount.
 * For example, LocalDateTime.plus and minus accept it and unbox it again before calling java.time.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class Period extends _Object implements _ITemporalAmount, _IBoxed<java.time.Period> {
    private final java.time.Period internalPeriod;

    public Period(java.time.Period internalPeriod) {
        this.internalPeriod = _HandlerObject.requireNonNull(internalPeriod);
    }

    @Override
    public java.time.Period unbox() {
        return internalPeriod;
    }

    @Override
    public String toString() {
        return internalPeriod.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows java.time.Period, which compares years, months and days separately. So
        // a one-year period and a twelve-month period are unequal.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalPeriod, ((Period) other).internalPeriod))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalPeriod);
    }
}
