package nut.java.portable.lib.common.io.handler;

import nut.java.portable.lib.common.lite.outer.io._L_HandlerOut;

/**
 * Handler for the output stream; adds nothing to its lite base class.
 */
public class _HandlerOut extends _L_HandlerOut {

    /* Protected constructor for handler class */
    protected _HandlerOut() { }

}
