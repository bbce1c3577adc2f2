/*
 * Wraps a java.time.LocalDateTime so it can be used through the library's _ITemporal interface.
 * Every field query, range lookup and arithmetic call unboxes its library-typed arguments and
 * delegates to the wrapped value. Where java.time returns a new date-time, the result is wrapped
 * in a new LocalDateTime. The wrapped value never changes, so with, plus and minus leave this
 * object as it is, and the caller must keep the returned one. The factories take the current clock
 * time or convert an Instant in a given zone.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class LocalDateTime extends _Object implements _ITemporal, _IBoxed<java.time.LocalDateTime> {
    private final java.time.LocalDateTime internalLocalDateTime;

    public LocalDateTime(java.time.LocalDateTime internalLocalDateTime) {
        this.internalLocalDateTime = _HandlerObject.requireNonNull(internalLocalDateTime);
    }

    public static LocalDateTime now() {
        return new LocalDateTime(java.time.LocalDateTime.now());
    }

    public static LocalDateTime ofInstant(Instant instant, ZoneId zone) {
        // Both arguments are checked up front, before unbox() is called on either of them.
        _HandlerObject.requireAllNonNull(instant, zone);
        return new LocalDateTime(java.time.LocalDateTime.ofInstant(instant.unbox(), zone.unbox()));
    }

    public boolean isBefore(LocalDateTime other) {
        // Compares against the other object's unboxed value. Passing an equal date-time gives
        // false, because java.time's isBefore is strict.
        return internalLocalDateTime.isBefore(other.unbox());
    }

    @Override
    public int get(_ITemporalField field) {
        return internalLocalDateTime.get(field.unbox());
    }

    @Override
    public long getLong(_ITemporalField field) {
        return internalLocalDateTime.getLong(field.unbox());
    }

    @Override
    public boolean isSupported(_ITemporalField field) {
        return internalLocalDateTime.isSupported(field.unbox());
    }

    @Override
    public boolean isSupported(_ITemporalUnit unit) {
        return internalLocalDateTime.isSupported(unit.unbox());
    }

    @Override
    public ValueRange range(_ITemporalField field) {
        // The java.time range is wrapped in the library ValueRange so callers stay within library
        // types.
        return new ValueRange(internalLocalDateTime.range(field.unbox()));
    }

    @Override
    public LocalDateTime with(_ITemporalAdjuster adjuster) {
        return new LocalDateTime(internalLocalDateTime.with(adjuster.unbox()));
    }

    @Override
    public LocalDateTime plus(_ITemporalAmount amountToAdd) {
        return new LocalDateTime(internalLocalDateTime.plus(amountToAdd.unbox()));
    }

    @Override
    public LocalDateTime plus(long amountToAdd, _ITemporalUnit unit) {
        return new LocalDateTime(internalLocalDateTime.plus(amountToAdd, unit.unbox()));
    }

    @Override
    public LocalDateTime minus(_ITemporalAmount amountToSubtract) {
        return new LocalDateTime(internalLocalDateTime.minus(amountToSubtract.unbox()));
    }

    @Override
    public LocalDateTime minus(long amountToSubtract, _ITemporalUnit unit) {
        return new LocalDateTime(internalLocalDateTime.minus(amountToSubtract, unit.unbox()));
    }

    @Override
    public long until(_ITemporal endExclusive, _ITemporalUnit unit) {
        // The end temporal is unboxed too, so java.time counts the whole units from this value up
        // to, but not including, that end.
        return internalLocalDateTime.until(endExclusive.unbox(), unit.unbox());
    }

    @Override
    public java.time.LocalDateTime unbox() {
        return internalLocalDateTime;
    }

    @Override
    public String toString() {
        return internalLocalDateTime.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalLocalDateTime, ((LocalDateTime) other).internalLocalDateTime))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalLocalDateTime);
    }
}
