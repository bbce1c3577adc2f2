/*
 * Declares the double operations a service exposes: conversion from String, int and byte arrays,
 * comparison, arithmetic and the usual math functions. Only valueOf(String) returns a boxed
 * Double; the other conversions return primitives.
 */
package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IDoubleService` interface includes methods to work with double values,
 * providing functionality for parsing, comparison, and various mathematical operations.
 **/
public interface _L_IDoubleService extends _L_IService {
  Double valueOf(String value);

  double valueOf(int value);

  double valueOf(byte[] value);

  double parseDouble(String value);

  double max(double a, double b);

  double min(double a, double b);

  double abs(double a);

  /**
   * compare and exponent are the only methods here that return int.
   */
  int compare(double a, double b);

  /**
   * toHexString is the only method here that returns a String.
   */
  String toHexString(double value);

  double addOne(double a);

  double add(double a, double b);

  double subOne(double a);

  double sub(double a, double b);

  double multiply(double a, double b);

  double divide(double a, double b);

  double negate(double a);

  double acos(double a);

  double asin(double a);

  double atan(double a);

  double atan2(double a, double b);

  double cbrt(double a);

  double ceil(double a);

  double copySign(double a, double b);

  double cos(double a);

  double cosh(double a);

  double exp(double a);

  double expm1(double a);

  double floor(double a);

  /**
   * fma is the only method here that takes three doubles.
   */
  double fma(double a, double b, double c);

  double hypot(double a, double b);

  double log(double a);

  double log10(double a);

  double log1p(double a);

  double nextAfter(double a, double b);

  double nextDown(double a);

  double nextUp(double a);

  double pow(double a, double b);

  /**
   * random is the only method here with no parameters.
   */
  double random();

  double rint(double a);

  /**
   * round is the only method here that returns long rather than double.
   */
  long round(double a);

  double scalb(double a, int b);

  double signum(double a);

  double sin(double a);

  double sinh(double a);

  double tan(double a);

  double tanh(double a);

  double degrees(double a);

  double radians(double a);

  double ulp(double a);

  double sqrt(double a);

  int exponent(double a);
}
