/*
 * Wraps each java.time.temporal.ChronoUnit constant in an _Enum subclass instance, giving back the
 * java.time value through unbox and its display name through toString.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public class ChronoUnit extends _Enum implements _ITemporalUnit, _IBoxed<java.time.temporal.ChronoUnit> {
    @Order(1)
    private final java.time.temporal.ChronoUnit internalChronoUnit;

    /**
     * Protected, so only this package and subclasses can create more units; requireNonNull rejects
     * null, so unbox and toString never meet a null.
     */
    protected ChronoUnit(java.time.temporal.ChronoUnit internalChronoUnit) {
        this.internalChronoUnit = _HandlerObject.requireNonNull(internalChronoUnit);
    }

    @Override
    public java.time.temporal.ChronoUnit unbox() {
        return internalChronoUnit;
    }

    @Override
    public String toString() {
        // Delegates to the java.time name, e.g. HALF_DAYS prints HalfDays and NANOS prints Nanos,
        // not the constant names.
        return internalChronoUnit.toString();
    }

    /**
     * One constant per java.time.temporal.ChronoUnit value, with the same name and in the same
     * order, shortest duration first.
     */
    public static final ChronoUnit NANOS = new ChronoUnit(java.time.temporal.ChronoUnit.NANOS);

    public static final ChronoUnit MICROS = new ChronoUnit(java.time.temporal.ChronoUnit.MICROS);

    public static final ChronoUnit MILLIS = new ChronoUnit(java.time.temporal.ChronoUnit.MILLIS);

    public static final ChronoUnit SECONDS = new ChronoUnit(java.time.temporal.ChronoUnit.SECONDS);

    public static final ChronoUnit MINUTES = new ChronoUnit(java.time.temporal.ChronoUnit.MINUTES);

    public static final ChronoUnit HOURS = new ChronoUnit(java.time.temporal.ChronoUnit.HOURS);

    public static final ChronoUnit HALF_DAYS = new ChronoUnit(java.time.temporal.ChronoUnit.HALF_DAYS);

    public static final ChronoUnit DAYS = new ChronoUnit(java.time.temporal.ChronoUnit.DAYS);

    public static final ChronoUnit WEEKS = new ChronoUnit(java.time.temporal.ChronoUnit.WEEKS);

    public static final ChronoUnit MONTHS = new ChronoUnit(java.time.temporal.ChronoUnit.MONTHS);

    public static final ChronoUnit YEARS = new ChronoUnit(java.time.temporal.ChronoUnit.YEARS);

    public static final ChronoUnit DECADES = new ChronoUnit(java.time.temporal.ChronoUnit.DECADES);

    public static final ChronoUnit CENTURIES = new ChronoUnit(java.time.temporal.ChronoUnit.CENTURIES);

    public static final ChronoUnit MILLENNIA = new ChronoUnit(java.time.temporal.ChronoUnit.MILLENNIA);

    public static final ChronoUnit ERAS = new ChronoUnit(java.time.temporal.ChronoUnit.ERAS);

    /**
     * In java.time the duration of this unit is the largest Duration it supports.
     */
    public static final ChronoUnit FOREVER = new ChronoUnit(java.time.temporal.ChronoUnit.FOREVER);
}
