package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IParkAble;

/**
 * 申报停止的能力
 */
public interface _IParkAble extends _I, _L_IParkAble {
}
