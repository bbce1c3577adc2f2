/*
 * Wraps one java.math.MathContext, the precision and rounding mode used by decimal arithmetic,
 * behind the library's interface. Constructors build or take the JDK object, and the getters read
 * it back, converting its rounding mode into this package's RoundingMode. The four constants
 * mirror the JDK presets, such as DECIMAL64 with 16 digits and HALF_EVEN.
 */
package nut.java.portable.lib.common.math;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.math._L_IMathContext;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.reflect.common.API;

@API
public class MathContext
        extends _Object
        implements _L_IMathContext {
    public static final MathContext DECIMAL32 = new MathContext(java.math.MathContext.DECIMAL32);
    public static final MathContext DECIMAL64 = new MathContext(java.math.MathContext.DECIMAL64);
    public static final MathContext DECIMAL128 = new MathContext(java.math.MathContext.DECIMAL128);
    public static final MathContext UNLIMITED = new MathContext(java.math.MathContext.UNLIMITED);
    private final java.math.MathContext internalMathContext;

    public MathContext(java.math.MathContext internalMathContext) {
        this.internalMathContext = _HandlerObject.requireNonNull(internalMathContext);
    }

    public MathContext(int precision) {
        // The JDK defaults the rounding mode to HALF_UP; precision 0 means unlimited and a
        // negative precision throws IllegalArgumentException.
        this(new java.math.MathContext(precision));
    }

    public MathContext(int precision, RoundingMode roundingMode) {
        // The wrapper's unbox supplies the JDK mode, so the null check must come before it.
        this(new java.math.MathContext(precision, _HandlerObject.requireNonNull(roundingMode).unbox()));
    }

    @Override
    public int precision() {
        return internalMathContext.getPrecision();
    }

    @Override
    public RoundingMode roundingMode() {
        // Finds the matching wrapper for the JDK mode through _L_HandlerClazz on the RoundingMode
        // class, not by constructing one.
        return _L_HandlerClazz.of(RoundingMode.class).valueOf(internalMathContext.getRoundingMode());
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || _L_HandlerOptional.ofNullable(o)
                .filterEqualsCast(getClazz())
                .filter(other -> _L_HandlerObject.equals(internalMathContext, ((MathContext) other).internalMathContext))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerObject.hash(internalMathContext);
    }

    @Override
    public String toString() {
        // Uses the JDK form, such as precision=7 roundingMode=HALF_EVEN for DECIMAL32.
        return internalMathContext.toString();
    }

    @Override
    public java.math.MathContext unbox() {
        return internalMathContext;
    }
}
