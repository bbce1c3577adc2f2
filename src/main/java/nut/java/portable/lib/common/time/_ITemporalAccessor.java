/*
 * Gives a read-only view of a date-time: field values, support checks and valid ranges, each keyed
 * by a wrapped field. unbox() exposes the underlying TemporalAccessor.
 */
package nut.java.portable.lib.common.time;

import java.time.temporal.TemporalAccessor;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.reflect.common.API;

@API
public interface _ITemporalAccessor extends _ISerializable {
    int get(_ITemporalField field);

    long getLong(_ITemporalField field);

    boolean isSupported(_ITemporalField field);

    ValueRange range(_ITemporalField field);

    @SuppressWarnings("ClassEscapesDefinedScope")
    TemporalAccessor unbox();
}
