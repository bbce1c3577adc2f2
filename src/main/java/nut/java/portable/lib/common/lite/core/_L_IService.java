package nut.java.portable.lib.common.lite.core;

/**
 * The `_L_IService` interface extends `_L_I`, indicating that classes implementing this interface are responsible for managing certain tasks or services.
 **/
public interface _L_IService extends _L_I {
}
