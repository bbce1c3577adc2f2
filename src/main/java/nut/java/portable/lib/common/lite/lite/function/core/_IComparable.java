/*
 * Comparable tagged as _IFunctional, so a lambda for it implements compareTo directly.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

@FunctionalInterface
public interface _IComparable<T>
    extends _IFunctional, Comparable<T> {}
