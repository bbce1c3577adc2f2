/*
 * Immutable wrapper around a java.time.OffsetDateTime, a date-time with a fixed UTC offset.
 * unbox() returns it for java.time calls, and toString, equals and hashCode delegate to it.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class OffsetDateTime extends _Object implements _ISerializable, _IBoxed<java.time.OffsetDateTime> {
    private final java.time.OffsetDateTime internalOffsetDateTime;

    public OffsetDateTime(java.time.OffsetDateTime internalOffsetDateTime) {
        this.internalOffsetDateTime = _HandlerObject.requireNonNull(internalOffsetDateTime);
    }

    @Override
    public java.time.OffsetDateTime unbox() {
        return internalOffsetDateTime;
    }

    @Override
    public String toString() {
        return internalOffsetDateTime.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality is that of the wrapped java.time.OffsetDateTime. That comparison looks at both
        // the local date-time and the offset, so the same instant written with two different
        // offsets counts as unequal.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalOffsetDateTime, ((OffsetDateTime) other).internalOffsetDateTime))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalOffsetDateTime);
    }
}
