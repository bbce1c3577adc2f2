/*
 * Immutable wrapper around a java.time.temporal.ValueRange, which holds the minimum and maximum a
 * temporal field may take. LocalDateTime.range returns one, unbox() gives back the java.time
 * object, and the text, equality and hash all come from it.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class ValueRange extends _Object implements _ISerializable, _IBoxed<java.time.temporal.ValueRange> {
    private final java.time.temporal.ValueRange internalValueRange;

    public ValueRange(java.time.temporal.ValueRange internalValueRange) {
        this.internalValueRange = _HandlerObject.requireNonNull(internalValueRange);
    }

    @Override
    public java.time.temporal.ValueRange unbox() {
        return internalValueRange;
    }

    @Override
    public String toString() {
        return internalValueRange.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Two ranges are equal when their wrapped java.time ranges are equal. That comparison
        // checks all four bounds: the smallest and largest minimum and the smallest and largest
        // maximum.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalValueRange, ((ValueRange) other).internalValueRange))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalValueRange);
    }
}
