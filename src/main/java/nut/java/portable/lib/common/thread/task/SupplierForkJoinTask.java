/*
 * Fork-join task whose compute() returns the wrapped supplier's doProcess() result. The pool's
 * submit creates and queues it, so its get methods wait for another thread to run it instead of
 * running it inline as the base get() does.
 */
package nut.java.portable.lib.common.thread.task;

import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.lite.lite.exception.NutTimeoutException;
import nut.java.portable.lib.common.lite.lite.function.core._ISupplier;
import nut.java.portable.lib.common.thread.handler._HandlerNutThread;
import nut.java.portable.lib.common.time.Duration;
import nut.java.portable.lib.common.time.LocalDateTime;
import nut.java.portable.lib.common.time._ITemporalUnit;

public class SupplierForkJoinTask<T> extends CommonForkJoinTask<T> {

    private final _ISupplier<T> task;

    @Override
    public T get() {
        // Calls checkState on every pass, so a failure recorded on the root throws at once instead
        // of waiting for DONE, and sleeps 1 between checks.
        while (!isDone()) {
            checkState();
            _HandlerNutThread.sleep(1);
        }
        checkState();
        return rawResult();
    }

    @Override
    public T get(long timeout, _ITemporalUnit unit) {
        Duration duration = Duration.of(timeout, unit);
        LocalDateTime then = LocalDateTime.now();
        while (!isDone()) {
            checkState();
            // Throws only once the elapsed time exceeds the duration; a task that finishes before
            // then still returns its result.
            if (duration.compareTo(Duration.between(then, LocalDateTime.now())) < 0) {
                throw _HandlerException.newInstance(NutTimeoutException::new);
            }
            _HandlerNutThread.sleep(1);
        }
        checkState();
        return rawResult();
    }

    public SupplierForkJoinTask(_ISupplier<T> task) {
        this.task = task;
    }

    protected _ISupplier<T> task() {
        return task;
    }

    @Override
    protected T compute() {
        return task().doProcess();
    }
}
