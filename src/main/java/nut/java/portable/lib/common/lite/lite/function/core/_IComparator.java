/*
 * Comparator tagged as _IFunctional, so a lambda for it implements compare directly.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.Comparator;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _IComparator<T>
    extends _IFunctional, Comparator<T> {}
