package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_ISerializable;

/**
 * 序列化接口
 */
public interface _ISerializable extends _I, _L_ISerializable {
}
