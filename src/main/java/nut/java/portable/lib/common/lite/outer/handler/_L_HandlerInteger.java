/*
 * Static int helpers: boxed constants, null-checked unboxing, and two pieces of logic kept local,
 * abs and index normalisation with its exception. Parsing, conversion, shifts, bit counts and
 * arithmetic are forwarded to the shared _L_IIntegerService fetched on each call. computeIndex
 * builds its failure through newIndexOutOfBoundsException, which goes through the inherited
 * exceptionFactory().
 */
package nut.java.portable.lib.common.lite.outer.handler;

import nut.java.portable.lib.common.lite.core._L_IIntegerService;
import nut.java.portable.lib.common.lite.lite.exception.NutIndexOutOfBoundsException;
import nut.java.portable.reflect.common.API;

@API
public class _L_HandlerInteger extends _L_Handler {
	
	/**
	 * Two's-complement bounds: 0x80000000 is -2147483648 and 0x7fffffff is 2147483647.
	 */
	public static final int MIN_VALUE = 0x80000000;
	public static final int MAX_VALUE = 0x7fffffff;
	public static final int BYTES = 4;
	/**
	 * These are autoboxed through Integer.valueOf, so ZERO to HUNDRED come from the JDK cache that
	 * always covers -128 to 127. THOUSAND and larger may be fresh objects, so compare these with
	 * equals, not ==.
	 */
	public static final Integer ZERO = 0;
	public static final Integer ONE = 1;
	public static final Integer TWO = 2;
	public static final Integer EIGHT = 8;
	public static final Integer TEN = 10;
	public static final Integer SIXTEEN = 16;
	public static final Integer HUNDRED = 100;
	public static final Integer THOUSAND = 1000;
	/**
	 * Computed by unboxing and multiplying: 1000 * 1000 is 1,000,000 and 1000^3 is 1,000,000,000,
	 * below MAX_VALUE, so there is no overflow.
	 */
	public static final Integer MILLION = THOUSAND * THOUSAND;
	public static final Integer BILLION = THOUSAND * THOUSAND * THOUSAND;
	
	protected _L_HandlerInteger() {
		super();
	}
	
	public static _L_IIntegerService lService() {
		return instanceFactory().sharedInstance(_L_IIntegerService.class);
	}
	
	public static byte byteValue(Integer value) {
		return _L_HandlerObject.requireNonNull(value).byteValue();
	}
	
	public static short shortValue(Integer value) {
		return _L_HandlerObject.requireNonNull(value).shortValue();
	}
	
	public static int intValue(Integer value) {
		return _L_HandlerObject.requireNonNull(value).intValue();
	}
	
	public static long longValue(Integer value) {
		return _L_HandlerObject.requireNonNull(value).longValue();
	}
	
	public static float floatValue(Integer value) {
		return _L_HandlerObject.requireNonNull(value).floatValue();
	}
	
	public static double doubleValue(Integer value) {
		return _L_HandlerObject.requireNonNull(value).doubleValue();
	}
	
	/**
	 * Computed here without the service; negating MIN_VALUE wraps, so abs(MIN_VALUE) returns
	 * MIN_VALUE, which is still negative.
	 */
	public static int abs(int value) {
		return value < 0 ? -value : value;
	}
	
	/**
	 * Builds the exception but does not throw it; the option is null for an exclusive size and
	 * "short" otherwise, with index and size passed as arguments.
	 */
	public static NutIndexOutOfBoundsException newIndexOutOfBoundsException(int index, boolean sizeExclusive, int size) {
		return exceptionFactory().newOptionInstance(NutIndexOutOfBoundsException::new, sizeExclusive ? null : "short", index, size);
	}
	
	/**
	 * A negative index counts from the end by adding size, so with size 5, -1 becomes 4. With
	 * sizeExclusive true the valid range is 0 to size - 1. With false, size itself is also
	 * accepted, so index 5 on size 5 returns 5.
	 */
	public static int computeIndex(int index, boolean sizeExclusive, int size) {
		if (index < 0) index = size + index;
		// The exception reports the adjusted index: -6 on size 5 becomes -1 and fails, and -1 is
		// what is reported.
		if (index < 0 || index > size || (sizeExclusive && index == size)) throw newIndexOutOfBoundsException(index, sizeExclusive, size);
		return index;
	}
	
	public static Integer valueOf(String s) {
		return lService().valueOf(s);
	}
	
	public static Integer valueOf(String s, int radix) {
		return lService().valueOf(s, radix);
	}
	
	/**
	 * Conversions from double, long and byte arrays are decided by the service, including any
	 * out-of-range handling.
	 */
	public static Integer valueOf(double value) {
		return lService().valueOf(value);
	}
	
	public static Integer valueOf(byte[] values) {
		return lService().valueOf(values);
	}
	
	public static Integer valueOf(long value) {
		return lService().valueOf(value);
	}
	
	public static int parseInteger(String s) {
		return lService().parseInteger(s);
	}
	
	public static int parseInteger(String s, int radix) {
		return lService().parseInteger(s, radix);
	}
	
	public static int shiftLeft(int data, int count) {
		return lService().shiftLeft(data, count);
	}
	
	public static int shiftRight(int data, int count) {
		return lService().shiftRight(data, count);
	}
	
	public static int shiftSignedRight(int data, int count) {
		return lService().shiftSignedRight(data, count);
	}
	
	public static int max(int a, int b) {
		return lService().max(a, b);
	}
	
	public static int min(int a, int b) {
		return lService().min(a, b);
	}
	
	public static int compare(int a, int b) {
		return lService().compare(a, b);
	}
	
	public static int numberOfLeadingZeros(int value) {
		return lService().numberOfLeadingZeros(value);
	}
	
	public static int numberOfTrailingZeros(int value) {
		return lService().numberOfTrailingZeros(value);
	}
	
	public static String toHexString(int value) {
		return lService().toHexString(value);
	}
	
	
	public static int highestOneBit(int value) {
		return lService().highestOneBit(value);
	}
	
	public static int bitCount(int value) {
		return lService().bitCount(value);
	}
	
	public static int lowestOneBit(int value) {
		return lService().lowestOneBit(value);
	}
	
	public static int addOne(int value) {
		return lService().addOne(value);
	}
	
	public static int add(int a, int b) {
		return lService().add(a, b);
	}
	
	public static int subOne(int value) {
		return lService().subOne(value);
	}
	
	public static int sub(int a, int b) {
		return lService().sub(a, b);
	}
	
	public static int multiply(int a, int b) {
		return lService().multiply(a, b);
	}
	
	public static int divide(int a, int b) {
		return lService().divide(a, b);
	}
	
	public static int negate(int a) {
		return lService().negate(a);
	}
	
	public static int floorDiv(int a, int b) {
		return lService().floorDiv(a, b);
	}
	
	public static int floorMod(int a, int b) {
		return lService().floorMod(a, b);
	}
}
