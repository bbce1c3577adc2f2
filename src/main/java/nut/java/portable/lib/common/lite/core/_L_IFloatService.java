package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IFloatService` interface provides methods for working with 32-bit floating-point
 * (float type in Java) values. It includes parsing operations to convert strings or
 * byte arrays to floats. Additionally, it supports comparison operations and mathematical functions
 * such as finding the maximum/minimum of two values, taking the absolute value,
 * and basic arithmetic.
 **/
public interface _L_IFloatService extends _L_IService {
  Float valueOf(String value);

  /**
   * valueOf(byte[]) returns a primitive float, while valueOf(String) returns a boxed Float.
   */
  float valueOf(byte[] value);

  float parseFloat(String value);

  float max(float a, float b);

  float min(float a, float b);

  float abs(float a);

  int compare(float a, float b);

  String toHexString(float value);

  float addOne(float a);

  float add(float a, float b);

  float subOne(float a);

  float sub(float a, float b);

  float multiply(float a, float b);

  float divide(float a, float b);

  float negate(float a);

  float copySign(float a, float b);

  float fma(float a, float b, float c);

  /**
   * exponent returns an int, unlike the float results around it.
   */
  int exponent(float a);

  float nextAfter(float a, float b);

  float nextDown(float a);

  float nextUp(float a);

  /**
   * round returns a float here, unlike the long returned by the double service.
   */
  float round(float a);

  float scalb(float a, int b);

  float signum(float a);

  float ulp(float a);
}
