/*
 * Joins _I's clazz-based locking with the _L_IManager contract and declares nothing new.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IManager;

public interface _IManager extends _I, _L_IManager {
}
