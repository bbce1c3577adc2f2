/*
 * Wraps NutException for failed text actions, passing the message and cause through.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutTextActionException extends NutException {
    public NutTextActionException(String message, Throwable e) {
        super(message, e);
    }
}
