/*
 * Maps a T to a T through exec, so the object serves as both an _IFunction and a UnaryOperator.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import java.util.function.UnaryOperator;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _IUnaryOperator<T>
    extends _IFunction<T, T>, UnaryOperator<T> {}
