/*
 * API of a started process. Stream and status queries default to the holder's JDK Process.
 * waitFor, destroy and toOutcome each return an Outcome that pairs the exit value with the
 * captured stdout and stderr streams. Outcome has chainable checks that throw on a nonzero exit
 * code or on any error output.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.io.core.InStreamInReader;
import nut.java.portable.lib.common.io.core._IInReader;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.lite.lite.exception.NutIOException;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.shell.exception.NutShellException;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;
import nut.java.portable.reflect.common.IncompleteCoverage;

public interface _IProcess extends _IProcessable, _IBoxed<_IProcessHolder> {

    /**
     * Immutable result of a finished process. The streams are whatever the transfer tasks
     * returned, or empty NullInStreams for streams that were not piped.
     */
    class Outcome extends _Object {

        private final int exitValue;

        private final _IInStream outStream;

        private final _IInStream errStream;

        public Outcome(int exitValue, _IInStream outStream, _IInStream errStream) {
            super();
            this.exitValue = exitValue;
            this.outStream = outStream;
            this.errStream = errStream;
        }

        public int exitValue() {
            return exitValue;
        }

        public _IInStream outStream() {
            return outStream;
        }

        /**
         * Each call builds a new reader over the same stdout stream, so bytes read through one are
         * gone for the others.
         */
        public _IInReader outReader() {
            return new InStreamInReader(outStream());
        }

        public _IInStream errStream() {
            return errStream;
        }

        public _IInReader errReader() {
            return new InStreamInReader(errStream());
        }

        /**
         * Returns this for chaining when the exit code is 0. Any other code, for example 1 or -1,
         * throws NutIOException with the "process" option and that code.
         */
        public Outcome throwIfNonZeroExitCode() {
            if (exitValue() != 0) {
                throw _HandlerException.newOptionInstance(NutIOException::new, "process", exitValue());
            }
            return this;
        }

        /**
         * Reads the whole error stream and closes it, whether it is empty or not. Any bytes at all
         * cause a NutShellException whose message carries them as hex. Only one of the two error
         * checks can see the data, since each one consumes and closes the stream.
         */
        @IncompleteCoverage
        public Outcome throwIfErrStreamNotEmpty() {
            try (_IInStream stream = errStream()) {
                final byte[] b = stream.readAllBytes();
                if (_HandlerArray.length(b) > 0) {
                    throw _HandlerException.newOptionInstance(NutShellException::new, "short", _HandlerArray.toHexString(b));
                }
            }

            return this;
        }

        /**
         * Same check as above but decodes the error stream as text. A non-empty string throws
         * NutShellException carrying that text.
         */
        @IncompleteCoverage
        public Outcome throwIfErrReaderNotEmpty() {
            try (_IInReader reader = errReader()) {
                final String s = reader.readString();
                if (_HandlerString.nonEmpty(s)) {
                    throw _HandlerException.newOptionInstance(NutShellException::new, "short", s);
                }
            }

            return this;
        }
    }

    /**
     * Blocks until the stream transfers have finished, without waiting on the process itself, and
     * returns this.
     */
    _IProcess waitForStreamEnd();

    _IProcess.Outcome destroy();

    _IProcess.Outcome waitFor();

    _IProcess.Outcome toOutcome();

    @Override
    _IProcessHolder unbox();

    /**
     * The child's stdin, which the parent writes to. When stdin is piped, a transfer task is also
     * writing to it.
     */
    @Override
    default _IOutStream inStream() {
        return unbox().inStream();
    }

    @Override
    default _IInStream outStream() {
        return unbox().outStream();
    }

    @Override
    default _IInStream errStream() {
        return unbox().errStream();
    }

    @Override
    default boolean isAlive() {
        return unbox().isAlive();
    }

    /**
     * Comes from JDK Process.exitValue, which throws IllegalThreadStateException while the process
     * is still running.
     */
    @Override
    default int exitValue() {
        return unbox().exitValue();
    }

    @Override
    default long pid() {
        return unbox().pid();
    }
}
