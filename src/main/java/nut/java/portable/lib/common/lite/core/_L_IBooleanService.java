package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IBooleanService` interface includes methods to work with boolean values,
 * providing functionality to obtain a boolean value from various input types
 * and perform boolean comparisons.
 **/
public interface _L_IBooleanService extends _L_IService {
  /**
   * valueOf returns a boxed Boolean, while parseBoolean returns a primitive.
   */
  Boolean valueOf(String value);

  Boolean valueOf(byte[] value);

  boolean parseBoolean(String value);

  int compare(boolean a, boolean b);
}
