/*
 * Wraps a java.time.temporal.TemporalField so get, getLong, with, range and isSupported can pass
 * it on to java.time.
 */
package nut.java.portable.lib.common.time;

import java.time.temporal.TemporalField;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.reflect.common.API;

@API
public interface _ITemporalField extends _I {

    @SuppressWarnings("ClassEscapesDefinedScope")
    TemporalField unbox();
}
