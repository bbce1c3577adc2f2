package nut.java.portable.lib.common.garbage.core;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.lite.garbage._L_IGarbageCollector;

/**
 * 垃圾回收器接口
 */
public interface _IGarbageCollector extends _I, _L_IGarbageCollector {
}
