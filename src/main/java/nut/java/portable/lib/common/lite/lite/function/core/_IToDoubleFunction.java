package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.ToDoubleFunction;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IToDoubleFunction<T>
    extends _IFunctional, ToDoubleFunction<T> {

    double exec(@AccessPoint T o);

    @Override
    default double applyAsDouble(T value) {
        return exec(value);
    }
}
