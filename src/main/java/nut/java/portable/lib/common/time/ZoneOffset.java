/*
 * Wraps a java.time.ZoneOffset, a fixed offset from UTC, as a subtype of ZoneId so it can go
 * wherever a ZoneId is accepted. The constructor passes the offset up to ZoneId and also keeps it
 * here, so both fields point at the same instance and the covariant unbox can return it without a
 * cast. Factories hand the work to java.time, which limits offsets to 18 hours either side of UTC.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class ZoneOffset extends ZoneId
        implements _ITemporalAccessor, _IComparable<ZoneOffset>, _ITemporalAdjuster, _IBoxed<java.time.ZoneOffset> {
    /**
     * MIN and MAX are java.time's extremes, -18:00 and +18:00.
     */
    public static final ZoneOffset UTC = new ZoneOffset(java.time.ZoneOffset.UTC);
    public static final ZoneOffset MIN = new ZoneOffset(java.time.ZoneOffset.MIN);
    public static final ZoneOffset MAX = new ZoneOffset(java.time.ZoneOffset.MAX);
    private final java.time.ZoneOffset internalZoneOffset;

    public static ZoneOffset ofHours(int hours) {
        return new ZoneOffset(java.time.ZoneOffset.ofHours(hours));
    }

    /**
     * Both parts must share a sign: (5, 30) gives +05:30 and (-5, -30) gives -05:30, while mixed
     * signs throw.
     */
    public static ZoneOffset ofHoursMinutes(int hours, int minutes) {
        return new ZoneOffset(java.time.ZoneOffset.ofHoursMinutes(hours, minutes));
    }

    public static ZoneOffset ofHoursMinutesSeconds(int hours, int minutes, int seconds) {
        return new ZoneOffset(java.time.ZoneOffset.ofHoursMinutesSeconds(hours, minutes, seconds));
    }

    /**
     * For example, 19800 seconds gives +05:30. Values beyond 18 hours in either direction throw.
     */
    public static ZoneOffset ofTotalSeconds(int totalSeconds) {
        return new ZoneOffset(java.time.ZoneOffset.ofTotalSeconds(totalSeconds));
    }

    public static ZoneOffset of(String offsetId) {
        return new ZoneOffset(java.time.ZoneOffset.of(offsetId));
    }

    public int totalSeconds() {
        return internalZoneOffset.getTotalSeconds();
    }

    @Override
    public java.time.ZoneOffset unbox() {
        return internalZoneOffset;
    }

    @Override
    public boolean isSupported(_ITemporalField field) {
        return internalZoneOffset.isSupported(field.unbox());
    }

    @Override
    public ValueRange range(_ITemporalField field) {
        return new ValueRange(internalZoneOffset.range(field.unbox()));
    }

    @Override
    public int get(_ITemporalField field) {
        return internalZoneOffset.get(field.unbox());
    }

    @Override
    public long getLong(_ITemporalField field) {
        return internalZoneOffset.getLong(field.unbox());
    }

    /**
     * java.time orders offsets by descending total seconds, so +10:00 sorts before +09:00.
     */
    @Override
    public int compareTo(ZoneOffset o) {
        return internalZoneOffset.compareTo(o.internalZoneOffset);
    }

    @Override
    public boolean equals(Object o) {
        // Requires both the inherited ZoneId comparison and the offset comparison to pass. Both
        // fields hold the same instance, so the two comparisons agree.
        return this == o ||
                Optional.ofNullable(o).filterEqualsCast(this.getClazz())
                        .filter(other -> super.equals(other) && _HandlerObject.equals(this.internalZoneOffset, ((ZoneOffset) other).internalZoneOffset))
                        .isPresent()
                ;
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash, which covers the same wrapped instance, with the offset, so
        // equal offsets get equal hashes.
        return _HandlerObject.hash(super.hashCode(), internalZoneOffset);
    }

    public ZoneOffset(java.time.ZoneOffset internalZoneOffset) {
        super(internalZoneOffset);
        this.internalZoneOffset = _HandlerObject.requireNonNull(internalZoneOffset);
    }
}
