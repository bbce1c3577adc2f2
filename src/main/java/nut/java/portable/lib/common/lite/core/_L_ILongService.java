package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_ILongService` interface includes methods to work with long values,
 * providing functionality to parse strings and byte arrays into long,
 * perform bitwise operations, and perform various arithmetic operations.
 **/
public interface _L_ILongService extends _L_IService {
  Long valueOf(String value);

  Long valueOf(String value, int radix);

  /**
   * valueOf(int) returns a boxed Long, while valueOf(byte[]) returns a primitive long.
   */
  Long valueOf(int value);

  long valueOf(byte[] value);

  long parseLong(String value);

  long parseLong(String value, int radix);

  long shiftLeft(long a, int b);

  long shiftRight(long a, int b);

  long shiftSignedRight(long a, int b);

  long max(long a, long b);

  long min(long a, long b);

  long abs(long a);

  int compare(long a, long b);

  String toHexString(long a);

  int numberOfLeadingZeros(long a);

  int numberOfTrailingZeros(long a);

  long highestOneBit(long a);

  /**
   * bitCount returns long here, while the int service returns int.
   */
  long bitCount(long a);

  long lowestOneBit(long a);

  long addOne(long a);

  long add(long a, long b);

  long subOne(long a);

  long sub(long a, long b);

  long multiply(long a, long b);

  long divide(long a, long b);

  long negate(long a);

  /**
   * floorDiv and floorMod each come with both an int and a long divisor.
   */
  long floorDiv(long a, int b);

  long floorDiv(long a, long b);

  long floorMod(long a, int b);

  long floorMod(long a, long b);
}
