/*
 * Maps a T to an A through execWithException, which may throw any checked Exception; it is not a
 * Function.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

@API
@FunctionalInterface
public interface _IExceptionFunction<T, A>
    extends _IExceptionFunctional {

    A execWithException(@AccessPoint T o)
        throws Exception;
}
