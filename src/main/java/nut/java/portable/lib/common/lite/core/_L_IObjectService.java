package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IObjectService` interface includes methods to work with various objects,
 * providing functionality to generate hash codes, format objects into strings,
 * and perform equality checks based on class or identity.
 **/
public interface _L_IObjectService extends _L_IService {
  int hash(Object... objects);

  /**
   * Unlike hash, this takes a starting result, so a caller can continue from an earlier hash.
   */
  int hashResult(int initialResult, Object... objects);

  String toPrettyString(Object object);

  String toString(Object object);

  int identityHashCode(Object object);

  /**
   * Identity and class based checks are kept apart from ordinary equals.
   */
  boolean identityEquals(Object a, Object b);

  boolean classEquals(Object a, Object b);

  int classHashCode(Object object);
}
