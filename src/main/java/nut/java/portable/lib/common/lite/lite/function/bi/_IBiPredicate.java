package nut.java.portable.lib.common.lite.lite.function.bi;

import java.util.function.BiPredicate;

import nut.java.portable.lib.common.lite.lite.function.core._IFunctional;
import nut.java.portable.reflect.common.API;

/**
 * {@code _IBiPredicate} is a functional interface that represents a predicate (boolean-valued function)
 * accepting two arguments. Similar to {@link BiPredicate}, but part of the portable API.
 *
 * @param <T> the first argument type
 * @param <A> the second argument type
 *
 * @see java.util.function.BiPredicate
 **/
@API
@FunctionalInterface
public interface _IBiPredicate<T, A> extends _IFunctional, BiPredicate<T, A> {
}
