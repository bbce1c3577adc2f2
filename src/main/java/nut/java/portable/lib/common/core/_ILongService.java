package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_ILongService;

/**
 * 64位整数服务类型
 */
public interface _ILongService extends _IService, _L_ILongService {
}
