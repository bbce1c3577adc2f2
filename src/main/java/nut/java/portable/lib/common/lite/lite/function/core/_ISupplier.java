/*
 * Supplies a T: lambdas implement doProcess, and get forwards to it for Supplier callers.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.Supplier;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _ISupplier<T>
    extends _IFunctional, Supplier<T> {

    @Override
    default T get() {
        return doProcess();
    }

    T doProcess();
}
