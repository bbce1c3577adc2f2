package nut.java.portable.lib.common.lite.core;

import nut.java.portable.lib.common.lite.lite.core._L_L_IParkAble;

/**
 * The `_L_IParkAble` interface extends `_L_I` and `_L_L_IParkAble`,
 * providing an interface for objects that can be parked.
 **/
public interface _L_IParkAble extends _L_I, _L_L_IParkAble {
}
