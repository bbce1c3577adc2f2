/*
 * Wraps an immutable java.time.Duration. Factories, arithmetic and conversions delegate to the JDK
 * class, and any Duration result is wrapped in a new instance. Null arguments to of, between and
 * plus are rejected up front via requireNonNull or requireAllNonNull. Exceptions from the JDK,
 * such as ArithmeticException on overflow or division by zero, pass through unchanged. Ordering,
 * equality, hashing and toString all come from the wrapped value.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class Duration extends _Object implements _ITemporalAmount, _IComparable<Duration>, _IBoxed<java.time.Duration> {
    /**
     * Shared instances; the wrapped JDK duration cannot change, so handing the same object to
     * every caller does not leak state.
     */
    public static final Duration ZERO = new Duration(java.time.Duration.ZERO);
    public static final Duration ONE_SECOND = new Duration(java.time.Duration.ofSeconds(1));
    private final java.time.Duration internalDuration;

    public Duration(java.time.Duration internalDuration) {
        this.internalDuration = _HandlerObject.requireNonNull(internalDuration);
    }

    public static Duration of(long amount, _ITemporalUnit unit) {
        // Checked before unit.unbox(), so a null unit fails in requireNonNull rather than inside
        // the JDK call.
        _HandlerObject.requireNonNull(unit);
        return new Duration(java.time.Duration.of(amount, unit.unbox()));
    }

    public static Duration ofNanos(long nanos) {
        return new Duration(java.time.Duration.ofNanos(nanos));
    }

    public static Duration ofMillis(long millis) {
        return new Duration(java.time.Duration.ofMillis(millis));
    }

    public static Duration ofSeconds(long seconds) {
        return new Duration(java.time.Duration.ofSeconds(seconds));
    }

    public static Duration ofMinutes(long minutes) {
        return new Duration(java.time.Duration.ofMinutes(minutes));
    }

    public static Duration between(_ITemporal startInclusive, _ITemporal endExclusive) {
        _HandlerObject.requireAllNonNull(startInclusive, endExclusive);
        // Negative when the end lies before the start; a start of 10:00 and an end of 09:59 give
        // PT-1M.
        return new Duration(java.time.Duration.between(startInclusive.unbox(), endExclusive.unbox()));
    }

    public Duration plus(Duration duration) {
        _HandlerObject.requireNonNull(duration);
        return new Duration(internalDuration.plus(duration.unbox()));
    }

    public Duration dividedBy(long divisor) {
        // Rounds toward zero like the JDK: ONE_SECOND divided by 3 gives 333,333,333 nanoseconds.
        return new Duration(internalDuration.dividedBy(divisor));
    }

    public long toMillis() {
        // Drops any fraction of a millisecond.
        return internalDuration.toMillis();
    }

    public long toSeconds() {
        return internalDuration.toSeconds();
    }

    /**
     * Only the milliseconds within the current second, 0 to 999; for 1.5 seconds this is 500,
     * while toMillis gives 1500.
     */
    public int toMillisPart() {
        return internalDuration.toMillisPart();
    }

    @Override
    public int compareTo(Duration o) {
        return internalDuration.compareTo(o.internalDuration);
    }

    @Override
    public java.time.Duration unbox() {
        return internalDuration;
    }

    @Override
    public String toString() {
        return internalDuration.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Distinct instances are equal when they pass the class check and wrap equal JDK
        // durations.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalDuration, ((Duration) other).internalDuration))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalDuration);
    }
}
