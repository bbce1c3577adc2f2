/*
 * Wraps an immutable java.math.BigDecimal, which is checked for non-null when the wrapper is
 * built. Each arithmetic call checks its arguments for null, unboxes them, and returns a new
 * wrapper around the platform result, so instances are never changed. toBigInteger hands back the
 * library's BigInteger wrapper. Equality follows java.math.BigDecimal.equals, so it depends on
 * scale, while compareTo compares only numeric value.
 */
package nut.java.portable.lib.common.math;

import nut.java.portable.lib.common.core._ISerializable;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.math._L_IBigDecimal;
import nut.java.portable.lib.common.lite.math._L_IBigInteger;
import nut.java.portable.lib.common.lite.math._L_IMathContext;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.reflect.common.API;

@API
public class BigDecimal
        extends _Object
        implements _L_IBigDecimal, _ISerializable {
    public static final BigDecimal ZERO = new BigDecimal(java.math.BigDecimal.ZERO);
    private final java.math.BigDecimal internalBigDecimal;

    public BigDecimal(java.math.BigDecimal internalBigDecimal) {
        this.internalBigDecimal = _HandlerObject.requireNonNull(internalBigDecimal);
    }

    public BigDecimal(_L_IBigInteger val) {
        _HandlerObject.requireNonNull(val);
        // Built from a BigInteger, the value has scale 0.
        internalBigDecimal = new java.math.BigDecimal(val.unbox());
    }

    public BigDecimal(String val) {
        _HandlerObject.requireNonNull(val);
        // The text passes through stripUnderscores before the platform parser reads it.
        internalBigDecimal = new java.math.BigDecimal(_HandlerString.stripUnderscores(val));
    }

    @Override
    public java.math.BigDecimal unbox() {
        return internalBigDecimal;
    }

    @Override
    public BigDecimal add(_L_IBigDecimal augend) {
        _HandlerObject.requireNonNull(augend);
        return new BigDecimal(internalBigDecimal.add(augend.unbox()));
    }

    @Override
    public BigDecimal divide(_L_IBigDecimal divisor, _L_IMathContext mc) {
        _HandlerObject.requireAllNonNull(divisor, mc);
        // mc sets the precision and rounding of the quotient; a zero divisor raises the platform
        // ArithmeticException.
        return new BigDecimal(internalBigDecimal.divide(divisor.unbox(), mc.unbox()));
    }

    @Override
    public BigDecimal max(_L_IBigDecimal val) {
        _HandlerObject.requireNonNull(val);
        return new BigDecimal(internalBigDecimal.max(val.unbox()));
    }

    @Override
    public BigDecimal min(_L_IBigDecimal val) {
        _HandlerObject.requireNonNull(val);
        return new BigDecimal(internalBigDecimal.min(val.unbox()));
    }

    @Override
    public BigInteger toBigInteger() {
        // The fraction is truncated toward zero: 7.9 gives 7 and -7.9 gives -7.
        return new BigInteger(internalBigDecimal.toBigInteger());
    }

    @Override
    public String toString() {
        return internalBigDecimal.toString();
    }

    @Override
    public boolean equals(Object o) {
        // The same class is required, then the wrapped values are compared with scale-sensitive
        // equals: 2.0 and 2.00 are not equal, though compareTo returns 0 for them.
        return (this == o) || _L_HandlerOptional.ofNullable(o)
                .filterEqualsCast(getClazz())
                // Auto casting cannot be used
                .filter(other -> _L_HandlerObject.equals(internalBigDecimal, ((BigDecimal) other).internalBigDecimal))
                .isPresent();
    }

    @Override
    public int hashCode() {
        return _L_HandlerObject.hash(internalBigDecimal);
    }

    @Override
    public int compareTo(_L_IBigDecimal o) {
        // A null o is passed on as null instead of being unboxed.
        return internalBigDecimal.compareTo(_L_HandlerOptional.ofNullable(o).map(_IBoxed::unbox).orElseNull());
    }
}
