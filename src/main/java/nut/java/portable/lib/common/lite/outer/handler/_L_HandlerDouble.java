/*
 * Static double helpers and math functions: the unboxing methods pass the Double through
 * _L_HandlerObject.requireNonNull and then convert. Parsing, arithmetic, comparison, rounding,
 * trigonometric, exponential and ulp functions are forwarded one-to-one to the _L_IDoubleService
 * that lService() fetches from the shared instance factory on each call. Results, special-value
 * handling and precision of the forwarded calls are therefore those of the service.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_IDoubleService;
import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerDouble extends _L_Handler {
	
	/**
	 * Eight bytes, the 64 bits of an IEEE 754 double.
	 */
	public static final int BYTES = 8;
	/**
	 * Both literals carry more digits than a double holds; the compiler rounds each to the nearest
	 * double, so the extra digits change nothing.
	 */
	public static final double PI = 3.1415926535897932384626433832795;
	public static final double E = 2.71828182845904523536028747135266249775724709369995;
	/**
	 * Floating-point division by zero yields an infinity rather than throwing, so these constant
	 * expressions give negative and positive infinity at compile time.
	 */
	public static final double NEGATIVE_INFINITY = (-1.0d / 0.0);
	public static final double POSITIVE_INFINITY = (1.0d / 0.0);
	
	protected _L_HandlerDouble() {
		super();
	}
	
	public static _L_IDoubleService lService() {
		return instanceFactory().sharedInstance(_L_IDoubleService.class);
	}
	
	/**
	 * Narrowing first truncates toward zero to int and then keeps the low eight bits, so 300.7
	 * becomes 300 and then 44.
	 */
	public static byte byteValue(Double value) {
		return _L_HandlerObject.requireNonNull(value).byteValue();
	}
	
	public static short shortValue(Double value) {
		return _L_HandlerObject.requireNonNull(value).shortValue();
	}
	
	/**
	 * Conversion truncates toward zero: -2.9 gives -2, NaN gives 0, and values past the int range
	 * clamp to its bounds.
	 */
	public static int intValue(Double value) {
		return _L_HandlerObject.requireNonNull(value).intValue();
	}
	
	public static long longValue(Double value) {
		return _L_HandlerObject.requireNonNull(value).longValue();
	}
	
	public static float floatValue(Double value) {
		return _L_HandlerObject.requireNonNull(value).floatValue();
	}
	
	public static double doubleValue(Double value) {
		return _L_HandlerObject.requireNonNull(value).doubleValue();
	}
	
	public static Double valueOf(String s) {
		return lService().valueOf(s);
	}
	
	/**
	 * Unlike valueOf(String), which returns a boxed Double, this and the byte-array form return a
	 * primitive double.
	 */
	public static double valueOf(int value) {
		return lService().valueOf(value);
	}
	
	public static double valueOf(byte[] values) {
		return lService().valueOf(values);
	}
	
	public static double parseDouble(String s) {
		return lService().parseDouble(s);
	}
	
	public static double max(double a, double b) {
		return lService().max(a, b);
	}
	
	public static double min(double a, double b) {
		return lService().min(a, b);
	}
	
	public static double abs(double value) {
		return lService().abs(value);
	}
	
	public static int compare(double a, double b) {
		return lService().compare(a, b);
	}
	
	public static String toHexString(double value) {
		return lService().toHexString(value);
	}
	
	/**
	 * addOne and subOne are single-operand steps; like add and sub, they are resolved by the
	 * service rather than by an operator here.
	 */
	public static double addOne(double value) {
		return lService().addOne(value);
	}
	
	public static double add(double a, double b) {
		return lService().add(a, b);
	}
	
	public static double subOne(double value) {
		return lService().subOne(value);
	}
	
	public static double sub(double a, double b) {
		return lService().sub(a, b);
	}
	
	public static double multiply(double a, double b) {
		return lService().multiply(a, b);
	}
	
	public static double divide(double a, double b) {
		return lService().divide(a, b);
	}
	
	public static double negate(double a) {
		return lService().negate(a);
	}
	
	public static double acos(double a) {
		return lService().acos(a);
	}
	
	public static double asin(double a) {
		return lService().asin(a);
	}
	
	public static double atan(double a) {
		return lService().atan(a);
	}
	
	public static double atan2(double a, double b) {
		return lService().atan2(a, b);
	}
	
	public static double cbrt(double a) {
		return lService().cbrt(a);
	}
	
	public static double ceil(double a) {
		return lService().ceil(a);
	}
	
	public static double copySign(double magnitude, double sign) {
		return lService().copySign(magnitude, sign);
	}
	
	public static double cos(double a) {
		return lService().cos(a);
	}
	
	public static double cosh(double a) {
		return lService().cosh(a);
	}
	
	public static double exp(double a) {
		return lService().exp(a);
	}
	
	public static double expm1(double a) {
		return lService().expm1(a);
	}
	
	public static double floor(double a) {
		return lService().floor(a);
	}
	
	public static double fma(double a, double b, double c) {
		return lService().fma(a, b, c);
	}
	
	public static double hypot(double a, double b) {
		return lService().hypot(a, b);
	}
	
	public static double log(double a) {
		return lService().log(a);
	}
	
	public static double log10(double a) {
		return lService().log10(a);
	}
	
	public static double log1p(double a) {
		return lService().log1p(a);
	}
	
	public static double nextAfter(double start, double direction) {
		return lService().nextAfter(start, direction);
	}
	
	public static double nextDown(double a) {
		return lService().nextDown(a);
	}
	
	public static double nextUp(double a) {
		return lService().nextUp(a);
	}
	
	public static double pow(double a, double b) {
		return lService().pow(a, b);
	}
	
	/**
	 * random takes no input; its range and source come from the service.
	 */
	public static double random() {
		return lService().random();
	}
	
	public static double rint(double a) {
		return lService().rint(a);
	}
	
	/**
	 * round is the only rounding method here that returns long, while ceil, floor and rint return
	 * double.
	 */
	public static long round(double a) {
		return lService().round(a);
	}
	
	public static double scalb(double a, int scaleFactor) {
		return lService().scalb(a, scaleFactor);
	}
	
	public static double signum(double a) {
		return lService().signum(a);
	}
	
	public static double sin(double a) {
		return lService().sin(a);
	}
	
	public static double sinh(double a) {
		return lService().sinh(a);
	}
	
	public static double tan(double a) {
		return lService().tan(a);
	}
	
	public static double tanh(double a) {
		return lService().tanh(a);
	}
	
	public static double degrees(double a) {
		return lService().degrees(a);
	}
	
	public static double radians(double a) {
		return lService().radians(a);
	}
	
	public static double ulp(double a) {
		return lService().ulp(a);
	}
	
	public static double sqrt(double a) {
		return lService().sqrt(a);
	}
	
	/**
	 * exponent returns int, whereas round returns long and the other math functions return double.
	 */
	public static int exponent(double a) {
		return lService().exponent(a);
	}
}
