package nut.java.portable.lib.common.lite.core;

import nut.java.portable.lib.common.lite.lite.core._L_L_IExceptionFactory;

/**
 * The `_L_IExceptionFactory` interface combines `_L_L_IExceptionFactory` with `_L_IFactory`.
 **/
public interface _L_IExceptionFactory extends _L_L_IExceptionFactory, _L_IFactory {
}
