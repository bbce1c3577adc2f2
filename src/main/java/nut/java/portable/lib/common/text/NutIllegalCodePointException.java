/*
 * Wraps NutException for illegal code points, passing the message and cause straight through.
 */
package nut.java.portable.lib.common.text;

import nut.java.portable.lib.common.lite.lite.exception.NutException;

public class NutIllegalCodePointException extends NutException {
    public NutIllegalCodePointException(String message, Throwable cause) {
        super(message, cause);
    }
}
