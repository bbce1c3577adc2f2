/*
 * Contract for an upstream stream stage that runs as a runnable and pushes elements into the
 * single _IDown attached through setDown. It exposes lifecycle state that moves from closing to
 * closed, ordering and parallel flags, a characteristics bitmask and a size estimate. close and a
 * one-shot cancel gate stop further work. Splitting and single-step advance are optional and throw
 * by default.
 */
package nut.java.portable.lib.common.util.stream;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.util.atomic.NutAtomicBoolean;

public interface _IUp<T> extends _IRunnable {
    /**
     * 下游
     */
    _IDown<T> getDown();

    /**
     * set downstream
     * @param stream
     */
    void setDown(_IDown<T> stream);

    /**
     * closing的时候，只是说下游已经自动close了，本地操作还在进行~
     *
     * Closing -> Closed
     */
    boolean isClosing();

    /**
     * closed的时候，本地操作已经完成，下游（做流操作的方法栈也已经回溯完毕）
     */
    boolean isClosed();

    boolean isOrdered();

    boolean isParallel();

    int characteristics();

    long estimatedSize();

    _IUp<T> parallel();

    _IUp<T> sequential();

    /**
     * 人为发现下游Down不需要有值了
     */
    void close();

    /**
     * 人为取消继续上游消耗，注意cancel操作流一次即可，属于gate操作，不能复用
     * @return 当前流状态
     */
    NutAtomicBoolean cancel();

    /**
     * 默认不支持拆分
     */
    default _IUp<T> trySplit() {
        // Implementations that support splitting must override this; the default always throws the
        // unsupported-operation exception.
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }

    default boolean hasCharacteristics(int characteristics) {
        // Every requested bit must be set: with characteristics() 0b0101, asking 0b0100 gives true
        // and 0b0110 gives false; asking 0 is always true.
        return (characteristics() & characteristics) == characteristics;
    }

    /**
     * 默认不支持
     */
    default boolean tryAdvanceNut(){
        throw _HandlerException.newInstance(NutUnsupportedOperationException::new);
    }
}
