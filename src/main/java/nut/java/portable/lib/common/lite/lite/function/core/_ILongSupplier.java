/*
 * Supplies a long: lambdas implement doProcess, and getAsLong forwards to it for LongSupplier
 * callers.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.LongSupplier;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _ILongSupplier
    extends _IFunctional, LongSupplier {

    @Override
    default long getAsLong() {
        return doProcess();
    }

    long doProcess();
}
