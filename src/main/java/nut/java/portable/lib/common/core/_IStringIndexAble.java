package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_I;
import nut.java.portable.lib.common.lite.core._L_IStringIndexAble;

/**
 * 可按字符串索引的类型
 */
public interface _IStringIndexAble extends _L_IStringIndexAble, _I, _L_I {
}
