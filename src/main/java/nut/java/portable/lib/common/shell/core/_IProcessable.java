/*
 * Describes a process-like object through its three standard channels and its lifecycle. The
 * writer and reader defaults build a new wrapper over the matching stream on each call, and isDead
 * is simply the negation of isAlive.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core._I;
import nut.java.portable.lib.common.io.core.InStreamInReader;
import nut.java.portable.lib.common.io.core.OutStreamOutWriter;
import nut.java.portable.lib.common.io.core._IInReader;
import nut.java.portable.lib.common.io.core._IInStream;
import nut.java.portable.lib.common.io.core._IOutStream;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * A process-like object exposing standard input, output and error streams.
 */
public interface _IProcessable extends _I {

    /**
     * This is typed as an output stream because the caller writes to it to feed the process's
     * standard input, while the out and err channels are read by the caller.
     */
    _IOutStream inStream();

    _IInStream outStream();

    _IInStream errStream();

    default _IOutWriter inWriter(){
        return new OutStreamOutWriter(inStream());
    }

    default _IInReader outReader(){
        return new InStreamInReader(outStream());
    }

    default _IInReader errReader(){
        return new InStreamInReader(errStream());
    }

    boolean isAlive();

    default boolean isDead(){
        return !isAlive();
    }

    @AccessPoint
    int exitValue();

    @AccessPoint
    long pid();
}
