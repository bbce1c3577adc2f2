/*
 * Process implementation backed by a JDK Process reached through an _IProcessHolder. waitFor
 * blocks until the process exits, runs onCompletion, then builds the Outcome. destroy asks the OS
 * to end the process, waits for it to exit, runs onDestroy, then builds the Outcome.
 */
package nut.java.portable.lib.common.shell.core;

import java.io.IOException;

import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.lite.function.core._IToIntFunction;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.thread.core._IFuture;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.IncompleteCoverage;

@API
public class _ConcreteProcess extends CommonProcess{

    /**
     * Wraps the blocking Process::waitFor so it can be called without a checked-exception clause.
     * Failures go through a transformer set up with IOException and NutIOException.
     */
    private static final _IToIntFunction<Process> WAITER = TryFunctions.toIntFunction(Process::waitFor, ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    private final _IProcessHolder internalProcessHolder;

    @IncompleteCoverage
    public _ConcreteProcess(_IProcessHolder internalProcessProcessHolder,
                            _IFuture<_IOutStream> inStreamFuture, _IFuture<_IInStream> outStreamFuture, _IFuture<_IInStream> errStreamFuture,
                            _IRunnable onCompletion, _IRunnable onDestroy) {
        super(inStreamFuture, outStreamFuture, errStreamFuture, onCompletion, onDestroy);
        // The holder is required because every delegated query and the wait both go through it.
        this.internalProcessHolder = _HandlerObject.requireNonNull(internalProcessProcessHolder);
    }

    @Override
    @IncompleteCoverage
    public _IProcess.Outcome waitFor() {
        // The returned code is discarded here; toOutcome reads it again through exitValue(), which
        // only works after this wait has returned.
        WAITER.exec(internalProcessHolder.unbox());

        Optional.ofNullable(onCompletion).ifPresent(_IRunnable::run);

        return toOutcome();
    }

    @Override
    @IncompleteCoverage
    public _IProcess.Outcome destroy() {
        // ProcessHandle.destroy requests termination and returns at once. The following wait
        // ensures the process has actually exited before its exit value is read.
        internalProcessHolder.unbox().toHandle().destroy();
        WAITER.exec(internalProcessHolder.unbox());

        Optional.ofNullable(onDestroy).ifPresent(_IRunnable::run);

        return toOutcome();
    }

    @Override
    @IncompleteCoverage
    public _IProcessHolder unbox() {
        return internalProcessHolder;
    }
}
