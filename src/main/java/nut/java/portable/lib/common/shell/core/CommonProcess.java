/*
 * Base class for a started process that keeps the futures of the background stream-transfer tasks
 * and the two lifecycle callbacks. Subclasses supply the wait and destroy logic and call toOutcome
 * afterwards. toOutcome blocks on each transfer that exists, then packs the exit value and the
 * transferred streams into an Outcome.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.io.core.NullInStream;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.thread.core._IFuture;
import nut.java.portable.lib.common.util.optional.Optional;

public abstract class CommonProcess extends _Object implements _IProcess {

    /**
     * Each future is null when its stream was not piped, or, for the error stream, when it was
     * merged into stdout. Every reader below checks for null before use.
     */
    protected final _IFuture<_IOutStream> inStreamFuture;

    protected final _IFuture<_IInStream> outStreamFuture;

    protected final _IFuture<_IInStream> errStreamFuture;

    /**
     * Run by subclasses after a normal wait (onCompletion) or after a destroy (onDestroy). Either
     * may be null, so each call site wraps it in Optional.
     */
    protected final _IRunnable onCompletion;
    protected final _IRunnable onDestroy;


    public CommonProcess(_IFuture<_IOutStream> inStreamFuture, _IFuture<_IInStream> outStreamFuture, _IFuture<_IInStream> errStreamFuture, _IRunnable onCompletion, _IRunnable onDestroy) {
        super();
        this.inStreamFuture = inStreamFuture;
        this.outStreamFuture = outStreamFuture;
        this.errStreamFuture = errStreamFuture;
        this.onCompletion = onCompletion;
        this.onDestroy = onDestroy;
    }

    @Override
    public _IProcess waitForStreamEnd() {
        // inStreamFuture may be null if redirectIn is not piped when the process is started
        Optional.ofNullable(inStreamFuture).ifPresent(_IFuture::get);

        // outStreamFuture and errStreamFuture may be null if these are not piped
        Optional.ofNullable(outStreamFuture).ifPresent(_IFuture::get);
        Optional.ofNullable(errStreamFuture).ifPresent(_IFuture::get);

        return this;
    }

    @Override
    public _IProcess.Outcome toOutcome() {
        // Waits for the stdin feed to finish first. exitValue() in the next steps reads the JDK
        // Process exit code, which is only available once the process has ended, so callers reach
        // this method after waiting for the process.
        Optional.ofNullable(inStreamFuture).ifPresent(_IFuture::get);

        // A stream that was not piped becomes an empty NullInStream, so the Outcome gets a stream
        // object even when nothing was captured.
        final _IInStream outStream = Optional.ofNullable(outStreamFuture).map(_IFuture::get).orElseGet(NullInStream::new);
        final _IInStream errStream = Optional.ofNullable(errStreamFuture).map(_IFuture::get).orElseGet(NullInStream::new);
        return new _IProcess.Outcome(exitValue(), outStream, errStream);
    }
}
