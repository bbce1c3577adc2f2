/*
 * Static byte helpers in the same shape as the other handlers: the unboxing methods run the Byte
 * through _L_HandlerObject.requireNonNull and then widen it. Parsing, min/max, comparison and
 * arithmetic are forwarded to the shared _L_IByteService, so range checks and overflow rules for
 * those calls are the service's.
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_IByteService;

public class _L_HandlerByte extends _L_Handler {
	
	/**
	 * The full signed byte range, -2^7 to 2^7 - 1.
	 */
	public static final byte MIN_VALUE = -128;
	public static final byte MAX_VALUE = 127;
	/**
	 * One byte, eight bits, per value.
	 */
	public static final int BYTES = 1;
	
	protected _L_HandlerByte() {
		super();
	}
	
	public static _L_IByteService lService() {
		return instanceFactory().sharedInstance(_L_IByteService.class);
	}
	
	public static byte byteValue(Byte value) {
		return _L_HandlerObject.requireNonNull(value).byteValue();
	}
	
	/**
	 * Widening from byte is exact for every value, so shortValue of -128 is -128 and doubleValue
	 * is -128.0.
	 */
	public static short shortValue(Byte value) {
		return _L_HandlerObject.requireNonNull(value).shortValue();
	}
	
	public static int intValue(Byte value) {
		return _L_HandlerObject.requireNonNull(value).intValue();
	}
	
	public static long longValue(Byte value) {
		return _L_HandlerObject.requireNonNull(value).longValue();
	}
	
	public static float floatValue(Byte value) {
		return _L_HandlerObject.requireNonNull(value).floatValue();
	}
	
	public static double doubleValue(Byte value) {
		return _L_HandlerObject.requireNonNull(value).doubleValue();
	}
	
	public static Byte valueOf(String s) {
		return lService().valueOf(s);
	}
	
	public static Byte valueOf(String s, int radix) {
		return lService().valueOf(s, radix);
	}
	
	public static byte parseByte(String s) {
		return lService().parseByte(s);
	}
	
	public static byte parseByte(String s, int radix) {
		return lService().parseByte(s, radix);
	}
	
	public static byte max(byte a, byte b) {
		return lService().max(a, b);
	}
	
	public static byte min(byte a, byte b) {
		return lService().min(a, b);
	}
	
	public static byte abs(byte value) {
		return lService().abs(value);
	}
	
	public static int compare(byte a, byte b) {
		return lService().compare(a, b);
	}
	
	/**
	 * The single-value steps and the two-operand arithmetic take and return byte; what happens
	 * past MAX_VALUE or on a zero divisor is decided by the service.
	 */
	public static byte addOne(byte value) {
		return lService().addOne(value);
	}
	
	public static byte add(byte a, byte b) {
		return lService().add(a, b);
	}
	
	public static byte subOne(byte value) {
		return lService().subOne(value);
	}
	
	public static byte sub(byte a, byte b) {
		return lService().sub(a, b);
	}
	
	public static byte multiply(byte a, byte b) {
		return lService().multiply(a, b);
	}
	
	public static byte divide(byte a, byte b) {
		return lService().divide(a, b);
	}
	
	public static byte negate(byte a) {
		return lService().negate(a);
	}
}
