/*
 * Immutable wrapper around a java.time.Year. unbox() returns the wrapped year for java.time calls,
 * and toString, equals and hashCode are taken from it.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class Year extends _Object implements _ISerializable, _IBoxed<java.time.Year> {
    private final java.time.Year internalYear;

    public Year(java.time.Year internalYear) {
        this.internalYear = _HandlerObject.requireNonNull(internalYear);
    }

    @Override
    public java.time.Year unbox() {
        return internalYear;
    }

    @Override
    public String toString() {
        return internalYear.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits. Any other object must pass filterEqualsCast for getClazz()
        // before its wrapped year is compared through _HandlerObject.equals.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalYear, ((Year) other).internalYear))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalYear);
    }
}
