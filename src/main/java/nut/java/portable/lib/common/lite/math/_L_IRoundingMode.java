/*
 * Marks a boxed java.math.RoundingMode as a lite-layer type.
 */
package nut.java.portable.lib.common.lite.math;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IRoundingMode extends
        _L_I,
        _IBoxed<java.math.RoundingMode> {
}
