/*
 * Adapts a JDK ProcessBuilder to _IProcessBuilder. Command, environment, directory and redirect
 * settings are forwarded to the wrapped builder. Each redirect setter also stores the choice in
 * CommonProcessBuilder, so start() knows which streams to pipe. newProcessHolder launches the OS
 * process, and newProcess wraps the holder and transfer futures in a _ConcreteProcess.
 */
package nut.java.portable.lib.common.shell.core;

import java.io.File;
import java.io.IOException;

import nut.java.portable.lib.common.function.ExceptionTransformers;
import nut.java.portable.lib.common.function.TryFunctions;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.io.core.Path;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IRunnable;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerIO;
import nut.java.portable.lib.common.reflect.Clazz;
import nut.java.portable.lib.common.thread.core._IFuture;
import nut.java.portable.lib.common.util.collection.core._IList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.lib.common.util.optional.Optional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.IncompleteCoverage;

@API
public class _ConcreteProcessBuilder extends CommonProcessBuilder {

    /**
     * Wraps ProcessBuilder::start so the checked IOException of a failed launch goes through a
     * transformer set up to produce NutIOException.
     */
    private static final _IFunction<ProcessBuilder, Process> STARTER = TryFunctions.function(ProcessBuilder::start,
            ExceptionTransformers.sourceMessage(Clazz.ofLazy(IOException.class), NutIOException::new));

    private final ProcessBuilder internalProcessBuilder;

    @IncompleteCoverage
    public _ConcreteProcessBuilder(_IList<String> command) {
        this(new ProcessBuilder(command.apiList()));
    }

    @IncompleteCoverage
    public _ConcreteProcessBuilder(String... command) {
        this(new ProcessBuilder(command));
    }

    /**
     * Stores the builder as given without a null check. The constructor does not set any
     * redirects, so the base class's piped defaults agree with the JDK builder's own default,
     * Redirect.PIPE, until a setter is called.
     */
    @IncompleteCoverage
    public _ConcreteProcessBuilder(ProcessBuilder internalProcessBuilder) {
        this.internalProcessBuilder = internalProcessBuilder;
    }

    @Override
    @IncompleteCoverage
    public _IProcessBuilder command(_IList<String> command) {
        internalProcessBuilder.command(command.apiList());
        return this;
    }

    @Override
    @IncompleteCoverage
    public _IProcessBuilder command(String... command) {
        internalProcessBuilder.command(command);
        return this;
    }

    @Override
    @IncompleteCoverage
    public _IList<String> command() {
        // Wraps the JDK builder's command list in the library's list type.
        return _HandlerCollection.factory().newJavaList(internalProcessBuilder.command());
    }

    @Override
    @IncompleteCoverage
    public _IMap<String, String> environment() {
        // Wraps the JDK builder's environment map in the library's map type.
        return _HandlerMap.factory().newJavaMap(internalProcessBuilder.environment());
    }

    @Override
    @IncompleteCoverage
    public Path directory() {
        // A null JDK directory means the child runs in the current working directory, so the
        // fallback reports that path. A set directory is reported as absolute: for example, a
        // relative "logs" set while in /home/app gives /home/app/logs.
        return Path.of(Optional.ofNullable(internalProcessBuilder.directory()).map(File::getAbsolutePath).orElseGet(_L_HandlerIO::workingPathString));
    }

    @Override
    @IncompleteCoverage
    public _IProcessBuilder directory(Path directory) {
        // The Path is turned into a File through its string form.
        internalProcessBuilder.directory(new File(directory.toString()));
        return this;
    }

    @Override
    @IncompleteCoverage
    public _IProcessBuilder redirectIn(_IRedirect source) {
        // A null source is rejected before either builder is touched. The JDK builder gets the
        // unboxed redirect first, then the base class records the same object for start().
        internalProcessBuilder.redirectInput(_HandlerObject.requireNonNull(source).unbox());
        return super.redirectIn(source);
    }

    @Override
    @IncompleteCoverage
    public _IProcessBuilder redirectOut(_IRedirect destination) {
        internalProcessBuilder.redirectOutput(_HandlerObject.requireNonNull(destination).unbox());
        return super.redirectOut(destination);
    }

    @Override
    @IncompleteCoverage
    public _IProcessBuilder redirectErr(_IRedirect destination) {
        internalProcessBuilder.redirectError(_HandlerObject.requireNonNull(destination).unbox());
        return super.redirectErr(destination);
    }

    @Override
    @IncompleteCoverage
    public boolean redirectErrStream() {
        // When true, stderr is merged into stdout by the JDK. start() then skips the error
        // transfer even if the error redirect is piped.
        return internalProcessBuilder.redirectErrorStream();
    }

    @Override
    @IncompleteCoverage
    public _IProcessBuilder redirectErrStream(boolean redirectErrorStream) {
        internalProcessBuilder.redirectErrorStream(redirectErrorStream);
        return this;
    }

    @Override
    @IncompleteCoverage
    public _IProcessHolder newProcessHolder() {
        // Each call launches a new OS process from the builder's current settings. The returned
        // holder is a lambda that captures that one Process.
        final Process process = STARTER.exec(internalProcessBuilder);
        return () -> process;
    }

    @Override
    @IncompleteCoverage
    public _IProcess newProcess(
            _IProcessHolder internalProcessHolder,
            _IFuture<_IOutStream> inStreamFuture, _IFuture<_IInStream> outStreamFuture, _IFuture<_IInStream> errStreamFuture,
            _IRunnable onCompletion, _IRunnable onDestroy) {
        // Only wraps the given pieces; it reads no state from this builder.
        return new _ConcreteProcess(internalProcessHolder, inStreamFuture, outStreamFuture, errStreamFuture, onCompletion, onDestroy);
    }

    @Override
    @IncompleteCoverage
    public ProcessBuilder unbox() {
        return internalProcessBuilder;
    }
}
