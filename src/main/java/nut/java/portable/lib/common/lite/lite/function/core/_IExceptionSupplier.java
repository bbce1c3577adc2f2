/*
 * Produces a T through doProcessWithException, which may throw any checked Exception.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _IExceptionSupplier<T>
    extends _IExceptionFunctional {

    T doProcessWithException()
        throws Exception;

}
