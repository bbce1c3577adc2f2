/*
 * Library enumeration of the twelve months. Each public constant wraps the matching
 * java.time.Month value, and the protected constructor keeps code outside the package and
 * subclasses from making more. unbox() hands the wrapped value to java.time calls. Beyond
 * identity, equals and hashCode also treat two Month objects as equal whenever they wrap the same
 * java.time.Month.
 */
package nut.java.portable.lib.common.time;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;

@API
public class Month extends _Enum implements _ISerializable, _IBoxed<java.time.Month> {
    @Order(1)
    private final java.time.Month internalMonth;

    protected Month(java.time.Month internalMonth) {
        this.internalMonth = _HandlerObject.requireNonNull(internalMonth);
    }

    @Override
    public java.time.Month unbox() {
        return internalMonth;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference short-circuits to true. Otherwise the cast in the next filter depends on
        // filterEqualsCast having kept only objects that match getClazz(), and the wrapped months
        // are then compared with _HandlerObject.equals.
        return this == o || Optional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _HandlerObject.equals(internalMonth, ((Month) other).internalMonth))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _HandlerObject.hash(internalMonth);
    }

    public static final Month JANUARY = new Month(java.time.Month.JANUARY);

    public static final Month FEBRUARY = new Month(java.time.Month.FEBRUARY);

    public static final Month MARCH = new Month(java.time.Month.MARCH);

    public static final Month APRIL = new Month(java.time.Month.APRIL);

    public static final Month MAY = new Month(java.time.Month.MAY);

    public static final Month JUNE = new Month(java.time.Month.JUNE);

    public static final Month JULY = new Month(java.time.Month.JULY);

    public static final Month AUGUST = new Month(java.time.Month.AUGUST);

    public static final Month SEPTEMBER = new Month(java.time.Month.SEPTEMBER);

    public static final Month OCTOBER = new Month(java.time.Month.OCTOBER);

    public static final Month NOVEMBER = new Month(java.time.Month.NOVEMBER);

    public static final Month DECEMBER = new Month(java.time.Month.DECEMBER);
}
