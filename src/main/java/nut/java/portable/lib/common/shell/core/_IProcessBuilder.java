/*
 * start() fixes the launch order: run onPrepare, launch the OS process through newProcessHolder,
 * submit a shell-pool transfer task for each piped redirect, then pass the holder, the futures and
 * the callbacks to newProcess. Command, directory and redirects must therefore be set before
 * start(). The default start() logs the Start, End and Destroy events at debug level.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.io.handler._HandlerOut;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.lib.common.serialize.outer.handler._HandlerSObject;
import nut.java.portable.lib.common.thread.core._IFuture;
import nut.java.portable.lib.common.thread.handler._HandlerNutThread;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.optional.Optional;

/**
 * Represents a wrapper interface for a {@link ProcessBuilder}.
 */
public interface _IProcessBuilder extends _I, _IBoxed<ProcessBuilder> {

    _IProcessHolder newProcessHolder();

    _IProcess newProcess(_IProcessHolder processHolder,
                         _IFuture<_IOutStream> inStreamFuture, _IFuture<_IInStream> outStreamFuture, _IFuture<_IInStream> errStreamFuture,
                         _IRunnable onCompletion, _IRunnable onDestroy);

    _IProcessBuilder command(_IList<String> command);

    _IProcessBuilder command(String... command);

    _IList<String> command();

    _IMap<String, String> environment();

    Path directory();

    _IProcessBuilder directory(Path directory);

    _IProcessBuilder redirectIn(_IRedirect redirect);

    _IProcessBuilder redirectOut(_IRedirect redirect);

    _IProcessBuilder redirectErr(_IRedirect redirect);

    _IRedirect redirectIn();

    _IRedirect redirectOut();

    _IRedirect redirectErr();

    boolean redirectErrStream();

    _IProcessBuilder redirectErrStream(boolean redirectErrorStream);

    /**
     * All three redirects become INHERIT, which is not piped, so start() submits no transfers and
     * the Outcome streams are empty.
     */
    default _IProcessBuilder inheritIO() {
        redirectIn(StandardRedirect.INHERIT);
        redirectOut(StandardRedirect.INHERIT);
        redirectErr(StandardRedirect.INHERIT);

        return this;
    }

    /**
     * The third callback fills the onFailure slot, which start passes to newProcess as onDestroy,
     * so it runs only when the process is destroyed.
     */
    default _IProcess start() {
        return start(
                () -> logDebug("Start"),
                () -> logDebug("End"),
                () -> logDebug("Destroy")
        );
    }

    default _IProcess start(final _IRunnable onPrepare, final _IRunnable onCompletion, final _IRunnable onFailure) {
        _IFuture<_IOutStream> inStreamFuture = null;
        _IFuture<_IInStream> outStreamFuture = null;
        _IFuture<_IInStream> errStreamFuture = null;

        Optional.ofNullable(onPrepare).ifPresent(_IRunnable::run);
        final _IProcessHolder processHolder = newProcessHolder();

        // The transfers run on pool threads while the caller continues. Their futures are what
        // waitFor and toOutcome later block on.
        if (redirectIn().isPiped()) {
            inStreamFuture = _HandlerNutThread.shellPool().submit(() -> redirectIn().transfer(processHolder.inStream()));
        }

        if (redirectOut().isPiped()) {
            outStreamFuture = _HandlerNutThread.shellPool().submit(() -> redirectOut().transfer(processHolder.outStream()));
        }

        if (redirectErr().isPiped()) {
            // With stderr merged into stdout there is nothing separate to read. errStreamFuture
            // stays null and the Outcome gets an empty error stream.
            if (!redirectErrStream()) {
                errStreamFuture = _HandlerNutThread.shellPool().submit(() -> redirectErr().transfer(processHolder.errStream()));
            }
        }

        return newProcess(processHolder, inStreamFuture, outStreamFuture, errStreamFuture, onCompletion, onFailure);
    }

    default void logDebug(final String prefix) {
        // Logs only when level 400 is triggered, giving a line such as "Start process: <command as
        // JSON>, in directory <absolute dir>".
        if (_HandlerOut.isTriggeringLevel(400)) {
            _HandlerOut.writelnFormat("%s process: %s, in directory %s", prefix, toString(), directory());
        }
    }

    /**
     * Serializes only the command list, so the environment and redirects do not appear in the
     * text.
     */
    default String toString(_ISObjectFactory.Type type) {
        return _HandlerSObject.factory().newSObjectMarshaller(type).serialize(command()).toString();
    }

    @Override
    ProcessBuilder unbox();
}
