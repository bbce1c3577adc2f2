/*
 * Supplies an int: lambdas implement doProcess, and getAsInt forwards to it for IntSupplier
 * callers.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.IntSupplier;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _IIntSupplier
    extends _IFunctional, IntSupplier {

    @Override
    default int getAsInt() {
        return doProcess();
    }

    int doProcess();
}
