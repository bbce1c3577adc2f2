package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IIntegerService` interface provides methods for working with 32-bit integer
 * (int type in Java) values. It provides functionality to convert strings and byte arrays
 * to integer values, compare integers, and perform arithmetic operations.
 **/
public interface _L_IIntegerService extends _L_IService {
  Integer valueOf(String value);

  Integer valueOf(String value, int radix);

  /**
   * valueOf also accepts double and long, both wider than int, so not every input fits the result.
   */
  Integer valueOf(double value);

  Integer valueOf(byte[] value);

  Integer valueOf(long value);

  int parseInteger(String value);

  int parseInteger(String value, int radix);

  int shiftLeft(int a, int b);

  int shiftRight(int a, int b);

  /**
   * shiftRight and shiftSignedRight are separate methods, so choose by name wherever the sign bit
   * matters.
   */
  int shiftSignedRight(int a, int b);

  int max(int a, int b);

  int min(int a, int b);

  int compare(int a, int b);

  int numberOfLeadingZeros(int a);

  int numberOfTrailingZeros(int a);

  String toHexString(int a);

  int highestOneBit(int a);

  int bitCount(int a);

  int lowestOneBit(int a);

  int addOne(int a);

  int add(int a, int b);

  int subOne(int a);

  int sub(int a, int b);

  int multiply(int a, int b);

  int divide(int a, int b);

  int negate(int a);

  /**
   * floorDiv and floorMod are kept as separate operations from divide; one does not stand in for
   * the other.
   */
  int floorDiv(int a, int b);

  int floorMod(int a, int b);
}
