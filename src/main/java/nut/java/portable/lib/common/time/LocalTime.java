/*
 * Immutable wrapper around a java.time.LocalTime. unbox() exposes the wrapped time, and its text,
 * equality and hash are derived from it.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class LocalTime extends _Object implements _ISerializable, _IBoxed<java.time.LocalTime> {
    /**
     * Built once when the class initializes and shared by every caller. It wraps the latest time
     * of day that java.time can represent.
     */
    public static final LocalTime MAX = new LocalTime(java.time.LocalTime.MAX);
    private final java.time.LocalTime internalLocalTime;

    public LocalTime(java.time.LocalTime internalLocalTime) {
        this.internalLocalTime = _HandlerObject.requireNonNull(internalLocalTime);
    }

    @Override
    public java.time.LocalTime unbox() {
        return internalLocalTime;
    }

    @Override
    public String toString() {
        return internalLocalTime.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalLocalTime, ((LocalTime) other).internalLocalTime))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // The hash follows the wrapped time, which matches equals, since equals also compares
        // wrapped times.
        return _HandlerObject.hash(internalLocalTime);
    }
}
