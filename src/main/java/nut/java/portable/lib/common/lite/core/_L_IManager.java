package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IManager` interface extends `_L_I` and serves as a marker interface for classes that manage or coordinate certain tasks.
 **/
public interface _L_IManager extends _L_I {
}
