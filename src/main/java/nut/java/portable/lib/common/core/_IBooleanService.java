package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IBooleanService;

/**
 * 逻辑值服务类型
 */
public interface _IBooleanService extends _IService, _L_IBooleanService {
}
