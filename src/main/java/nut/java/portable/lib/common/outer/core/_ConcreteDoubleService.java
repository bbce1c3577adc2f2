/*
 * Implements double parsing, arithmetic and math functions, mostly as direct delegations to
 * java.lang.Double and java.lang.Math. Parse failures are rethrown as NutNumberFormatException
 * carrying the "string" key, the input and the original exception as cause. The arithmetic methods
 * apply plain IEEE 754 operators, so overflow gives infinity and division by zero gives infinity
 * or NaN rather than throwing.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.core._IDoubleService;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerLong;
import nut.java.portable.lib.common.lite.lite.exception.NutNumberFormatException;

/**
 * 全局双精度浮点数服务类
 * Global double precision floating point number service class
 */
public class _ConcreteDoubleService extends _Object implements _IDoubleService {

    @Override
    public Double valueOf(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public double valueOf(int value) {
        // Every int is exactly representable as a double, so no precision is lost.
        return value;
    }

    @Override
    public double valueOf(byte[] values) {
        // The bytes become a long through _HandlerLong and that number is widened to double by
        // value, not by bit pattern; longs beyond 2^53 in magnitude may round.
        return _HandlerLong.valueOf(values);
    }

    @Override
    public double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw _HandlerException.newOptionInstance(NutNumberFormatException::new, "string", e, new Object[]{s});
        }
    }

    @Override
    public double max(double a, double b) {
        // Math.max returns NaN if either argument is NaN and treats 0.0 as greater than -0.0.
        return Math.max(a, b);
    }

    @Override
    public double min(double a, double b) {
        return Math.min(a, b);
    }

    @Override
    public double abs(double value) {
        // -0.0 < 0 is false, so abs(-0.0) returns -0.0, and NaN passes through unchanged.
        return value < 0 ? -value : value;
    }

    @Override
    public int compare(double a, double b) {
        // Unlike Double.compare, NaN compares as 0 against every value and 0.0 equals -0.0,
        // because all ordered comparisons with NaN are false.
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    @Override
    public String toHexString(double value) {
        return Double.toHexString(value);
    }

    @Override
    public double addOne(double value) {
        return value + 1;
    }

    @Override
    public double add(double a, double b) {
        return a + b;
    }

    @Override
    public double subOne(double value) {
        return value - 1;
    }

    @Override
    public double sub(double a, double b) {
        return a - b;
    }

    @Override
    public double multiply(double a, double b) {
        return a * b;
    }

    @Override
    public double divide(double a, double b) {
        // divide(1, 0) gives Infinity and divide(0, 0) gives NaN.
        return a / b;
    }

    @Override
    public double negate(double a) {
        return -a;
    }

    @Override
    public double acos(double a) {
        return Math.acos(a);
    }

    @Override
    public double asin(double a) {
        return Math.asin(a);
    }

    @Override
    public double atan(double a) {
        return Math.atan(a);
    }

    @Override
    public double atan2(double a, double b) {
        return Math.atan2(a, b);
    }

    @Override
    public double cbrt(double a) {
        return Math.cbrt(a);
    }

    @Override
    public double ceil(double a) {
        return Math.ceil(a);
    }

    @Override
    public double copySign(double magnitude, double sign) {
        return Math.copySign(magnitude, sign);
    }

    @Override
    public double cos(double a) {
        return Math.cos(a);
    }

    @Override
    public double cosh(double a) {
        return Math.cosh(a);
    }

    @Override
    public double exp(double a) {
        return Math.exp(a);
    }

    @Override
    public double expm1(double a) {
        return Math.expm1(a);
    }

    @Override
    public double floor(double a) {
        return Math.floor(a);
    }

    @Override
    public double fma(double a, double b, double c) {
        // The product and sum are rounded only once, which can differ from a * b + c.
        return Math.fma(a, b, c);
    }

    @Override
    public double hypot(double a, double b) {
        return Math.hypot(a, b);
    }

    @Override
    public double log(double a) {
        return Math.log(a);
    }

    @Override
    public double log10(double a) {
        return Math.log10(a);
    }

    @Override
    public double log1p(double a) {
        return Math.log1p(a);
    }

    @Override
    public double nextAfter(double start, double direction) {
        return Math.nextAfter(start, direction);
    }

    @Override
    public double nextDown(double a) {
        return Math.nextDown(a);
    }

    @Override
    public double nextUp(double a) {
        return Math.nextUp(a);
    }

    @Override
    public double pow(double a, double b) {
        return Math.pow(a, b);
    }

    @Override
    public double random() {
        // Returns a value in [0.0, 1.0).
        return Math.random();
    }

    @Override
    public double rint(double a) {
        return Math.rint(a);
    }

    @Override
    public long round(double a) {
        // Halves round toward positive infinity: round(2.5) is 3 and round(-2.5) is -2.
        return Math.round(a);
    }

    @Override
    public double scalb(double a, int scaleFactor) {
        // Multiplies by 2^scaleFactor: scalb(3.0, 2) is 12.0.
        return Math.scalb(a, scaleFactor);
    }

    @Override
    public double signum(double a) {
        return Math.signum(a);
    }

    @Override
    public double sin(double a) {
        return Math.sin(a);
    }

    @Override
    public double sinh(double a) {
        return Math.sinh(a);
    }

    @Override
    public double tan(double a) {
        return Math.tan(a);
    }

    @Override
    public double tanh(double a) {
        return Math.tanh(a);
    }

    @Override
    public double degrees(double a) {
        return Math.toDegrees(a);
    }

    @Override
    public double radians(double a) {
        return Math.toRadians(a);
    }

    @Override
    public double ulp(double a) {
        return Math.ulp(a);
    }

    @Override
    public double sqrt(double a) {
        return Math.sqrt(a);
    }

    @Override
    public int exponent(double a) {
        // Returns the unbiased binary exponent: exponent(8.0) is 3 and exponent(0.75) is -1.
        return Math.getExponent(a);
    }

}
