package nut.java.portable.lib.common.core;

import nut.java.portable.lib.common.lite.core._L_IFactory;

/**
 * 具有工厂方法的泛型公共方法接口
 */
public interface _IFactory extends _I, _L_IFactory {
}
