package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IRepo;

/**
 * 仓库的抽象接口定义
 */
public interface _IRepo extends _I, _L_IRepo {
}
