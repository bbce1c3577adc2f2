/*
 * Takes an int and returns nothing: lambdas implement perform, and accept forwards to it so
 * IntConsumer callers reach that code.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.IntConsumer;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IIntConsumer
    extends _IFunctional, IntConsumer {

    void perform(@AccessPoint int number);

    @Override
    default void accept(int value) {
        perform(value);
    }
}
