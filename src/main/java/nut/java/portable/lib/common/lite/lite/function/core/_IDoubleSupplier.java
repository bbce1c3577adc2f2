/*
 * Supplies a double: lambdas implement doProcess, and getAsDouble forwards to it, letting the same
 * object serve as a DoubleSupplier.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.DoubleSupplier;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _IDoubleSupplier
    extends _IFunctional, DoubleSupplier {

    @Override
    default double getAsDouble() {
        return doProcess();
    }

    double doProcess();
}
