/*
 * Static float helpers in the same shape as the double handler but with a smaller set: unboxing
 * goes through _L_HandlerObject.requireNonNull before conversion. Parsing, arithmetic, comparison
 * and functions such as ulp, nextUp and exponent are forwarded to the shared _L_IFloatService
 * fetched on each call.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_IFloatService;
import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerFloat extends _L_Handler {
	
	/**
	 * Four bytes, the 32 bits of an IEEE 754 float.
	 */
	public static final int BYTES = 4;
	/**
	 * Float division by zero gives an infinity instead of throwing, so these are compile-time
	 * constants.
	 */
	public static final float NEGATIVE_INFINITY = (-1.0f / 0.0f);
	public static final float POSITIVE_INFINITY = (1.0f / 0.0f);
	
	protected _L_HandlerFloat() {
		super();
	}
	
	public static _L_IFloatService lService() {
		return instanceFactory().sharedInstance(_L_IFloatService.class);
	}
	
	/**
	 * Float to byte narrows through int first: 300.7f truncates to 300, and keeping the low eight
	 * bits gives 44.
	 */
	public static byte byteValue(Float value) {
		return _L_HandlerObject.requireNonNull(value).byteValue();
	}
	
	public static short shortValue(Float value) {
		return _L_HandlerObject.requireNonNull(value).shortValue();
	}
	
	public static int intValue(Float value) {
		return _L_HandlerObject.requireNonNull(value).intValue();
	}
	
	public static long longValue(Float value) {
		return _L_HandlerObject.requireNonNull(value).longValue();
	}
	
	public static float floatValue(Float value) {
		return _L_HandlerObject.requireNonNull(value).floatValue();
	}
	
	/**
	 * Widening to double is exact, but the float already carries its rounding: 0.1f reads back as
	 * about 0.10000000149.
	 */
	public static double doubleValue(Float value) {
		return _L_HandlerObject.requireNonNull(value).doubleValue();
	}
	
	public static Float valueOf(String s) {
		return lService().valueOf(s);
	}
	
	/**
	 * Returns a primitive float, while valueOf(String) returns a boxed Float.
	 */
	public static float valueOf(byte[] values) {
		return lService().valueOf(values);
	}
	
	public static float parseFloat(String s) {
		return lService().parseFloat(s);
	}
	
	public static float max(float a, float b) {
		return lService().max(a, b);
	}
	
	public static float min(float a, float b) {
		return lService().min(a, b);
	}
	
	public static float abs(float value) {
		return lService().abs(value);
	}
	
	public static int compare(float a, float b) {
		return lService().compare(a, b);
	}
	
	public static String toHexString(float value) {
		return lService().toHexString(value);
	}
	
	public static float addOne(float value) {
		return lService().addOne(value);
	}
	
	public static float add(float a, float b) {
		return lService().add(a, b);
	}
	
	public static float subOne(float value) {
		return lService().subOne(value);
	}
	
	public static float sub(float a, float b) {
		return lService().sub(a, b);
	}
	
	public static float multiply(float a, float b) {
		return lService().multiply(a, b);
	}
	
	public static float divide(float a, float b) {
		return lService().divide(a, b);
	}
	
	public static float negate(float a) {
		return lService().negate(a);
	}
	
	public static float copySign(float magnitude, float sign) {
		return lService().copySign(magnitude, sign);
	}
	
	public static float fma(float a, float b, float c) {
		return lService().fma(a, b, c);
	}
	
	/**
	 * exponent returns int even for float input.
	 */
	public static int exponent(float a) {
		return lService().exponent(a);
	}
	
	public static float nextAfter(float start, float direction) {
		return lService().nextAfter(start, direction);
	}
	
	public static float nextDown(float a) {
		return lService().nextDown(a);
	}
	
	public static float nextUp(float a) {
		return lService().nextUp(a);
	}
	
	/**
	 * Here round returns float, whereas the double handler's round returns long, so results are
	 * not interchangeable between the two.
	 */
	public static float round(float a) {
		return lService().round(a);
	}
	
	public static float scalb(float a, int scaleFactor) {
		return lService().scalb(a, scaleFactor);
	}
	
	public static float signum(float a) {
		return lService().signum(a);
	}
	
	public static float ulp(float a) {
		return lService().ulp(a);
	}
}
