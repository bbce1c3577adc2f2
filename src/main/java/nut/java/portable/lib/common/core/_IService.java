/*
 * Common base for the typed service interfaces here, joining _I with _L_IService.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IService;

public interface _IService extends _I, _L_IService {
}
