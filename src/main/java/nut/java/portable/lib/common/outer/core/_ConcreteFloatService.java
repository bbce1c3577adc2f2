/*
 * Implements float parsing, arithmetic and math helpers on top of java.lang.Float and
 * java.lang.Math, rethrowing parse failures as NutNumberFormatException with the "string" key, the
 * input and the cause.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._IFloatService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerInteger;
import nut.java.portable.lib.common.lite.lite.exception.NutNumberFormatException;

/**
 * 全局浮点数服务类
 * Global float service class
 */
public class _ConcreteFloatService extends _Object implements _IFloatService {

    @Override
    public Float valueOf(String s) {
        try {
            return Float.valueOf(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public float valueOf(byte[] values) {
        // The bytes become an Integer through _HandlerInteger and its int value is converted to
        // float by value, not reinterpreted as float bits; ints above 2^24 in magnitude may lose
        // low digits.
        return _HandlerInteger.valueOf(values).intValue();
    }

    @Override
    public float parseFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public float max(float a, float b) {
        // Math.max returns NaN if either side is NaN.
        return Math.max(a, b);
    }

    @Override
    public float min(float a, float b) {
        return Math.min(a, b);
    }

    @Override
    public float abs(float value) {
        // abs(-0.0f) returns -0.0f since -0.0f < 0 is false.
        return value < 0 ? -value : value;
    }

    @Override
    public int compare(float a, float b) {
        // NaN compares as 0 against every value and 0.0f equals -0.0f, unlike Float.compare.
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    @Override
    public String toHexString(float value) {
        return Float.toHexString(value);
    }

    @Override
    public float addOne(float value) {
        return value + 1;
    }

    @Override
    public float add(float a, float b) {
        return a + b;
    }

    @Override
    public float subOne(float value) {
        return value - 1;
    }

    @Override
    public float sub(float a, float b) {
        return a - b;
    }

    @Override
    public float multiply(float a, float b) {
        return a * b;
    }

    @Override
    public float divide(float a, float b) {
        // Float division never throws: dividing by zero yields infinity or NaN.
        return a / b;
    }

    @Override
    public float negate(float a) {
        return -a;
    }

    @Override
    public float copySign(float magnitude, float sign) {
        return Math.copySign(magnitude, sign);
    }

    @Override
    public float fma(float a, float b, float c) {
        return Math.fma(a, b, c);
    }

    @Override
    public int exponent(float a) {
        // Returns the unbiased exponent, e.g. exponent(8.0f) is 3.
        return Math.getExponent(a);
    }

    @Override
    public float nextAfter(float start, float direction) {
        return Math.nextAfter(start, direction);
    }

    @Override
    public float nextDown(float a) {
        return Math.nextDown(a);
    }

    @Override
    public float nextUp(float a) {
        return Math.nextUp(a);
    }

    @Override
    public float round(float a) {
        // Math.round(float) returns an int that is widened back to float, so round(2.5f) is 3.0f
        // and round(-2.5f) is -2.0f; inputs beyond the int range saturate at its bounds.
        return Math.round(a);
    }

    @Override
    public float scalb(float a, int scaleFactor) {
        return Math.scalb(a, scaleFactor);
    }

    @Override
    public float signum(float a) {
        return Math.signum(a);
    }

    @Override
    public float ulp(float a) {
        return Math.ulp(a);
    }

}
