/*
 * Gives process queries and streams from one wrapped JDK Process. _ConcreteProcessBuilder creates
 * it as a lambda around a freshly started process, and _IProcess sends its defaults here.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.io.core.JavaInStream;
import nut.java.portable.lib.common.io.core.JavaOutStream;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.IncompleteCoverage;

public interface _IProcessHolder extends _IProcessable, _IBoxed<Process> {

    @Override
    Process unbox();

    @Override
    @IncompleteCoverage
    default _IOutStream inStream() {
        // The child's stdin is the JDK Process output stream, which the parent writes to. Each
        // call wraps that same JDK stream in a new object.
        return new JavaOutStream(unbox().getOutputStream());
    }

    @Override
    @IncompleteCoverage
    default _IInStream outStream() {
        // The child's stdout arrives through the JDK Process input stream. When stderr is merged
        // into stdout, this stream carries both.
        return new JavaInStream(unbox().getInputStream());
    }

    @Override
    @IncompleteCoverage
    default _IInStream errStream() {
        return new JavaInStream(unbox().getErrorStream());
    }

    @Override
    @IncompleteCoverage
    default boolean isAlive() {
        return unbox().isAlive();
    }

    @Override
    @IncompleteCoverage
    default int exitValue() {
        return unbox().exitValue();
    }

    @Override
    @IncompleteCoverage
    default long pid() {
        return unbox().pid();
    }
}
