package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IShortService;

/**
 * 16位整数服务类型
 */
public interface _IShortService extends _IService, _L_IShortService {
}
