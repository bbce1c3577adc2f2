/*
 * Wraps each java.time.temporal.ChronoField constant in an _Enum subclass instance, so a field can
 * pass through this library's temporal interfaces, and hands the java.time value back through
 * unbox.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

/**
 * The protected constructor limits new instances to this package and to subclasses, so elsewhere
 * the constants below are the full set.
 */
@API
public class ChronoField extends _Enum implements _ITemporalField, _IBoxed<java.time.temporal.ChronoField> {
    /**
     * The only state; equals and hashCode are not overridden here, so they come from _Enum.
     */
    @Order(1)
    private final java.time.temporal.ChronoField internalChronoField;

    protected ChronoField(java.time.temporal.ChronoField internalChronoField) {
        // requireNonNull rejects null at construction, so unbox never returns null.
        this.internalChronoField = _HandlerObject.requireNonNull(internalChronoField);
    }

    @Override
    public java.time.temporal.ChronoField unbox() {
        return internalChronoField;
    }

    /**
     * One constant per java.time.temporal.ChronoField value, with the same name and in the same
     * order; the time-of-day fields come first, finest unit first. Constants are built during
     * class initialisation in this order, each passing through the constructor's null check.
     */
    public static final ChronoField NANO_OF_SECOND = new ChronoField(java.time.temporal.ChronoField.NANO_OF_SECOND);

    public static final ChronoField NANO_OF_DAY = new ChronoField(java.time.temporal.ChronoField.NANO_OF_DAY);

    public static final ChronoField MICRO_OF_SECOND = new ChronoField(java.time.temporal.ChronoField.MICRO_OF_SECOND);

    public static final ChronoField MICRO_OF_DAY = new ChronoField(java.time.temporal.ChronoField.MICRO_OF_DAY);

    public static final ChronoField MILLI_OF_SECOND = new ChronoField(java.time.temporal.ChronoField.MILLI_OF_SECOND);

    public static final ChronoField MILLI_OF_DAY = new ChronoField(java.time.temporal.ChronoField.MILLI_OF_DAY);

    public static final ChronoField SECOND_OF_MINUTE = new ChronoField(java.time.temporal.ChronoField.SECOND_OF_MINUTE);

    public static final ChronoField SECOND_OF_DAY = new ChronoField(java.time.temporal.ChronoField.SECOND_OF_DAY);

    public static final ChronoField MINUTE_OF_HOUR = new ChronoField(java.time.temporal.ChronoField.MINUTE_OF_HOUR);

    public static final ChronoField MINUTE_OF_DAY = new ChronoField(java.time.temporal.ChronoField.MINUTE_OF_DAY);

    public static final ChronoField HOUR_OF_AMPM = new ChronoField(java.time.temporal.ChronoField.HOUR_OF_AMPM);

    public static final ChronoField CLOCK_HOUR_OF_AMPM = new ChronoField(java.time.temporal.ChronoField.CLOCK_HOUR_OF_AMPM);

    public static final ChronoField HOUR_OF_DAY = new ChronoField(java.time.temporal.ChronoField.HOUR_OF_DAY);

    public static final ChronoField CLOCK_HOUR_OF_DAY = new ChronoField(java.time.temporal.ChronoField.CLOCK_HOUR_OF_DAY);

    public static final ChronoField AMPM_OF_DAY = new ChronoField(java.time.temporal.ChronoField.AMPM_OF_DAY);

    /**
     * Date fields begin here, starting with day-of-week.
     */
    public static final ChronoField DAY_OF_WEEK = new ChronoField(java.time.temporal.ChronoField.DAY_OF_WEEK);

    public static final ChronoField ALIGNED_DAY_OF_WEEK_IN_MONTH = new ChronoField(java.time.temporal.ChronoField.ALIGNED_DAY_OF_WEEK_IN_MONTH);

    public static final ChronoField ALIGNED_DAY_OF_WEEK_IN_YEAR = new ChronoField(java.time.temporal.ChronoField.ALIGNED_DAY_OF_WEEK_IN_YEAR);

    public static final ChronoField DAY_OF_MONTH = new ChronoField(java.time.temporal.ChronoField.DAY_OF_MONTH);

    public static final ChronoField DAY_OF_YEAR = new ChronoField(java.time.temporal.ChronoField.DAY_OF_YEAR);

    /**
     * EPOCH_DAY counts days relative to the java.time epoch day zero, so it can be negative.
     */
    public static final ChronoField EPOCH_DAY = new ChronoField(java.time.temporal.ChronoField.EPOCH_DAY);

    public static final ChronoField ALIGNED_WEEK_OF_MONTH = new ChronoField(java.time.temporal.ChronoField.ALIGNED_WEEK_OF_MONTH);

    public static final ChronoField ALIGNED_WEEK_OF_YEAR = new ChronoField(java.time.temporal.ChronoField.ALIGNED_WEEK_OF_YEAR);

    public static final ChronoField MONTH_OF_YEAR = new ChronoField(java.time.temporal.ChronoField.MONTH_OF_YEAR);

    public static final ChronoField PROLEPTIC_MONTH = new ChronoField(java.time.temporal.ChronoField.PROLEPTIC_MONTH);

    public static final ChronoField YEAR_OF_ERA = new ChronoField(java.time.temporal.ChronoField.YEAR_OF_ERA);

    public static final ChronoField YEAR = new ChronoField(java.time.temporal.ChronoField.YEAR);

    public static final ChronoField ERA = new ChronoField(java.time.temporal.ChronoField.ERA);

    /**
     * The last two belong to an instant and to a zone offset rather than to a local date or time.
     */
    public static final ChronoField INSTANT_SECONDS = new ChronoField(java.time.temporal.ChronoField.INSTANT_SECONDS);

    public static final ChronoField OFFSET_SECONDS = new ChronoField(java.time.temporal.ChronoField.OFFSET_SECONDS);
}
