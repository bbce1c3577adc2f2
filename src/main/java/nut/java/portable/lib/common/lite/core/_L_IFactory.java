package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IFactory` interface extends `_L_I` and serves as a marker interface for factories.
 **/
public interface _L_IFactory extends _L_I {
}
