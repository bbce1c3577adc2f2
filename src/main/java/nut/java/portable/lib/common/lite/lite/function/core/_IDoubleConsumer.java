/*
 * Takes a double and returns nothing: lambdas implement perform, and accept forwards to it so
 * standard DoubleConsumer callers reach that code.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.DoubleConsumer;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IDoubleConsumer
    extends _IFunctional, DoubleConsumer {

    void perform(@AccessPoint double number);

    @Override
    default void accept(double value) {
        perform(value);
    }
}
