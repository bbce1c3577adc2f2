/*
 * Subclass of _L_Helper with a protected constructor; it adds no members.
 */
package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.outer.core._L_Helper;

/**
 * 底层辅助类
 */
public class _Helper extends _L_Helper {
    protected _Helper(){
    }
}
