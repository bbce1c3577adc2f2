package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IRepo` interface extends the `_L_I` interface and serves as a marker interface for repositories.
 **/
public interface _L_IRepo extends _L_I {
}
