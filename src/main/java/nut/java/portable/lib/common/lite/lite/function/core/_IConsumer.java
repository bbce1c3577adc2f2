/*
 * Consumes a T: lambdas implement perform, and accept forwards to it so it fits wherever a
 * Consumer is expected.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.Consumer;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IConsumer<T>
    extends _IFunctional, Consumer<T> {

    void perform(@AccessPoint T it);

    @Override
    default void accept(T t) {
        perform(t);
    }
}
