package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IObjectService;

/**
 * 对象服务类型
 */
public interface _IObjectService extends _IService, _L_IObjectService {
}
