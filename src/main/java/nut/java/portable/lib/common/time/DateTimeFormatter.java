/*
 * Wraps a java.time.format.DateTimeFormatter and mirrors its factories and with-methods, each
 * returning a new wrapper around a new java.time formatter. locale, zone and format convert
 * arguments and results between this library's types and java.time ones through unbox and the
 * wrapper constructors.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core.Locale;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public class DateTimeFormatter extends _Object implements _IBoxed<java.time.format.DateTimeFormatter> {
    private final java.time.format.DateTimeFormatter internalDateTimeFormatter;

    public DateTimeFormatter withLocale(Locale locale) {
        // Changes only the formatter's locale; localizedBy below also applies the locale's
        // calendar, numbering and zone extensions.
        return new DateTimeFormatter(internalDateTimeFormatter.withLocale(locale.unbox()));
    }

    public DateTimeFormatter withZone(ZoneId zone) {
        // Sets an override zone used when formatting and parsing; the original formatter stays
        // unchanged.
        return new DateTimeFormatter(internalDateTimeFormatter.withZone(zone.unbox()));
    }

    public DateTimeFormatter(java.time.format.DateTimeFormatter internalDateTimeFormatter) {
        this.internalDateTimeFormatter = _HandlerObject.requireNonNull(internalDateTimeFormatter);
    }

    public static DateTimeFormatter ofPattern(String pattern) {
        // An invalid pattern makes java.time throw IllegalArgumentException; this one-argument
        // form takes the default locale at creation time.
        return new DateTimeFormatter(java.time.format.DateTimeFormatter.ofPattern(pattern));
    }

    public static DateTimeFormatter ofPattern(String pattern, Locale locale) {
        return new DateTimeFormatter(java.time.format.DateTimeFormatter.ofPattern(pattern, locale.unbox()));
    }

    public static DateTimeFormatter ofLocalizedDate(FormatStyle dateStyle) {
        // Localized styles depend on the formatter's locale, and formatting fails if the temporal
        // lacks fields the style needs, e.g. FULL and LONG time styles need a zone.
        return new DateTimeFormatter(java.time.format.DateTimeFormatter.ofLocalizedDate(dateStyle.unbox()));
    }

    public static DateTimeFormatter ofLocalizedDateTime(FormatStyle dateTimeStyle) {
        return new DateTimeFormatter(java.time.format.DateTimeFormatter.ofLocalizedDateTime(dateTimeStyle.unbox()));
    }

    public static DateTimeFormatter ofLocalizedDateTime(FormatStyle dateStyle, FormatStyle timeStyle) {
        return new DateTimeFormatter(java.time.format.DateTimeFormatter.ofLocalizedDateTime(dateStyle.unbox(), timeStyle.unbox()));
    }

    public static DateTimeFormatter ofLocalizedTime(FormatStyle timeStyle) {
        return new DateTimeFormatter(java.time.format.DateTimeFormatter.ofLocalizedTime(timeStyle.unbox()));
    }

    public Locale locale() {
        return new Locale(internalDateTimeFormatter.getLocale());
    }

    public DateTimeFormatter localizedBy(Locale locale) {
        return new DateTimeFormatter(internalDateTimeFormatter.localizedBy(locale.unbox()));
    }

    public ZoneId zone() {
        // java.time reports a formatter without an override zone as null, and that null is handed
        // to the ZoneId constructor as it is.
        return new ZoneId(internalDateTimeFormatter.getZone());
    }

    public String format(_ITemporalAccessor temporal) {
        // Hands the unboxed java.time temporal to format; a DateTimeException follows if the
        // formatter needs a field the temporal cannot supply.
        return internalDateTimeFormatter.format(temporal.unbox());
    }

    @Override
    public java.time.format.DateTimeFormatter unbox() {
        return internalDateTimeFormatter;
    }

    @Override
    public String toString() {
        return internalDateTimeFormatter.toString();
    }

    /**
     * Each ISO and RFC constant shares the java.time formatter instance it wraps.
     */
    public static final DateTimeFormatter ISO_LOCAL_DATE = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE);

    public static final DateTimeFormatter ISO_OFFSET_DATE = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE);

    public static final DateTimeFormatter ISO_DATE = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_DATE);

    public static final DateTimeFormatter ISO_LOCAL_TIME = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_LOCAL_TIME);

    public static final DateTimeFormatter ISO_OFFSET_TIME = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_OFFSET_TIME);

    public static final DateTimeFormatter ISO_TIME = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_TIME);

    public static final DateTimeFormatter ISO_LOCAL_DATE_TIME = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME);

    public static final DateTimeFormatter ISO_OFFSET_DATE_TIME = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME);

    public static final DateTimeFormatter ISO_ZONED_DATE_TIME = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_ZONED_DATE_TIME);

    public static final DateTimeFormatter ISO_DATE_TIME = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_DATE_TIME);

    public static final DateTimeFormatter ISO_ORDINAL_DATE = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_ORDINAL_DATE);

    public static final DateTimeFormatter ISO_WEEK_DATE = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_WEEK_DATE);

    public static final DateTimeFormatter ISO_INSTANT = new DateTimeFormatter(java.time.format.DateTimeFormatter.ISO_INSTANT);

    public static final DateTimeFormatter BASIC_ISO_DATE = new DateTimeFormatter(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);

    /**
     * Built with ofPattern rather than by wrapping a java.time constant, so it takes the default
     * locale at class initialisation; the leading -- is literal text before the two-digit month
     * and day.
     */
    public static final DateTimeFormatter ISO_MONTH_DAY = DateTimeFormatter.ofPattern("--MM-dd");

    /**
     * uuuu is the proleptic year, so years before year one format as zero or negative rather than
     * by era.
     */
    public static final DateTimeFormatter ISO_YEAR_MONTH = DateTimeFormatter.ofPattern("uuuu-MM");

    public static final DateTimeFormatter RFC_1123_DATE_TIME = new DateTimeFormatter(java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME);
}
