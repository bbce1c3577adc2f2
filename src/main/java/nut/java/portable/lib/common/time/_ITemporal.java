/*
 * Mirrors java.time.temporal.Temporal at the wrapper level: adjusting, adding, subtracting and
 * measuring with until all take wrapper types. unbox() is narrowed to Temporal so implementers can
 * pass the end of until straight to java.time.
 */
package nut.java.portable.lib.common.time;

import java.time.temporal.Temporal;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
public interface _ITemporal extends _ITemporalAccessor {
    @AccessPoint
    _ITemporal with(_ITemporalAdjuster adjuster);

    boolean isSupported(_ITemporalUnit unit);

    _ITemporal plus(long amountToAdd, _ITemporalUnit unit);

    _ITemporal plus(_ITemporalAmount amountToAdd);

    _ITemporal minus(_ITemporalAmount amountToSubtract);

    _ITemporal minus(long amountToSubtract, _ITemporalUnit unit);

    long until(_ITemporal endExclusive, _ITemporalUnit unit);

    @SuppressWarnings("ClassEscapesDefinedScope")
    @Override
    Temporal unbox();
}
