/*
 * Base process builder that records the three redirect choices, so _IProcessBuilder.start can ask
 * which streams need a transfer task. Subclasses override the setters to also configure the real
 * JDK builder, then call these to store the value.
 */
package nut.java.portable.lib.common.shell.core;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;

public abstract class CommonProcessBuilder extends _Object implements _IProcessBuilder {

    /**
     * All three streams default to piped, so a builder that is never configured starts a transfer
     * task for stdin, stdout and stderr.
     */
    private _IRedirect redirectIn = _IRedirect.pipe();
    private _IRedirect redirectOut = _IRedirect.pipe();
    private _IRedirect redirectErr = _IRedirect.pipe();

    @Override
    public _IProcessBuilder redirectIn(_IRedirect source) {
        redirectIn = source;
        return this;
    }

    @Override
    public _IProcessBuilder redirectOut(_IRedirect destination) {
        redirectOut = destination;
        return this;
    }

    @Override
    public _IProcessBuilder redirectErr(_IRedirect destination) {
        redirectErr = destination;
        return this;
    }

    @Override
    public _IRedirect redirectIn() {
        return redirectIn;
    }

    @Override
    public _IRedirect redirectOut() {
        return redirectOut;
    }

    @Override
    public _IRedirect redirectErr() {
        return redirectErr;
    }

    /**
     * Prints the command list as JSON through _IProcessBuilder.toString(Type). This is the text
     * that logDebug shows.
     */
    @Override
    public String toString() {
        return toString(_ISObjectFactory.Type.JSON);
    }

}
