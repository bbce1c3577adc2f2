/*
 * Checks the library's time wrappers against known values. It covers formatting, parsing and
 * reading fields of a zoned date-time, changing its zone, month arithmetic and localized text. It
 * also covers local date-times and durations, year-months with periods, clocks with zones, and
 * lookups of enum-like types by their java.time counterparts, plus a parse failure on an invalid
 * month.
 */
package nut.java.portable.lib.common.time;

import static org.junit.jupiter.api.Assertions.*;

import nut.java.portable.lib.common.admin.JavaPortableLibCommonTestLibrary;
import nut.java.portable.lib.common.core.Locale;
import nut.java.portable.lib.common.reflect.Clazz;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ThreadsTimeTest {

    @BeforeAll
    static void start() {
        JavaPortableLibCommonTestLibrary.instance().register();
    }

    @AfterAll
    static void stop() {
        JavaPortableLibCommonTestLibrary.instance().unregister();
    }

    @Test
    void zonedDateTimeFormatsParsesAndReadsFields() {
        // A leap day in winter, so the zone offset is one hour and the day of the year is 31 + 29
        // = 60.
        var paris = ZonedDateTime.of(2024, 2, 29, 13, 45, 30, 0, ZoneId.EUROPE_PARIS);
        var formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss VV");
        String text = paris.format(formatter);
        assertEquals("2024-02-29 13:45:30 Europe/Paris", text);
        assertEquals(paris, ZonedDateTime.parse(text, formatter));
        assertEquals(paris, ZonedDateTime.parsing(DateTimeFormatter.ISO_ZONED_DATE_TIME)
                .apply(ZonedDateTime.formatting(DateTimeFormatter.ISO_ZONED_DATE_TIME).apply(paris)));

        assertTrue(paris.month().is(Month.FEBRUARY));
        assertTrue(paris.dayOfWeek().is(DayOfWeek.THURSDAY));
        assertEquals(60, paris.get(ChronoField.DAY_OF_YEAR));
        assertEquals(29, paris.range(ChronoField.DAY_OF_MONTH).unbox().getMaximum());
        assertEquals(ZoneOffset.ofHours(1), paris.offset());
        assertEquals(3600, paris.offset().totalSeconds());
        assertEquals("2024-02-29T13:45:30", paris.toLocalDateTime().toString());

        // The same instant in Tokyo is eight hours later, so 13:45 becomes 21:45 while isEqual
        // still holds.
        var tokyo = paris.withZoneSameInstant(ZoneId.ASIA_TOKYO);
        assertEquals(21, tokyo.hour());
        assertTrue(tokyo.isEqual(paris));
        assertEquals(ZonedDateTime.ofEndOfDay(paris.toLocalDate(), ZoneId.EUROPE_PARIS).toLocalTime(), LocalTime.MAX);

        // Adding one month keeps the day of the month, which the next month also has, so the two
        // are 29 days apart.
        var nextMonth = paris.plus(1, ChronoUnit.MONTHS);
        assertEquals("2024-03-29", nextMonth.toLocalDate().toString());
        assertEquals(29, paris.until(nextMonth, ChronoUnit.DAYS));
        assertEquals("Thursday, February 29, 2024",
                paris.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(Locale.of("en", "US"))));
    }

    @Test
    void localDateTimesDurationsAndYearMonths() {
        // Starts one hour before midnight on the last day of a month, so adding 90 minutes rolls
        // over into the next month.
        var start = ZonedDateTime.of(2024, 1, 31, 23, 0, 0, 0, ZoneOffset.UTC).toLocalDateTime();
        var end = start.plus(Duration.ofMinutes(90));
        assertEquals("2024-02-01T00:30", end.toString());
        assertTrue(start.isBefore(end));
        var between = Duration.between(start, end);
        assertEquals(Duration.ofSeconds(5400), between);
        assertEquals(5_400_000L, between.toMillis());
        // 5400 seconds divided by 2000 is 2.7 seconds; adding 60,000,000,000 nanoseconds below
        // adds exactly one minute.
        assertEquals(Duration.ofMillis(2700), between.dividedBy(2000));
        assertTrue(Duration.of(2, ChronoUnit.HOURS).compareTo(between) > 0);
        assertEquals(Duration.ofMinutes(91), between.plus(Duration.ofNanos(60_000_000_000L)));
        assertEquals(90, start.until(end, ChronoUnit.MINUTES));

        var instant = Instant.from(ZonedDateTime.of(2024, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC));
        // Tokyo is nine hours ahead of UTC, so midnight UTC reads as 09:00 there.
        assertEquals("2024-01-01T09:00", LocalDateTime.ofInstant(instant, ZoneId.ASIA_TOKYO).toString());

        var yearMonth = YearMonth.parse("2024-02", DateTimeFormatter.ISO_YEAR_MONTH);
        assertTrue(yearMonth.isLeapYear());
        assertEquals(29, yearMonth.lengthOfMonth());
        assertEquals(YearMonth.of(new Year(java.time.Year.of(2024)), Month.FEBRUARY), yearMonth);
        assertEquals("2025-02", yearMonth.plus(new Period(java.time.Period.ofYears(1))).format(DateTimeFormatter.ISO_YEAR_MONTH));

        var clock = Clock.system(ZoneId.AMERICA_CHICAGO);
        assertEquals(ZoneId.of("America/Chicago"), clock.zone());
        assertEquals("Asia/Tokyo", clock.withZone(ZoneId.ASIA_TOKYO).zone().id());
    }

    @Test
    void enumLikesAreFoundByValueAndBadTextFailsToParse() {
        // valueOf maps a java.time constant to the matching wrapper constant as the same instance;
        // Month has twelve values.
        assertSame(ChronoUnit.DAYS, Clazz.of(ChronoUnit.class).valueOf(java.time.temporal.ChronoUnit.DAYS));
        assertSame(Month.MARCH, Clazz.of(Month.class).valueOf(java.time.Month.MARCH));
        assertEquals(12, Clazz.of(Month.class).values().count());
        assertEquals("Days", ChronoUnit.DAYS.toString());
        assertFalse(ZonedDateTime.now().isSupported(ChronoUnit.FOREVER));
        // Month 13 is out of range, and the java.time parse exception is expected to pass through
        // unwrapped.
        assertThrows(java.time.format.DateTimeParseException.class,
                () -> YearMonth.parse("2024-13", DateTimeFormatter.ISO_YEAR_MONTH));
    }
}
