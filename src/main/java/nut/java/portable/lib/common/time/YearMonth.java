/*
 * Wraps an immutable java.time.YearMonth so that year-month values can be built, parsed,
 * formatted, compared and shifted using the library's own time types instead of java.time ones.
 * Every method that returns a YearMonth hands the work to the wrapped value and returns a fresh
 * wrapper around the result, so an instance never changes after construction. Arguments that are
 * themselves wrappers (ZoneId, Month, Year, DateTimeFormatter, fields, units, amounts, adjusters)
 * are unboxed before the call. unbox exposes the wrapped value for the reverse direction.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class YearMonth extends _Object
        implements _ITemporal, _IComparable<YearMonth>, _ITemporalAdjuster, _IBoxed<java.time.YearMonth> {
    /**
     * Holds a non-null value once the constructor has run. java.time.YearMonth is immutable, so
     * handing it out through unbox cannot change this wrapper.
     */
    private final java.time.YearMonth internalYearMonth;

    public static YearMonth now() {
        return new YearMonth(java.time.YearMonth.now());
    }

    public static YearMonth now(ZoneId zone) {
        _HandlerObject.requireNonNull(zone);
        return new YearMonth(java.time.YearMonth.now(zone.unbox()));
    }

    /**
     * Month runs from 1 to 12, and java.time rejects other values with a DateTimeException. For
     * example, of(2024, 2) gives 2024-02, while of(2024, 13) throws.
     */
    public static YearMonth of(int year, int month) {
        return new YearMonth(java.time.YearMonth.of(year, month));
    }

    public static YearMonth of(int year, Month month) {
        _HandlerObject.requireNonNull(month);
        return new YearMonth(java.time.YearMonth.of(year, month.unbox()));
    }

    public static YearMonth of(Year year, Month month) {
        _HandlerObject.requireAllNonNull(new _Object[]{year, month});
        return new YearMonth(_HandlerObject.requireNonNull(year).unbox().atMonth(_HandlerObject.requireNonNull(month).unbox()));
    }

    public static YearMonth of(Year year, int month) {
        _HandlerObject.requireNonNull(year);
        return new YearMonth(_HandlerObject.requireNonNull(year).unbox().atMonth(month));
    }

    /**
     * The text must match the formatter's pattern as a whole. A mismatch surfaces as java.time's
     * DateTimeParseException.
     */
    public static YearMonth parse(String text, DateTimeFormatter formatter) {
        return new YearMonth(java.time.YearMonth.parse(text, formatter.unbox()));
    }

    public static YearMonth from(_ITemporalAccessor temporal) {
        return new YearMonth(java.time.YearMonth.from(temporal.unbox()));
    }

    /**
     * Returns a reusable function that captures the formatter. Each apply parses one string
     * through parse, so parse errors surface when the function is applied, not when it is created
     * here.
     */
    public static _IFunction<String, YearMonth> parsing(DateTimeFormatter formatter) {
        return text -> YearMonth.parse(text, formatter);
    }

    public static _IFunction<YearMonth, String> formatting(DateTimeFormatter formatter) {
        return yearMonth -> yearMonth.format(formatter);
    }

    public String format(DateTimeFormatter formatter) {
        return internalYearMonth.format(formatter.unbox());
    }

    public boolean isAfter(YearMonth other) {
        return internalYearMonth.isAfter(other.unbox());
    }

    public boolean isBefore(YearMonth other) {
        return internalYearMonth.isBefore(other.unbox());
    }

    /**
     * Both ends are inclusive: 2024-03 is between 2024-03 and 2024-05, and 2024-06 is not. If
     * start is after end, no value passes both tests and the result is false.
     */
    public boolean isBetween(YearMonth start, YearMonth end) {
        return !this.isBefore(start) && !this.isAfter(end);
    }

    public int year() {
        return internalYearMonth.getYear();
    }

    public int monthValue() {
        return internalYearMonth.getMonthValue();
    }

    public Month month() {
        return new Month(internalYearMonth.getMonth());
    }

    public boolean isLeapYear() {
        return internalYearMonth.isLeapYear();
    }

    public boolean isValidDay(int dayOfMonth) {
        return internalYearMonth.isValidDay(dayOfMonth);
    }

    /**
     * The result depends on both year and month: 2024-02 gives 29 because 2024 is a leap year,
     * while 2023-02 gives 28.
     */
    public int lengthOfMonth() {
        return internalYearMonth.lengthOfMonth();
    }

    public int lengthOfYear() {
        return internalYearMonth.lengthOfYear();
    }

    public YearMonth plusYears(long yearsToAdd) {
        return new YearMonth(internalYearMonth.plusYears(yearsToAdd));
    }

    /**
     * Months roll over into the year: 2024-11 plus 3 months gives 2025-02. Negative amounts move
     * backwards.
     */
    public YearMonth plusMonths(long monthsToAdd) {
        return new YearMonth(internalYearMonth.plusMonths(monthsToAdd));
    }

    public YearMonth minusYears(long yearsToSubtract) {
        return new YearMonth(internalYearMonth.minusYears(yearsToSubtract));
    }

    public YearMonth minusMonths(long monthsToSubtract) {
        return new YearMonth(internalYearMonth.minusMonths(monthsToSubtract));
    }

    @Override
    public java.time.YearMonth unbox() {
        return internalYearMonth;
    }

    @Override
    public boolean isSupported(_ITemporalField field) {
        return internalYearMonth.isSupported(field.unbox());
    }

    @Override
    public boolean isSupported(_ITemporalUnit unit) {
        return internalYearMonth.isSupported(unit.unbox());
    }

    @Override
    public ValueRange range(_ITemporalField field) {
        return new ValueRange(internalYearMonth.range(field.unbox()));
    }

    @Override
    public int get(_ITemporalField field) {
        return internalYearMonth.get(field.unbox());
    }

    @Override
    public long getLong(_ITemporalField field) {
        return internalYearMonth.getLong(field.unbox());
    }

    public YearMonth with(_ITemporalField field, long newValue) {
        return new YearMonth(internalYearMonth.with(field.unbox(), newValue));
    }

    public YearMonth withYear(int year) {
        return new YearMonth(internalYearMonth.withYear(year));
    }

    public YearMonth withMonth(int month) {
        return new YearMonth(internalYearMonth.withMonth(month));
    }

    @Override
    public YearMonth plus(_ITemporalAmount amountToAdd) {
        return new YearMonth(internalYearMonth.plus(amountToAdd.unbox()));
    }

    @Override
    public YearMonth plus(long amountToAdd, _ITemporalUnit unit) {
        return new YearMonth(internalYearMonth.plus(amountToAdd, unit.unbox()));
    }

    @Override
    public YearMonth minus(_ITemporalAmount amountToSubtract) {
        return new YearMonth(internalYearMonth.minus(amountToSubtract.unbox()));
    }

    @Override
    public YearMonth minus(long amountToSubtract, _ITemporalUnit unit) {
        return new YearMonth(internalYearMonth.minus(amountToSubtract, unit.unbox()));
    }

    /**
     * Counts whole units from this value up to the end, which is excluded. For example, 2024-01
     * until 2024-04 in months is 3, and the result is negative when the end is earlier.
     */
    @Override
    public long until(_ITemporal endExclusive, _ITemporalUnit unit) {
        return internalYearMonth.until(endExclusive.unbox(), unit.unbox());
    }

    @Override
    public YearMonth with(_ITemporalAdjuster adjuster) {
        return new YearMonth(internalYearMonth.with(adjuster.unbox()));
    }

    @Override
    public String toString() {
        return internalYearMonth.toString();
    }

    /**
     * Orders by year first, then by month, consistent with isBefore and isAfter.
     */
    @Override
    public int compareTo(YearMonth o) {
        return internalYearMonth.compareTo(o.internalYearMonth);
    }

    @Override
    public boolean equals(Object o) {
        // Equal when o is this same object, or when o passes the class filter on getClazz and
        // wraps an equal java.time.YearMonth.
        return this == o ||
                Optional.ofNullable(o).filterEqualsCast(this.getClazz())
                        .filter(other -> _HandlerObject.equals(this.internalYearMonth, ((YearMonth) other).internalYearMonth))
                        .isPresent()
                ;
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped value, the same value that equals compares, so equal wrappers
        // hash alike.
        return _HandlerObject.hash(internalYearMonth);
    }

    /**
     * Every factory and arithmetic method creates its result through this constructor, so this
     * non-null check is what keeps the field non-null.
     */
    public YearMonth(java.time.YearMonth internalYearMonth) {
        this.internalYearMonth = _HandlerObject.requireNonNull(internalYearMonth);
    }
}
