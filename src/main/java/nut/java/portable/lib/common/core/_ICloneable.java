package nut.java.portable.lib.common.core;

/**
 * 可复制接口
 */
public interface _ICloneable extends _ISerializable {
}
