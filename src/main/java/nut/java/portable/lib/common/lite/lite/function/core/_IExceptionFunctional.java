/*
 * Memberless parent of the throwing functional interfaces here, such as _IExceptionRunnable.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

import nut.java.portable.lib.common.lite.lite.core._L_L_I;

public interface _IExceptionFunctional
    extends _L_L_I {}
