package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_INotifyAble;

/**
 * 具有通知功能的类型
 */
public interface _INotifyAble extends _I, _L_INotifyAble {
}
