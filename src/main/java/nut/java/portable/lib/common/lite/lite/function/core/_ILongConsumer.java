/*
 * Takes a long and returns nothing: lambdas implement perform, and accept forwards to it so
 * LongConsumer callers reach that code.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.LongConsumer;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _ILongConsumer
    extends _IFunctional, LongConsumer {

    void perform(@AccessPoint long number);

    @Override
    default void accept(long value) {
        perform(value);
    }
}
