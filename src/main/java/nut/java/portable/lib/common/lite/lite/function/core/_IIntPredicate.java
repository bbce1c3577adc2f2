/*
 * IntPredicate tagged as _IFunctional; it adds no forwarding method, so lambdas implement test
 * itself.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.IntPredicate;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _IIntPredicate
    extends _IFunctional, IntPredicate {}
