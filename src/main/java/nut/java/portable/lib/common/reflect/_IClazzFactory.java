package nut.java.portable.lib.common.reflect;

import nut.java.portable.lib.common.core._IFactory;
import nut.java.portable.lib.common.lite.reflect._L_IClazzFactory;

/**
 * Joins _IFactory and _L_IClazzFactory into one type without adding members.
 */
public interface _IClazzFactory extends _IFactory, _L_IClazzFactory {

}
