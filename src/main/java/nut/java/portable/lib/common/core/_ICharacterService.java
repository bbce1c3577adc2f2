package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_ICharacterService;

/**
 * 字符服务类型
 */
public interface _ICharacterService extends _IService, _L_ICharacterService {
}
