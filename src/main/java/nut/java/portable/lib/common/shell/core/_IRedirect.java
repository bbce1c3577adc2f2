package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.aca.StandardACABoxOption;
import nut.java.portable.lib.common.aca._IACABox;
import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.handler._HandlerException;
import nut.java.portable.lib.common.io.core.ByteArrayInStream;
import nut.java.portable.lib.common.io.core.ByteArrayOutStream;
import nut.java.portable.lib.common.io.core.InReaderInStream;
import nut.java.portable.lib.common.io.core.NullInStream;
import nut.java.portable.lib.common.io.core.NullOutStream;
import nut.java.portable.lib.common.io.core.OutWriterOutStream;
import nut.java.portable.lib.common.io.core._IInReader;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.lite.lite.exception.NutUnsupportedOperationException;
import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.reflect.common.IncompleteCoverage;

/**
 * Redirects process input/output between Nut streams/writers and OS-level redirection.
 *
 * Responsibilities:
 * - Bridge _IInStream/_IOutStream/_IInReader/_IOutWriter to/from ProcessBuilder.Redirect
 * - Provide factory helpers for common redirect patterns (pipe, stream, writer, reader)
 * - Unbox to ProcessBuilder.Redirect via _IBoxed for low-level APIs requiring native types
 */
public interface _IRedirect extends _I, _IBoxed<ProcessBuilder.Redirect>{

    /**
     * Creates a pipe redirect that materializes the stream into a byte array.
     *
     * @return a redirect with PIPE transfer behavior over _IInStream
     */
    static _IRedirect pipe(){
        // Every factory here unboxes to PIPE, so the OS always hands the streams to Java and
        // transfer does the actual copying.
        return new _IRedirect() {
            @Override
            public ProcessBuilder.Redirect unbox() {
                return ProcessBuilder.Redirect.PIPE;
            }

            @Override
            public _IInStream transfer(_IInStream inStream) {
                // Reads the whole source into memory before returning, so it blocks until the
                // process output ends. An empty source gives an empty stream.
                var outStream = new ByteArrayOutStream();
                inStream.transferTo(outStream);
                return new ByteArrayInStream(outStream.toByteArray());
            }

            @Override
            public _IOutStream transfer(_IOutStream outStream) {
                // Input passes through unchanged.
                return outStream;
            }
        };
    }

    /**
     * Redirects to a provided output stream; optional auto-close support.
     *
     * @param outStream target stream
     * @param autoclose whether to close the stream after transfer
     * @return a redirect with PIPE transfer behavior over _IOutStream
     */
    static _IRedirect to(_IOutStream outStream, boolean autoclose){
        return new _IRedirect() {
            @Override
            public ProcessBuilder.Redirect unbox() {
                return ProcessBuilder.Redirect.PIPE;
            }

            @Override
            @IncompleteCoverage
            public _IInStream transfer(_IInStream inStream) {
                // autoclose picks CLOSE, otherwise IDLE, as the option the box applies to
                // outStream when the try block exits.
                try(
                        var vBox = _IACABox.ofOption(outStream, autoclose ? StandardACABoxOption.CLOSE : StandardACABoxOption.IDLE)
                ){
                    inStream.transferTo(vBox.unbox());
                }
                // All bytes have already gone to the target, so the caller gets an empty stream in
                // their place.
                return new NullInStream();
            }

            @Override
            public _IOutStream transfer(_IOutStream outStream) {
                // A "to" redirect only takes process output; it cannot feed the process input.
                throw _HandlerException.newOptionInstance(NutUnsupportedOperationException::new, "transfer", "to");
            }
        };
    }

    /**
     * Redirects to a writer-backed sink by wrapping it as an _IOutStream.
     */
    static _IRedirect to(_IOutWriter outWriter, boolean autoclose){
        return new _IRedirect() {
            @Override
            public ProcessBuilder.Redirect unbox() {
                return ProcessBuilder.Redirect.PIPE;
            }

            @Override
            @IncompleteCoverage
            public _IInStream transfer(_IInStream inStream) {
                try(
                        var vBox = _IACABox.ofOption(new OutWriterOutStream(outWriter), autoclose ? StandardACABoxOption.CLOSE : StandardACABoxOption.IDLE)
                ){
                    inStream.transferTo(vBox.unbox());
                    // Flush before the box exits, so bytes buffered by the wrapper reach the
                    // writer even when autoclose is false and the writer stays open.
                    vBox.unbox().flush();
                }
                return new NullInStream();
            }

            @Override
            public _IOutStream transfer(_IOutStream outStream) {
                throw _HandlerException.newOptionInstance(NutUnsupportedOperationException::new, "transfer", "to");
            }
        };
    }

    /**
     * Redirects from a provided input stream; optional auto-close support.
     */
    @SuppressWarnings("all")
    static _IRedirect from(_IInStream inStream, boolean autoclose){
        return new _IRedirect() {
            @Override
            public ProcessBuilder.Redirect unbox() {
                return ProcessBuilder.Redirect.PIPE;
            }

            @Override
            @IncompleteCoverage
            public _IOutStream transfer(_IOutStream outStream) {
                // The process input stream is always closed here, whatever autoclose says, so the
                // process sees end of input. autoclose only governs the source. Resources close in
                // reverse order, outStream first.
                try(
                        var vBox = _IACABox.ofOption(inStream, autoclose ? StandardACABoxOption.CLOSE : StandardACABoxOption.IDLE);
                        outStream
                ){
                    vBox.unbox().transferTo(outStream);
                }
                // Input is fully written and closed, so the caller gets a sink that discards.
                return new NullOutStream();
            }

            @Override
            public _IInStream transfer(_IInStream inStream) {
                // A "from" redirect only feeds process input; it cannot take output.
                throw _HandlerException.newOptionInstance(NutUnsupportedOperationException::new, "transfer", "from");
            }
        };
    }

    /**
     * Redirects from an input reader by wrapping it as an _IInStream.
     */
    @SuppressWarnings("all")
    static _IRedirect from(_IInReader inReader, boolean autoclose){
        return new _IRedirect() {
            @Override
            public ProcessBuilder.Redirect unbox() {
                return ProcessBuilder.Redirect.PIPE;
            }

            @Override
            @IncompleteCoverage
            public _IOutStream transfer(_IOutStream outStream) {
                try(
                        var vBox = _IACABox.ofOption(new InReaderInStream(inReader), autoclose ? StandardACABoxOption.CLOSE : StandardACABoxOption.IDLE);
                        outStream
                ){
                    vBox.unbox().transferTo(outStream);
                }
                return new NullOutStream();
            }

            @Override
            public _IInStream transfer(_IInStream inStream) {
                throw _HandlerException.newOptionInstance(NutUnsupportedOperationException::new, "transfer", "from");
            }
        };
    }

    /**
     * Whether this redirect uses a pipe.
     */
    default boolean isPiped() {
        // Always true, matching the PIPE returned by every factory.
        return true;
    }

    /**
     * Optionally returns an output stream to transfer into; no-op by default.
     */
    default _IOutStream transfer(_IOutStream outStream) {
        // By default process input is discarded.
        return new NullOutStream();
    }

    /**
     * Optionally returns an input stream to supply content; no-op by default.
     */
    default _IInStream transfer(_IInStream inStream) {
        // By default the caller sees no output.
        return new NullInStream();
    }

    @Override
    ProcessBuilder.Redirect unbox();
}
