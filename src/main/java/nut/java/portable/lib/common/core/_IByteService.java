package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IByteService;

/**
 * 8位整数服务类型
 */
public interface _IByteService extends _IService, _L_IByteService {
}
