/*
 * Wraps a java.time.temporal.TemporalUnit, which plus, minus, until, truncatedTo and isSupported
 * unwrap before delegating.
 */
package nut.java.portable.lib.common.time;

import java.time.temporal.TemporalUnit;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.reflect.common.API;

@API
public interface _ITemporalUnit extends _I {

    @SuppressWarnings("ClassEscapesDefinedScope")
    TemporalUnit unbox();
}
