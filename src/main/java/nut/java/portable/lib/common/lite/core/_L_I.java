package nut.java.portable.lib.common.lite.core;

import nut.java.portable.lib.common.lite.lite.core._L_L_I;
import nut.java.portable.lib.common.lite.lite.lock.NutLock;

/**
 * The `_L_I` interface extends the `_L_L_I` interface and provides methods to access and obtain a `NutLock` object.
 **/
public interface _L_I extends _L_L_I {
  NutLock getLock();

  NutLock lock();

  /**
   * The instructions are varargs, so this overload also accepts none.
   */
  NutLock lock(NutLock._IInstruction... locks);
}
