/*
 * Builder contract: build returns the finished T.
 */
package nut.java.portable.lib.common.core;

public interface _IBuilder<T> extends _I {
    T build();
}
