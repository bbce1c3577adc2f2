package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IFloatService;

/**
 * 32位浮点数服务类型
 */
public interface _IFloatService extends _IService, _L_IFloatService {
}
