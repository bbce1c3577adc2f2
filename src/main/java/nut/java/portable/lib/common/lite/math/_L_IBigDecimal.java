/*
 * Declares a boxed decimal type whose operations take and return the interface itself, so results
 * can be chained; unbox reaches the underlying java.math.BigDecimal.
 */
package nut.java.portable.lib.common.lite.math;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IComparable;
import nut.java.portable.reflect.common.API;

@API
public interface _L_IBigDecimal extends
        _L_I,
        _IComparable<_L_IBigDecimal>,
        _IBoxed<java.math.BigDecimal> {

    _L_IBigDecimal add(_L_IBigDecimal augend);

    _L_IBigDecimal divide(_L_IBigDecimal divisor, _L_IMathContext mc);

    _L_IBigDecimal max(_L_IBigDecimal val);

    _L_IBigDecimal min(_L_IBigDecimal val);

    _L_IBigInteger toBigInteger();

}
