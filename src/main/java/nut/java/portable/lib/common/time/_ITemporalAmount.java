/*
 * Wraps a java.time.temporal.TemporalAmount, which the plus and minus overloads that take an
 * amount unwrap before delegating.
 */
package nut.java.portable.lib.common.time;

import java.time.temporal.TemporalAmount;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.reflect.common.API;

@API
public interface _ITemporalAmount extends _ISerializable {

    @SuppressWarnings("ClassEscapesDefinedScope")
    TemporalAmount unbox();
}
