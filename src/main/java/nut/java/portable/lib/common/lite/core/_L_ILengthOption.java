package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_ILengthOption` interface extends `_L_I` and serves as a marker interface for length-related options.
 **/
public interface _L_ILengthOption extends _L_I {
}
