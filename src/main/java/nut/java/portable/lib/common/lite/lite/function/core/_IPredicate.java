/*
 * Predicate tagged as _IFunctional, so lambdas for it implement test directly.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.Predicate;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _IPredicate<T>
    extends _IFunctional, Predicate<T> {}
