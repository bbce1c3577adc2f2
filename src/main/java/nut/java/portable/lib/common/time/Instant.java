/*
 * Immutable wrapper around a java.time.Instant. now() and from(...) build one from the system
 * clock or from another library temporal accessor, and unbox() returns the wrapped value.
 * toString, equals and hashCode all delegate to that value, so two wrappers of the same instant
 * behave alike.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class Instant extends _Object implements _ISerializable, _IBoxed<java.time.Instant> {
    private final java.time.Instant internalInstant;

    public Instant(java.time.Instant internalInstant) {
        this.internalInstant = _HandlerObject.requireNonNull(internalInstant);
    }

    public static Instant now() {
        return new Instant(java.time.Instant.now());
    }

    public static Instant from(_ITemporalAccessor temporal) {
        // Unboxes the library accessor and lets java.time.Instant.from do the conversion, so an
        // accessor with no instant information fails inside java.time rather than here.
        return new Instant(java.time.Instant.from(temporal.unbox()));
    }

    @Override
    public java.time.Instant unbox() {
        return internalInstant;
    }

    @Override
    public String toString() {
        return internalInstant.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalInstant, ((Instant) other).internalInstant))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalInstant);
    }
}
