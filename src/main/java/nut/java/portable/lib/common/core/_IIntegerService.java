package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IIntegerService;

/**
 * 32位整数服务类型
 */
public interface _IIntegerService extends _IService, _L_IIntegerService {
}
