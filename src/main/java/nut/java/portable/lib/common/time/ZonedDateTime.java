package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class ZonedDateTime extends _Object implements _ITemporal, _IComparable<ZonedDateTime>, _IBoxed<java.time.ZonedDateTime> {
    /**
     * The only state. It is final and set once in the constructor, and java.time.ZonedDateTime is
     * immutable, so a wrapper never changes after construction.
     */
    private final java.time.ZonedDateTime internalZonedDateTime;

    @Override
    public int get(_ITemporalField field) {
        return internalZonedDateTime.get(field.unbox());
    }

    @Override
    public long getLong(_ITemporalField field) {
        return internalZonedDateTime.getLong(field.unbox());
    }

    /**
     * java.time validates the field and value. Most fields are applied to the local date-time and
     * then resolved in the same zone, so the offset may change if the result crosses a
     * daylight-saving transition.
     */
    public ZonedDateTime with(_ITemporalField field, long newValue) {
        return new ZonedDateTime(internalZonedDateTime.with(field.unbox(), newValue));
    }

    public ZonedDateTime withYear(int year) {
        return new ZonedDateTime(internalZonedDateTime.withYear(year));
    }

    public ZonedDateTime withMonth(int month) {
        return new ZonedDateTime(internalZonedDateTime.withMonth(month));
    }

    public ZonedDateTime withDayOfMonth(int dayOfMonth) {
        return new ZonedDateTime(internalZonedDateTime.withDayOfMonth(dayOfMonth));
    }

    public ZonedDateTime withDayOfYear(int dayOfYear) {
        return new ZonedDateTime(internalZonedDateTime.withDayOfYear(dayOfYear));
    }

    public ZonedDateTime withHour(int hour) {
        return new ZonedDateTime(internalZonedDateTime.withHour(hour));
    }

    public ZonedDateTime withMinute(int minute) {
        return new ZonedDateTime(internalZonedDateTime.withMinute(minute));
    }

    public ZonedDateTime withSecond(int second) {
        return new ZonedDateTime(internalZonedDateTime.withSecond(second));
    }

    public ZonedDateTime withNano(int nanoOfSecond) {
        return new ZonedDateTime(internalZonedDateTime.withNano(nanoOfSecond));
    }

    /**
     * Changes the result only when the local date-time falls in an overlap, where the clock hour
     * repeats. The earlier of the two valid offsets is picked; outside an overlap the same moment
     * comes back in a new wrapper.
     */
    public ZonedDateTime withEarlierOffsetAtOverlap() {
        return new ZonedDateTime(internalZonedDateTime.withEarlierOffsetAtOverlap());
    }

    public ZonedDateTime withLaterOffsetAtOverlap() {
        return new ZonedDateTime(internalZonedDateTime.withLaterOffsetAtOverlap());
    }

    /**
     * Keeps the clock reading and changes the instant. For 10:00 at +01:00 moved to a zone at
     * +03:00, this gives 10:00+03:00, while withZoneSameInstant below gives 12:00+03:00 for the
     * same moment.
     */
    public ZonedDateTime withZoneSameLocal(ZoneId zone) {
        return new ZonedDateTime(internalZonedDateTime.withZoneSameLocal(zone.unbox()));
    }

    public ZonedDateTime withZoneSameInstant(ZoneId zone) {
        return new ZonedDateTime(internalZonedDateTime.withZoneSameInstant(zone.unbox()));
    }

    /**
     * Replaces a region zone with its current offset, so later plus/minus calls no longer follow
     * that region's daylight-saving rules.
     */
    public ZonedDateTime withFixedOffsetZone() {
        return new ZonedDateTime(internalZonedDateTime.withFixedOffsetZone());
    }

    @Override
    public ZonedDateTime with(_ITemporalAdjuster adjuster) {
        return new ZonedDateTime(internalZonedDateTime.with(adjuster.unbox()));
    }

    /**
     * Every factory and derived value passes through here, so the null check on the inner value
     * applies to all instances.
     */
    public ZonedDateTime(java.time.ZonedDateTime internalZonedDateTime) {
        this.internalZonedDateTime = _HandlerObject.requireNonNull(internalZonedDateTime);
    }

    /**
     * Reads the system clock in the JVM's default zone.
     */
    public static ZonedDateTime now() {
        return new ZonedDateTime(java.time.ZonedDateTime.now());
    }

    /**
     * The zone is checked before unbox() is called, so a null zone goes to
     * _HandlerObject.requireNonNull rather than failing at the unbox() call.
     */
    public static ZonedDateTime now(ZoneId zone) {
        _HandlerObject.requireNonNull(zone);
        return new ZonedDateTime(java.time.ZonedDateTime.now(zone.unbox()));
    }

    /**
     * java.time validates each int field. A local time inside a gap or overlap is resolved by
     * java.time's zone rules, so the stored local time can differ from the arguments.
     */
    public static ZonedDateTime of(int year, int month, int dayOfMonth, int hour, int minute, int second, int nanoOfSecond, ZoneId zone) {
        _HandlerObject.requireNonNull(zone);
        return new ZonedDateTime(java.time.ZonedDateTime.of(year, month, dayOfMonth, hour, minute, second, nanoOfSecond, zone.unbox()));
    }

    public static ZonedDateTime of(LocalDate date, LocalTime time, ZoneId zone) {
        _HandlerObject.requireAllNonNull(date, time, zone);
        return new ZonedDateTime(java.time.ZonedDateTime.of(date.unbox(), time.unbox(), zone.unbox()));
    }

    public static ZonedDateTime of(LocalDateTime localDateTime, ZoneId zone) {
        _HandlerObject.requireAllNonNull(localDateTime, zone);
        return new ZonedDateTime(java.time.ZonedDateTime.of(localDateTime.unbox(), zone.unbox()));
    }

    /**
     * Uses LocalDate.atStartOfDay(zone), which gives the first valid time of the date. If midnight
     * falls in a daylight-saving gap, the result is later than 00:00.
     */
    public static ZonedDateTime ofStartOfDay(LocalDate date, ZoneId zone) {
        _HandlerObject.requireAllNonNull(date, zone);
        return new ZonedDateTime(date.unbox().atStartOfDay(zone.unbox()));
    }

    /**
     * Delegates to the three-argument of with LocalTime.MAX, so that overload runs the null checks
     * again.
     */
    public static ZonedDateTime ofEndOfDay(LocalDate date, ZoneId zone) {
        _HandlerObject.requireAllNonNull(date, zone);
        return ZonedDateTime.of(date, LocalTime.MAX, zone);
    }

    public static ZonedDateTime ofInstant(Instant instant, ZoneId zone) {
        _HandlerObject.requireAllNonNull(instant, zone);
        return new ZonedDateTime(instant.unbox().atZone(zone.unbox()));
    }

    /**
     * Unlike the factories above, the formatter is not checked first: a null formatter throws
     * NullPointerException at unbox(). Text that fails to parse raises java.time's parse exception
     * unchanged.
     */
    public static ZonedDateTime parse(String text, DateTimeFormatter formatter) {
        return new ZonedDateTime(java.time.ZonedDateTime.parse(text, formatter.unbox()));
    }

    /**
     * java.time.ZonedDateTime.from decides whether the accessor holds enough fields (a zone plus
     * an instant or local date-time) to build a value.
     */
    public static ZonedDateTime from(_ITemporalAccessor temporal) {
        return new ZonedDateTime(java.time.ZonedDateTime.from(temporal.unbox()));
    }

    /**
     * The returned function captures the formatter and parses only when applied, so a null
     * formatter is not noticed until the first call.
     */
    public static _IFunction<String, ZonedDateTime> parsing(DateTimeFormatter formatter) {
        return text -> parse(text, formatter);
    }

    /**
     * The reverse of parsing: each application calls format on the given wrapper with the captured
     * formatter.
     */
    public static _IFunction<ZonedDateTime, String> formatting(DateTimeFormatter formatter) {
        return dateTime -> dateTime.format(formatter);
    }

    public LocalDate toLocalDate() {
        return new LocalDate(internalZonedDateTime.toLocalDate());
    }

    public int year() {
        return internalZonedDateTime.getYear();
    }

    public int monthValue() {
        return internalZonedDateTime.getMonthValue();
    }

    public Month month() {
        return new Month(internalZonedDateTime.getMonth());
    }

    public int dayOfMonth() {
        return internalZonedDateTime.getDayOfMonth();
    }

    public int dayOfYear() {
        return internalZonedDateTime.getDayOfYear();
    }

    public DayOfWeek dayOfWeek() {
        return new DayOfWeek(internalZonedDateTime.getDayOfWeek());
    }

    public LocalTime toLocalTime() {
        return new LocalTime(internalZonedDateTime.toLocalTime());
    }

    public LocalDateTime toLocalDateTime() {
        return new LocalDateTime(internalZonedDateTime.toLocalDateTime());
    }

    public int hour() {
        return internalZonedDateTime.getHour();
    }

    public int minute() {
        return internalZonedDateTime.getMinute();
    }

    public int second() {
        return internalZonedDateTime.getSecond();
    }

    public int nano() {
        return internalZonedDateTime.getNano();
    }

    /**
     * Truncation works on the local time and is then resolved in the zone. java.time rejects units
     * longer than a day.
     */
    public ZonedDateTime truncatedTo(_ITemporalUnit unit) {
        return new ZonedDateTime(internalZonedDateTime.truncatedTo(unit.unbox()));
    }

    /**
     * The year, month, week and day variants work on the local date-time. Adding one day across a
     * spring-forward transition keeps the same clock time, whereas plusHours(24) lands one hour
     * later on the clock.
     */
    public ZonedDateTime plusYears(long years) {
        return new ZonedDateTime(internalZonedDateTime.plusYears(years));
    }

    public ZonedDateTime plusMonths(long months) {
        return new ZonedDateTime(internalZonedDateTime.plusMonths(months));
    }

    public ZonedDateTime plusWeeks(long weeks) {
        return new ZonedDateTime(internalZonedDateTime.plusWeeks(weeks));
    }

    public ZonedDateTime plusDays(long days) {
        return new ZonedDateTime(internalZonedDateTime.plusDays(days));
    }

    /**
     * The hour, minute, second and nano variants move along the instant time-line, so the clock
     * reading can jump or repeat at daylight-saving transitions.
     */
    public ZonedDateTime plusHours(long hours) {
        return new ZonedDateTime(internalZonedDateTime.plusHours(hours));
    }

    public ZonedDateTime plusMinutes(long minutes) {
        return new ZonedDateTime(internalZonedDateTime.plusMinutes(minutes));
    }

    public ZonedDateTime plusSeconds(long seconds) {
        return new ZonedDateTime(internalZonedDateTime.plusSeconds(seconds));
    }

    public ZonedDateTime plusNanos(long nanos) {
        return new ZonedDateTime(internalZonedDateTime.plusNanos(nanos));
    }

    public ZonedDateTime minusYears(long years) {
        return new ZonedDateTime(internalZonedDateTime.minusYears(years));
    }

    public ZonedDateTime minusMonths(long months) {
        return new ZonedDateTime(internalZonedDateTime.minusMonths(months));
    }

    public ZonedDateTime minusWeeks(long weeks) {
        return new ZonedDateTime(internalZonedDateTime.minusWeeks(weeks));
    }

    public ZonedDateTime minusDays(long days) {
        return new ZonedDateTime(internalZonedDateTime.minusDays(days));
    }

    public ZonedDateTime minusHours(long hours) {
        return new ZonedDateTime(internalZonedDateTime.minusHours(hours));
    }

    public ZonedDateTime minusMinutes(long minutes) {
        return new ZonedDateTime(internalZonedDateTime.minusMinutes(minutes));
    }

    public ZonedDateTime minusSeconds(long seconds) {
        return new ZonedDateTime(internalZonedDateTime.minusSeconds(seconds));
    }

    public ZonedDateTime minusNanos(long nanos) {
        return new ZonedDateTime(internalZonedDateTime.minusNanos(nanos));
    }

    public String format(DateTimeFormatter formatter) {
        return internalZonedDateTime.format(formatter.unbox());
    }

    public boolean isAfter(ZonedDateTime other) {
        return internalZonedDateTime.isAfter(other.unbox());
    }

    public boolean isBefore(ZonedDateTime other) {
        return internalZonedDateTime.isBefore(other.unbox());
    }

    /**
     * Inclusive at both ends and based on instants: a value equal to start or end counts as
     * between. If start is after end, no value can pass both tests, so the result is false.
     */
    public boolean isBetween(ZonedDateTime start, ZonedDateTime end) {
        return !isBefore(start) && !isAfter(end);
    }

    /**
     * Compares instants only. 12:00Z and 13:00+01:00 are isEqual, but equals returns false because
     * java.time's equals also compares the local date-time and zone.
     */
    public boolean isEqual(ZonedDateTime other) {
        return internalZonedDateTime.isEqual(other.unbox());
    }

    public ZoneOffset offset() {
        return new ZoneOffset(internalZonedDateTime.getOffset());
    }

    public ZoneId zone() {
        return new ZoneId(internalZonedDateTime.getZone());
    }

    /**
     * Returns the inner java.time object itself, not a copy; since it is immutable, callers cannot
     * change this wrapper through it.
     */
    @Override
    public java.time.ZonedDateTime unbox() {
        return internalZonedDateTime;
    }

    @Override
    public ZonedDateTime plus(_ITemporalAmount amountToAdd) {
        return new ZonedDateTime(internalZonedDateTime.plus(amountToAdd.unbox()));
    }

    @Override
    public ZonedDateTime plus(long amountToAdd, _ITemporalUnit unit) {
        return new ZonedDateTime(internalZonedDateTime.plus(amountToAdd, unit.unbox()));
    }

    @Override
    public ZonedDateTime minus(_ITemporalAmount amountToSubtract) {
        return new ZonedDateTime(internalZonedDateTime.minus(amountToSubtract.unbox()));
    }

    @Override
    public ZonedDateTime minus(long amountToSubtract, _ITemporalUnit unit) {
        return new ZonedDateTime(internalZonedDateTime.minus(amountToSubtract, unit.unbox()));
    }

    /**
     * The end is unwrapped to a java.time Temporal and converted to this value's zone by
     * java.time. Date-based units count on the local time-line and time-based units on the instant
     * time-line.
     */
    @Override
    public long until(_ITemporal endExclusive, _ITemporalUnit unit) {
        return internalZonedDateTime.until(endExclusive.unbox(), unit.unbox());
    }

    @Override
    public boolean isSupported(_ITemporalField field) {
        return internalZonedDateTime.isSupported(field.unbox());
    }

    @Override
    public boolean isSupported(_ITemporalUnit unit) {
        return internalZonedDateTime.isSupported(unit.unbox());
    }

    @Override
    public ValueRange range(_ITemporalField field) {
        return new ValueRange(internalZonedDateTime.range(field.unbox()));
    }

    @Override
    public String toString() {
        return internalZonedDateTime.toString();
    }

    /**
     * java.time orders by instant first, then local date-time, then zone, so values that are
     * isEqual but in different zones still get a non-zero result.
     */
    @Override
    public int compareTo(ZonedDateTime o) {
        return internalZonedDateTime.compareTo(o.internalZonedDateTime);
    }

    /**
     * After the identity shortcut, o must pass filterEqualsCast(getClazz()) before the cast in the
     * next filter. The wrapped values are then compared with _HandlerObject.equals, and hashCode
     * below hashes that same single field.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalZonedDateTime, ((ZonedDateTime) other).internalZonedDateTime))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalZonedDateTime);
    }
}
