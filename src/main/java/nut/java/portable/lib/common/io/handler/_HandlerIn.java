package nut.java.portable.lib.common.io.handler;

import nut.java.portable.lib.common.lite.outer.io._L_HandlerIn;

/**
 * Handler for the input stream; adds nothing to its lite base class.
 */
public class _HandlerIn extends _L_HandlerIn {

    /* Protected constructor for handler class */
    protected _HandlerIn() { }

}
