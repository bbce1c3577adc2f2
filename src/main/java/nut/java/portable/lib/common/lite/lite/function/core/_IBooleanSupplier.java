/*
 * Supplies a boolean: lambdas implement doProcess, and the inherited getAsBoolean forwards to it
 * for BooleanSupplier callers.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.BooleanSupplier;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _IBooleanSupplier
    extends _IFunctional, BooleanSupplier {

    @Override
    default boolean getAsBoolean() {
        return doProcess();
    }

    boolean doProcess();
}
