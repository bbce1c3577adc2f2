package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IByteService` interface includes methods to work with byte values,
 * performing operations like parsing, comparison, and arithmetic.
 **/
public interface _L_IByteService extends _L_IService {
  Byte valueOf(String value);

  Byte valueOf(String value, int radix);

  byte parseByte(String value);

  byte parseByte(String value, int radix);

  byte max(byte a, byte b);

  byte min(byte a, byte b);

  byte abs(byte a);

  int compare(byte a, byte b);

  /**
   * Arithmetic returns byte, so a result outside -128 to 127 cannot be returned unchanged.
   */
  byte addOne(byte a);

  byte add(byte a, byte b);

  byte subOne(byte a);

  byte sub(byte a, byte b);

  byte multiply(byte a, byte b);

  byte divide(byte a, byte b);

  byte negate(byte a);
}
