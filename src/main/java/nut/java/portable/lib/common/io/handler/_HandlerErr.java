package nut.java.portable.lib.common.io.handler;

import nut.java.portable.lib.common.lite.outer.io._L_HandlerErr;

/**
 * Handler for the error stream; adds nothing to its lite base class.
 */
public class _HandlerErr extends _L_HandlerErr {

    /* Protected constructor for handler class */
    protected _HandlerErr() { }

}
