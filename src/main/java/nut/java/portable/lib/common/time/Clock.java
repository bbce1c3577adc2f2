/*
 * Wraps a java.time.Clock: the factories and withZone each wrap a new java.time clock, and zone
 * converts between this library's ZoneId and the java.time one by unboxing and reboxing.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class Clock extends _Object implements _IBoxed<java.time.Clock> {
    private final java.time.Clock internalClock;

    public Clock withZone(ZoneId zone) {
        // Returns a new wrapper; this clock is unchanged.
        return new Clock(internalClock.withZone(zone.unbox()));
    }

    public Clock(java.time.Clock internalClock) {
        this.internalClock = _HandlerObject.requireNonNull(internalClock);
    }

    public static Clock system(ZoneId zone) {
        return new Clock(java.time.Clock.system(zone.unbox()));
    }

    public static Clock systemDefaultZone() {
        return new Clock(java.time.Clock.systemDefaultZone());
    }

    public static Clock systemUTC() {
        return new Clock(java.time.Clock.systemUTC());
    }

    public static Clock tickMillis(ZoneId zone) {
        // Tick clocks truncate the instant to the tick, e.g. tickSeconds makes millis() always a
        // multiple of 1000.
        return new Clock(java.time.Clock.tickMillis(zone.unbox()));
    }

    public static Clock tickMinutes(ZoneId zone) {
        return new Clock(java.time.Clock.tickMinutes(zone.unbox()));
    }

    public static Clock tickSeconds(ZoneId zone) {
        return new Clock(java.time.Clock.tickSeconds(zone.unbox()));
    }

    public long millis() {
        return internalClock.millis();
    }

    public ZoneId zone() {
        // Builds a fresh ZoneId wrapper on each call.
        return new ZoneId(internalClock.getZone());
    }

    @Override
    public java.time.Clock unbox() {
        return internalClock;
    }

    @Override
    public boolean equals(final Object o) {
        // Equal when o is this instance, or when it passes filterEqualsCast(getClazz()) and its
        // wrapped clock equals this one.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalClock,
                        ((Clock) other).internalClock))
                .isPresent();
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped clock, which is what equals compares.
        return _HandlerObject.hash(internalClock);
    }

    @Override
    public String toString() {
        return internalClock.toString();
    }
}
