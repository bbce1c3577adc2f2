/*
 * Maps a T to an A: lambdas implement exec, and apply forwards to it so the object works as a
 * java.util.function.Function.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.Function;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IFunction<T, A>
    extends _IFunctional, Function<T, A> {

    A exec(@AccessPoint T o);

    @Override
    default A apply(T t) {
        return exec(t);
    }
}
