/*
 * Read-only accessors for the fields of one stack frame, matching those of the platform
 * StackTraceElement.
 */
package nut.java.portable.lib.common.lite.util.trace;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.reflect.common.API;

/**
 * One frame of a stack trace.
 *
 * @see StackTraceElement
 */
@API
public interface _L_INutStackTraceElement extends _L_I {
    String fileName();

    int lineNumber();

    String moduleName();

    String moduleVersion();

    String classLoaderName();

    String className();

    String methodName();

    boolean isNativeMethod();
}
