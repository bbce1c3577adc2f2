/*
 * Two-method contract pairing register with unregister.
 */
package nut.java.portable.lib.common.core;

public interface _IRegisterAble extends _I {
    void register();

    void unregister();
}
