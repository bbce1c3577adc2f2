/*
 * Upstream stage whose executeTerminal yields the pipeline's result; splitting it must yield
 * another terminal stage.
 */
package nut.java.portable.lib.common.util.stream;

public interface _ITerminal<T> extends _IUp<T> {
    @Override
    _ITerminal<T> trySplit();
    T executeTerminal();
}
