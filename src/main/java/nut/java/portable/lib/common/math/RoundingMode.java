/*
 * Gives each JDK rounding mode a counterpart in the library's enum-like hierarchy, with eight
 * constants that each hold the java.math.RoundingMode of the same name. unbox hands that mode to
 * JDK arithmetic, and equality and hashing rest on it alone. The protected constructor limits new
 * instances to this class and its subclasses.
 */
package nut.java.portable.lib.common.math;

import nut.java.portable.lib.common.core.Order;
import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IRoundingMode;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.reflect.common.API;

@API
public class RoundingMode
        extends _Enum
        implements _L_IRoundingMode {
    public static final RoundingMode CEILING = new RoundingMode(java.math.RoundingMode.CEILING);
    public static final RoundingMode DOWN = new RoundingMode(java.math.RoundingMode.DOWN);
    public static final RoundingMode FLOOR = new RoundingMode(java.math.RoundingMode.FLOOR);
    public static final RoundingMode HALF_DOWN = new RoundingMode(java.math.RoundingMode.HALF_DOWN);
    /**
     * Ties go to the even neighbour, so 2.5 becomes 2 and 3.5 becomes 4, while HALF_UP gives 3 and
     * 4.
     */
    public static final RoundingMode HALF_EVEN = new RoundingMode(java.math.RoundingMode.HALF_EVEN);
    public static final RoundingMode HALF_UP = new RoundingMode(java.math.RoundingMode.HALF_UP);
    /**
     * Rounding that would drop nonzero digits throws ArithmeticException instead of choosing a
     * result.
     */
    public static final RoundingMode UNNECESSARY = new RoundingMode(java.math.RoundingMode.UNNECESSARY);
    public static final RoundingMode UP = new RoundingMode(java.math.RoundingMode.UP);
    @Order(1)
    private final java.math.RoundingMode internalRoundingMode;

    protected RoundingMode(java.math.RoundingMode internalRoundingMode) {
        this.internalRoundingMode = _HandlerObject.requireNonNull(internalRoundingMode);
    }

    @Override
    public java.math.RoundingMode unbox() {
        return internalRoundingMode;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances match when filterEqualsCast accepts the other for this class and both wrap
        // the same JDK mode.
        return (this == o) || _L_HandlerOptional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _L_HandlerObject.equals(internalRoundingMode, ((RoundingMode) other).internalRoundingMode))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerObject.hash(internalRoundingMode);
    }
}
