/*
 * Immutable wrapper around a java.time.OffsetTime, a time of day with a UTC offset. unbox()
 * returns the wrapped value, and its text, equality and hash come from it.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class OffsetTime extends _Object implements _ISerializable, _IBoxed<java.time.OffsetTime> {
    private final java.time.OffsetTime internalOffsetTime;

    public OffsetTime(java.time.OffsetTime internalOffsetTime) {
        this.internalOffsetTime = _HandlerObject.requireNonNull(internalOffsetTime);
    }

    @Override
    public java.time.OffsetTime unbox() {
        return internalOffsetTime;
    }

    @Override
    public String toString() {
        return internalOffsetTime.toString();
    }

    @Override
    public boolean equals(Object o) {
        // The identity check handles the same-reference case without unwrapping. Otherwise, once
        // filterEqualsCast has matched the other object against getClazz(), the wrapped values are
        // compared with _HandlerObject.equals.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalOffsetTime, ((OffsetTime) other).internalOffsetTime))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalOffsetTime);
    }
}
