/*
 * Wraps a java.time.temporal.TemporalAdjuster, which ZonedDateTime.with unwraps through unbox()
 * and passes to java.time.
 */
package nut.java.portable.lib.common.time;

import java.time.temporal.TemporalAdjuster;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.reflect.common.API;

@API
public interface _ITemporalAdjuster extends _I {

    @SuppressWarnings("ClassEscapesDefinedScope")
    TemporalAdjuster unbox();
}
