package nut.java.portable.lib.common.lite.core;

import nut.java.portable.lib.common.lite.lite.core._L_L_INotifyAble;

/**
 * The `_L_INotifyAble` interface extends `_L_I` and `_L_L_INotifyAble`, adding the ability to notify waiting threads.
 **/
public interface _L_INotifyAble extends _L_I, _L_L_INotifyAble {
}
