/*
 * Wraps a java.time.ZoneId, either a region such as Europe/Paris or a fixed offset, behind the
 * library's own type. Named constants cover a set of regions and three fixed offsets. Factories
 * hand the work to java.time and box the result, and unbox returns the wrapped value for calls
 * into java.time, as YearMonth.now(ZoneId) does. Equality and hashing rest only on the wrapped
 * java.time.ZoneId. ZoneOffset extends this class and passes its own offset up as the wrapped
 * zone.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class ZoneId extends _Object implements _ISerializable {
    /**
     * All of these constants are built during class initialization. An ID unknown to the runtime's
     * time-zone data would therefore make loading of the whole class fail, not just that one
     * constant.
     */
    public static final ZoneId AUSTRALIA_DARWIN = new ZoneId(java.time.ZoneId.of("Australia/Darwin"));
    public static final ZoneId AUSTRALIA_SYDNEY = new ZoneId(java.time.ZoneId.of("Australia/Sydney"));
    public static final ZoneId AMERICA_ARGENTINA_BUENOS_AIRES = new ZoneId(java.time.ZoneId.of("America/Argentina/Buenos_Aires"));
    public static final ZoneId AFRICA_CAIRO = new ZoneId(java.time.ZoneId.of("Africa/Cairo"));
    public static final ZoneId AMERICA_ANCHORAGE = new ZoneId(java.time.ZoneId.of("America/Anchorage"));
    public static final ZoneId AMERICA_SAO_PAULO = new ZoneId(java.time.ZoneId.of("America/Sao_Paulo"));
    public static final ZoneId ASIA_DHAKA = new ZoneId(java.time.ZoneId.of("Asia/Dhaka"));
    public static final ZoneId AFRICA_HARARE = new ZoneId(java.time.ZoneId.of("Africa/Harare"));
    public static final ZoneId AMERICA_ST_JOHNS = new ZoneId(java.time.ZoneId.of("America/St_Johns"));
    public static final ZoneId AMERICA_CHICAGO = new ZoneId(java.time.ZoneId.of("America/Chicago"));
    public static final ZoneId ASIA_SHANGHAI = new ZoneId(java.time.ZoneId.of("Asia/Shanghai"));
    public static final ZoneId AFRICA_ADDIS_ABABA = new ZoneId(java.time.ZoneId.of("Africa/Addis_Ababa"));
    public static final ZoneId EUROPE_PARIS = new ZoneId(java.time.ZoneId.of("Europe/Paris"));
    public static final ZoneId AMERICA_INDIANA_INDIANAPOLIS = new ZoneId(java.time.ZoneId.of("America/Indiana/Indianapolis"));
    public static final ZoneId ASIA_KOLKATA = new ZoneId(java.time.ZoneId.of("Asia/Kolkata"));
    public static final ZoneId ASIA_TOKYO = new ZoneId(java.time.ZoneId.of("Asia/Tokyo"));
    public static final ZoneId PACIFIC_APIA = new ZoneId(java.time.ZoneId.of("Pacific/Apia"));
    public static final ZoneId ASIA_YEREVAN = new ZoneId(java.time.ZoneId.of("Asia/Yerevan"));
    public static final ZoneId PACIFIC_AUCKLAND = new ZoneId(java.time.ZoneId.of("Pacific/Auckland"));
    public static final ZoneId ASIA_KARACHI = new ZoneId(java.time.ZoneId.of("Asia/Karachi"));
    public static final ZoneId AMERICA_PHOENIX = new ZoneId(java.time.ZoneId.of("America/Phoenix"));
    public static final ZoneId AMERICA_PUERTO_RICO = new ZoneId(java.time.ZoneId.of("America/Puerto_Rico"));
    public static final ZoneId AMERICA_LOS_ANGELES = new ZoneId(java.time.ZoneId.of("America/Los_Angeles"));
    public static final ZoneId PACIFIC_GUADALCANAL = new ZoneId(java.time.ZoneId.of("Pacific/Guadalcanal"));
    public static final ZoneId ASIA_HO_CHI_MINH = new ZoneId(java.time.ZoneId.of("Asia/Ho_Chi_Minh"));
    /**
     * These three hold fixed negative offsets rather than regions, so _05_00 means -05:00.
     * java.time.ZoneId.of returns a java.time.ZoneOffset for such text, but here it is boxed as a
     * plain ZoneId, not as this library's ZoneOffset.
     */
    public static final ZoneId _05_00 = new ZoneId(java.time.ZoneId.of("-05:00"));
    public static final ZoneId _07_00 = new ZoneId(java.time.ZoneId.of("-07:00"));
    public static final ZoneId _10_00 = new ZoneId(java.time.ZoneId.of("-10:00"));
    /**
     * Final and non-null. ZoneOffset stores its own offset instance here through its super call.
     */
    private final java.time.ZoneId internalZoneId;

    public ZoneId(java.time.ZoneId internalZoneId) {
        this.internalZoneId = _HandlerObject.requireNonNull(internalZoneId);
    }

    /**
     * Reads the JVM's default zone on each call, so the result follows any later change to that
     * default.
     */
    public static ZoneId systemDefault() {
        return new ZoneId(java.time.ZoneId.systemDefault());
    }

    public static ZoneId from(_ITemporalAccessor temporal) {
        return new ZoneId(java.time.ZoneId.from(temporal.unbox()));
    }

    /**
     * Accepts region IDs such as Asia/Tokyo and offset forms such as -05:00 or UTC+01:00.
     * Malformed or unknown IDs throw from java.time.
     */
    public static ZoneId of(String zoneID) {
        return new ZoneId(java.time.ZoneId.of(zoneID));
    }

    public String id() {
        return internalZoneId.getId();
    }

    /**
     * java.time turns a fixed-offset ID into its plain offset, for example UTC+01:00 becomes
     * +01:00. A region whose rules never change may also collapse to an offset, and other zones
     * come back unchanged.
     */
    public ZoneId normalized() {
        return new ZoneId(internalZoneId.normalized());
    }

    public java.time.ZoneId unbox() {
        return internalZoneId;
    }

    @Override
    public String toString() {
        return internalZoneId.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Uses the same rule as YearMonth.equals. Because java.time compares IDs, Europe/Paris and
        // +01:00 are not equal even when their offsets agree at a given instant.
        return this == o ||
                Optional.ofNullable(o).filterEqualsCast(this.getClazz())
                        .filter(other -> _HandlerObject.equals(this.internalZoneId, ((ZoneId) other).internalZoneId))
                        .isPresent()
                ;
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalZoneId);
    }
}
