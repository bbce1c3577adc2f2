/*
 * LongPredicate tagged as _IFunctional; it adds no forwarding method, so lambdas implement test
 * itself.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.LongPredicate;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _ILongPredicate
    extends _IFunctional, LongPredicate {}
