/*
 * Runnable tagged as _IFunctional, so lambdas for it implement run.
 */
package nut.java.portable.lib.common.lite.lite.function.core;

@FunctionalInterface
public interface _IRunnable
    extends _IFunctional, Runnable {

    @Override
    void run();
}
