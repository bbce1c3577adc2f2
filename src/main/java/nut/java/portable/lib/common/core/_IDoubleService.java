package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IDoubleService;

/**
 * 64位浮点数服务类型
 */
public interface _IDoubleService extends _IService, _L_IDoubleService {
}
