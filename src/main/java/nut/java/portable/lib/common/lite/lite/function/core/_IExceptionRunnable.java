/*
 * Runs an action with no input or result that may throw checked exceptions.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import nut.java.portable.reflect.common.API;

@API
@FunctionalInterface
public interface _IExceptionRunnable
    extends _IExceptionFunctional {

    void runWithException()
        throws Exception;
}
