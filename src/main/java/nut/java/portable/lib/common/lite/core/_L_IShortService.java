package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IShortService` interface includes methods to work with short values,
 * performing operations like parsing, comparison, and arithmetic.
 **/
public interface _L_IShortService extends _L_IService {
  Short valueOf(String value);

  Short valueOf(String value, int radix);

  /**
   * valueOf(byte[]) returns a primitive short, while the string forms return a boxed Short.
   */
  short valueOf(byte[] value);

  short parseShort(String value);

  short parseShort(String value, int radix);

  short max(short a, short b);

  short min(short a, short b);

  short abs(short a);

  int compare(short a, short b);

  /**
   * Arithmetic returns short, so a result outside -32768 to 32767 cannot be returned unchanged.
   */
  short addOne(short a);

  short add(short a, short b);

  short subOne(short a);

  short sub(short a, short b);

  short multiply(short a, short b);

  short divide(short a, short b);

  short negate(short a);
}
