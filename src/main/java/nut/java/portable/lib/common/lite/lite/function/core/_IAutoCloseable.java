/*
 * Redeclares close without a throws clause, so try-with-resources over it needs no catch for
 * Exception.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

@FunctionalInterface
public interface _IAutoCloseable
    extends _IFunctional, AutoCloseable {

    @Override
    void close();
}
